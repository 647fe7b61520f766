/*
 * Inflates item_area for each row and writes names.get(position) into item_area_name. Each bind
 * also sets a click listener that forwards the row's current adapter position to the ItemOnClick
 * given to setItemOnclick().
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirazo.yxpark.R;

import java.util.List;

/**
 * The communities a month card can be opened in, one row each; a tap reports the row's position.
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.Myholder> {

    private Context context;
    private List<String> names;
    private ItemOnClick itemOnClick;

    public interface ItemOnClick {
        void setOnclickPosition(int position);
    }

    public AreaAdapter(Context context, List<String> names) {
        this.context = context;
        // Kept as given, not copied, so changes to the list show only after a notify call on this
        // adapter.
        this.names = names;
    }

    public void setItemOnclick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // false because RecyclerView attaches the row itself; the parent is passed so the row's
        // layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myholder holder, int position) {
        holder.name.setText(names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setItemOnclick() is called are ignored.
                if (itemOnClick != null) {
                    // Read at tap time rather than taken from the bound position, so a row that
                    // moved since binding reports where it is now; it can be NO_POSITION (-1)
                    // while the row is being removed.
                    itemOnClick.setOnclickPosition(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        TextView name;

        Myholder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_area_name);
        }
    }
}
