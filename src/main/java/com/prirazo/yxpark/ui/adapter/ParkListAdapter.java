/*
 * Binds car-park entries to rows showing each park's name, its CurrentParkingNo count and the
 * straight-line distance to it from ParkLatLng.gpsPoint(). setParkMapInfos replaces the list by
 * reference and redraws. getView reuses the row's tagged holder and computes the distance with
 * AMapUtils on every bind.
 */
package com.prirazo.yxpark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.util.ParkLatLng;

import java.util.ArrayList;
import java.util.List;

public class ParkListAdapter extends BaseAdapter {

    Context context;
    private List<ParkMapinfo> parkMapinfos = new ArrayList<>();

    public ParkListAdapter(Context context) {
        this.context = context;
    }

    public void setParkMapInfos(List<ParkMapinfo> parkMapinfos) {
        this.parkMapinfos = parkMapinfos;
        notifyDataSetChanged();
    }

    /**
     * Overwritten on each getView call with the holder of the row being bound, so it carries no
     * per-row state between calls.
     */
    private ViewHolder viewHolder;

    @Override
    public int getCount() {
        return parkMapinfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Precondition: parkMapinfos must not be null, since getCount calls size() on it.
        ParkMapinfo parkMapinfo=parkMapinfos.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_list, null);
            viewHolder = new ViewHolder();
            viewHolder.parkname= (TextView) convertView.findViewById(R.id.item_parklist_parkname);
            viewHolder.remain= (TextView) convertView.findViewById(R.id.item_parklist_remain);
            viewHolder.distance= (TextView) convertView.findViewById(R.id.item_parklist_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.parkname.setText(parkMapinfo.ParkingName);
        // The empty-string prefix turns the count into text; passing the int itself to setText
        // would be read as a string resource id.
        viewHolder.remain.setText(""+parkMapinfo.CurrentParkingNo);
        // Latitude and Longitude arrive as strings and must parse as doubles. The distance is
        // measured from the current position each time the row is bound, so scrolling refreshes
        // it.
        LatLng end_latlng = new LatLng(Double.parseDouble(parkMapinfo.Latitude), Double.parseDouble(parkMapinfo.Longitude));
        float distance = AMapUtils.calculateLineDistance(ParkLatLng.gpsPoint().latLng(), end_latlng);
        // Under 1000 m the distance is shown in whole metres. From 1000 m on it is shown in km with
        // one decimal, e.g. 1234 m becomes round(12.34) / 10 = 1.2km.
        if(distance < 1000) {
            viewHolder.distance.setText((int)distance + "m");
        } else {
            viewHolder.distance.setText(Math.round(distance/1000*10)/10f + "km");
        }
        return convertView;
    }

    public class ViewHolder {
        TextView parkname,remain,distance;
    }
}
