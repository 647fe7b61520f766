/*
 * Backs a list view with CarnoInfo entries, showing each entry's CarNo in a single TextView row.
 * The list passed to the constructor is kept by reference, so a caller that changes it must call
 * notifyDataSetChanged itself. getView reuses recycled rows through a ViewHolder stored in each
 * row's tag.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.CarnoInfo;

import java.util.ArrayList;
import java.util.List;

public class CarnolistAdapter extends BaseAdapter {

    Context context;
    List<CarnoInfo> carnoInfos = new ArrayList<CarnoInfo>();

    public CarnolistAdapter(Context context, List<CarnoInfo> carnoInfos) {
        this.context = context;
        this.carnoInfos = carnoInfos;
    }

    @Override
    public int getCount() {
        return carnoInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the CarNo value instead of the CarnoInfo object, so callers of getItem get the
        // plate text directly.
        return carnoInfos.get(i).CarNo;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_carno_sel, null);
            viewHolder = new ViewHolder();
            viewHolder.carnum = (TextView) view.findViewById(R.id.item_carnosel_carno);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.carnum.setText(carnoInfos.get(i).CarNo);
        return view;
    }

    public class ViewHolder {
        TextView carnum;
    }
}
