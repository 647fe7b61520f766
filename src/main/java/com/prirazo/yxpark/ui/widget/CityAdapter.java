/*
 * getView reuses rows through a ViewHolder kept in the view's tag and fills the name from
 * getDisplayInfo(). It decides the heading by comparing the item's initial with the initial of the
 * item before it. That comparison works only because the constructor sorted the list first, so
 * equal initials sit together. setInSearchMode turns all headings off and redraws.
 */
package com.prirazo.yxpark.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirazo.yxpark.R;

import java.util.Collections;
import java.util.List;

/**
 * Rows of the city list. The list is sorted in place by pinyin, so the caller's list and the rows
 * keep the same order. Outside search mode the first city of each initial letter carries that
 * letter as a heading.
 */
public class CityAdapter extends ArrayAdapter<ContactItemInterface> {

    private int resource;
    private boolean inSearchMode = false;

    public CityAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
        // super() received this same list, so sorting it here also orders what getItem returns.
        Collections.sort(items, new ContactItemComparator());
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.section = (TextView) convertView.findViewById(R.id.city_item_section);
            holder.name = (TextView) convertView.findViewById(R.id.city_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactItemInterface item = getItem(position);
        holder.name.setText(item.getDisplayInfo());

        String letter = initial(item);
        // Example: keys baoshan, beijing, chengdu give heading B at position 0, no heading at 1,
        // and heading C at 2.
        if (!inSearchMode && (position == 0 || !letter.equals(initial(getItem(position - 1))))) {
            holder.section.setText(letter);
            holder.section.setVisibility(View.VISIBLE);
        } else {
            holder.section.setVisibility(View.GONE);
        }
        return convertView;
    }

    private String initial(ContactItemInterface item) {
        String key = item.getItemForIndex();
        // Items without a key get "#" and group under one heading.
        if (key == null || key.length() == 0) {
            return "#";
        }
        // Upper-cased, so "beijing" and "Baoshan" share heading B.
        return key.substring(0, 1).toUpperCase();
    }

    class ViewHolder {
        TextView section;
        TextView name;
    }
}
