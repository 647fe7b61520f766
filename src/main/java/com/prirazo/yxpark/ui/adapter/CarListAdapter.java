/*
 * Supplies one row per entry of the given list, showing its CarNo text, and reuses the rows the
 * list view hands back.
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

import java.util.List;

/**
 * The user's plates to choose one to pay for, one row each in list order.
 */
public class CarListAdapter extends BaseAdapter {

    Context context;
    /**
     * The list is stored as given, so getCount and getView read whatever it holds at call time; a
     * null list would fail in getCount.
     */
    List<CarnoInfo> carnoInfos;

    public CarListAdapter(Context context, List<CarnoInfo> carnoInfos) {
        this.context = context;
        this.carnoInfos = carnoInfos;
    }

    @Override
    public int getCount() {
        return carnoInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return carnoInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an entry if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so one is inflated and its TextView is
        // cached in a ViewHolder tag. Otherwise the tag is reused and findViewById is skipped.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_carlist, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.carnum = (TextView) view.findViewById(R.id.item_carlist_plate);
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
