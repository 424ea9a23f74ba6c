/*
 * Keeps two lists: allStops, the full source, and the ArrayAdapter's own list of shown rows. The
 * filter reads allStops and publishResults rewrites the shown list, so every search starts from
 * the full set rather than the last result.
 */
package com.rallevik.ets.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallevik.ets.models.BusStopModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for the shuttle stop search box: the stops whose address contains the typed text,
 * ignoring case. The text put in the box for a picked stop is its address.
 */
public class BusStopsAutoCompleteAdapter extends ArrayAdapter<BusStopModel> {

    /**
     * The source for filtering; only the constructor and updateList change it.
     */
    private final List<BusStopModel> allStops = new ArrayList<>();

    public BusStopsAutoCompleteAdapter(@NonNull Context context, int resource, @NonNull List<BusStopModel> stops) {
        // The superclass gets a copy because ArrayAdapter's clear and addAll change the list it
        // was given; the caller's list is left alone.
        super(context, resource, new ArrayList<>(stops));
        allStops.addAll(stops);
    }

    /**
     * Replaces the stops the suggestions are drawn from; the shown rows change on the next filter.
     */
    public void updateList(List<BusStopModel> stops) {
        allStops.clear();
        allStops.addAll(stops);
        clear();
        addAll(stops);
    }

    /**
     * Rows show the stop's address (the model has no display text of its own).
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return withAddress(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return withAddress(super.getDropDownView(position, convertView, parent), position);
    }

    private View withAddress(View row, int position) {
        // A row built by the superclass gets the address only when it is a TextView; any other row
        // comes back as the superclass built it.
        BusStopModel stop = getItem(position);
        if (row instanceof TextView && stop != null) {
            ((TextView) row).setText(stop.getAddress());
        }
        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return stopsFilter;
    }

    private final Filter stopsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BusStopModel> matches = new ArrayList<>();
            // Both sides are lower-cased with the default locale, so "GATE" matches "Main gate".
            // An empty or null constraint matches every stop, including those with a null address.
            String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault()).trim();
            for (BusStopModel stop : allStops) {
                if (typed.isEmpty() || (stop.getAddress() != null && stop.getAddress().toLowerCase(Locale.getDefault()).contains(typed))) {
                    matches.add(stop);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With notification off, clear and addAll don't each notify; the single
            // notifyDataSetChanged below announces the change, and ArrayAdapter turns
            // notify-on-change back on there.
            setNotifyOnChange(false);
            clear();
            if (results.values != null) {
                addAll((List<BusStopModel>) results.values);
            }
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text placed in the box is the address, which is null for a stop that has none.
            return ((BusStopModel) resultValue).getAddress();
        }
    };
}
