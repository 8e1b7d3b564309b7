/*
 * Draws one coloured row per Response, showing its title and a fixed category label, and hands
 * each tap back to the owner through CatAdapterbigCallback with the row position. A Response
 * flagged by isIscurrentclick has its shadow view hidden, and that view is the only one with a
 * click listener.
 */
package com.jalrator.videostatus;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.ShadowLayout;

import java.util.ArrayList;

public class Customadapter extends RecyclerView.Adapter<Customadapter.SingleItemRowHolder> {
    String catname;
    /**
     * Receives the bound position. The caller maps it onto its own list.
     */
    CatAdapterbigCallback callback;
    Context context;
    ArrayList<Response> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    String key;
    Response item;

    public interface CatAdapterbigCallback {
        void onItemClicked(int i);
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list show up here
     * after a notify call.
     */
    public Customadapter(Activity activity, ArrayList<Response> list, CatAdapterbigCallback callback, String key, String catname) {
        this.list = list;
        this.context = activity;
        this.key = key;
        this.catname = catname;
        this.callback = callback;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        try {
            // Overwritten on each bind; the listener below captures i, not this field.
            this.item = this.list.get(i);


            int[] color_arr = this.context.getResources().getIntArray(R.array.rainbow);

            // Holders are reused, so both branches are needed. Without the else, a row bound after
            // a flagged one could keep its shadow hidden and could not be tapped.
            if (this.item.isIscurrentclick()) {
                holder.shadow.setVisibility(View.GONE);
            } else {
                holder.shadow.setVisibility(View.VISIBLE);
            }

            // Same colour rule as the other adapter: every row, row 0 too, is coloured, and the
            // index wraps round R.array.rainbow.
            for (int j = 0; j <= i; j++) {
                holder.ll_main.setBackgroundColor(color_arr[i % color_arr.length]);
            }

            // i is the position at bind time, held by the final parameter.
            holder.shadow.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Customadapter.this.callback.onItemClicked(i);
                }
            });
            holder.tvName.setText(this.item.getTitle());
            holder.tv_cat.setText(this.catname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.list != null ? this.list.size() : 0;
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        LinearLayout ll_main;
        ShadowLayout shadow;
        TextView tv_cat;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tv_cat = view.findViewById(R.id.tv_cat);

            this.tvName = view.findViewById(R.id.tvName);
            this.ll_main = view.findViewById(R.id.ll_main);
            this.shadow = view.findViewById(R.id.shadow);

        }
    }
}
