/*
 * Shows one card per bus route, with the route name, the vehicle identification and the times the
 * route reaches the user's pickup and drop points. For each bound route it scans the stops for
 * those whose geocord string equals the pickup or drop geocord, and shows NA where none matches.
 * The track button opens the tracking screen and passes the matched stops, the full stop list and
 * the tracking device identifier as intent extras. The setters replace the geocords; new values
 * take effect on the next bind.
 */
package com.rallevik.ets.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.BusTrackingActivity;
import com.rallevik.ets.models.BusRouteModel;
import com.rallevik.ets.models.BusStopModel;

import java.util.ArrayList;

public class BusRoutesAdapter extends RecyclerView.Adapter<BusRoutesAdapter.ViewHolder> {

    private final Context appContext;
    private final ArrayList<BusRouteModel> busRoutes;
    private String pickupAddressGeocord;
    private String dropAddressGeocord;
    /**
     * Scratch results of the latest onBindViewHolder scan, shared by all rows. The click listener
     * uses the final copies instead, because these fields change on the next bind.
     */
    BusStopModel pickupStop = null;
    BusStopModel dropStop = null;

    public BusRoutesAdapter(@NonNull Context context, @NonNull ArrayList<BusRouteModel> busRouteModelArrayList, String pickupAddressGeocord, String dropAddressGeocord) {
        appContext = context;
        busRoutes = busRouteModelArrayList;
        this.pickupAddressGeocord = pickupAddressGeocord;
        this.dropAddressGeocord = dropAddressGeocord;
    }

    public void setPickupAddressGeocord(String pickupAddressGeocord) {
        this.pickupAddressGeocord = pickupAddressGeocord;
    }

    public void setDropAddressGeocord(String dropAddressGeocord) {
        this.dropAddressGeocord = dropAddressGeocord;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buses_card_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BusRouteModel route = busRoutes.get(i);
        ArrayList<BusStopModel> stops = route.getStops();

        // Stops are looked up per route, so results of a previously bound route must not carry over
        pickupStop = null;
        dropStop = null;
        // Matching uses exact string equality, so geocords must be formatted identically; if
        // several stops match, the last one wins. Both geocords must be non-null, since equals is
        // called on them.
        for (int y = 0; y < stops.size(); y++) {
            if (pickupAddressGeocord.equals(stops.get(y).getGeoCord()))
                pickupStop = stops.get(y);
            if (dropAddressGeocord.equals(stops.get(y).getGeoCord()))
                dropStop = stops.get(y);
        }
        // Per-bind copies captured by the click listener, so each card keeps its own matched stops
        // after pickupStop and dropStop are reset for another row.
        final BusStopModel routePickupStop = pickupStop;
        final BusStopModel routeDropStop = dropStop;

        viewHolder.routeNumberTV.setText(route.getRouteName());
        viewHolder.busNumberTV.setText(route.getIdentification());
        viewHolder.arrivalTimeTV.setText(pickupStop == null ? "NA" : pickupStop.getArrivalTime());
        viewHolder.dropTimeTV.setText(dropStop == null ? "NA" : dropStop.getArrivalTime());
        viewHolder.trackBusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, BusTrackingActivity.class);
                // A missing stop is sent as the NA string for both address and geocord, matching
                // what the card shows.
                intent.putExtra("pickupStopAddress", routePickupStop == null ? "NA" : routePickupStop.getAddress());
                intent.putExtra("pickupStopGeocord", routePickupStop == null ? "NA" : routePickupStop.getGeoCord());
                intent.putExtra("dropStopAddress", routeDropStop == null ? "NA" : routeDropStop.getAddress());
                intent.putExtra("dropStopGeocord", routeDropStop == null ? "NA" : routeDropStop.getGeoCord());
                intent.putExtra("routeNumber", route.getRouteName());
                intent.putExtra("busNumber", route.getIdentification());
                // The stop list goes through the Serializable overload of putExtra, since
                // ArrayList is Serializable.
                intent.putExtra("stops", stops);
                intent.putExtra("trackingDeviceImei", route.getTrackingDeviceImei());
                // Needed because appContext may not be an Activity, and starting an activity from
                // a non-activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return busRoutes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView routeNumberTV;
        private TextView arrivalTimeTV;
        private TextView busNumberTV;
        private TextView dropTimeTV;
        private Button trackBusButton;

        public ViewHolder(View v) {
            super(v);
            routeNumberTV = v.findViewById(R.id.route_number);
            arrivalTimeTV = v.findViewById(R.id.arrival_time);
            busNumberTV = v.findViewById(R.id.bus_number);
            dropTimeTV = v.findViewById(R.id.drop_time);
            trackBusButton = v.findViewById(R.id.track_bus_button);
        }
    }
}
