/*
 * Shows search results as rows of park name and address, read from each ParkMapinfo's ParkingName
 * and SeationAddress. The list is fixed at construction, and a null list gives zero rows.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ParkMapinfo;

import java.util.List;

public class SeachListAdapter extends BaseAdapter {

    private List<ParkMapinfo> mseachlist;
    private Context context;
    /**
     * Reassigned on each getView call to the holder of the row being bound; it keeps no state
     * between calls.
     */
    ViewHolder viewHolder;

    public SeachListAdapter(List<ParkMapinfo> seachlist, Context context) {
        this.mseachlist = seachlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mseachlist == null ? 0 : mseachlist.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the boxed position, not the ParkMapinfo.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ParkMapinfo parkMapinfo=mseachlist.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parkseach_list, null);
            viewHolder = new ViewHolder();
            viewHolder.parkname=(TextView) convertView
                    .findViewById(R.id.item_parkseach_parkname);
            viewHolder.address=(TextView) convertView
                    .findViewById(R.id.item_parkseach_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.parkname.setText(parkMapinfo.ParkingName);
        viewHolder.address.setText(parkMapinfo.SeationAddress);
        return convertView;
    }

    public class ViewHolder {
        TextView parkname,address;
    }
}
