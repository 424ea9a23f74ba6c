/*
 * Lists a route's stops in order, each with its address and arrival time. The first stop gets a
 * green marker, the last a red one and every stop in between a padded bus icon. Only the row's
 * position decides which icon appears.
 */
package com.rallevik.ets.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.BusStopModel;

import java.util.ArrayList;

public class BusStopsAdapter extends RecyclerView.Adapter<BusStopsAdapter.ViewHolder> {

    private final Activity appContext;
    /**
     * The caller's list is used as is, without a copy, so changes to it appear once RecyclerView
     * is notified.
     */
    private ArrayList<BusStopModel> busStops;

    public BusStopsAdapter(@NonNull Activity context, @NonNull ArrayList<BusStopModel> busStopsList) {
        appContext = context;
        busStops = busStopsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_stops_card_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BusStopModel busStop = busStops.get(i);

        // Position 0 is checked first, so a one-stop list shows only the green marker. With four
        // stops, row 0 is green, row 3 is red, and rows 1 and 2 show the bus icon.
        if (i == 0) {
            viewHolder.markingIv.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_marker_green));
            // Padding is reset to zero for end markers because a recycled holder may still carry a
            // middle row's padding.
            viewHolder.markingIv.setPadding(0, 0, 0, 0);
        } else {
            if (i == busStops.size() - 1) {
                viewHolder.markingIv.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_marker_red));
                viewHolder.markingIv.setPadding(0, 0, 0, 0);
            } else {
                // Five dp converted to pixels for the screen density; this insets the bus icon
                // within the same view bounds.
                int padding = Utility.convertDpIntoPixles(appContext, 5);
                viewHolder.markingIv.setPadding(padding, padding, padding, padding);
                viewHolder.markingIv.setImageDrawable(appContext.getResources().getDrawable(R.drawable.ic_stops_bus));
            }
        }
        viewHolder.busStopAddressTV.setText(busStop.getAddress());
        viewHolder.busStopArrivalTimeTV.setText(busStop.getArrivalTime());
    }

    @Override
    public int getItemCount() {
        return busStops.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView busStopAddressTV;
        private final TextView busStopArrivalTimeTV;
        private final ImageView markingIv;

        public ViewHolder(View v) {
            super(v);
            busStopAddressTV = v.findViewById(R.id.bus_stop_address);
            busStopArrivalTimeTV = v.findViewById(R.id.bus_stop_arrival_time);
            markingIv = v.findViewById(R.id.marking_iv);
        }
    }
}
