/*
 * Gives both route tabs one way to build the stop search adapter, so their stop lists look alike.
 */
package com.rallevik.ets.fragments;

import androidx.fragment.app.Fragment;

import com.rallevik.ets.R;
import com.rallevik.ets.adapters.BusStopsAutoCompleteAdapter;
import com.rallevik.ets.models.BusStopModel;

import java.util.List;

/**
 * Shared base of the login and logout shuttle route tabs.
 */
public class ShuttleBaseFragment extends Fragment {

    /**
     * The searchable stop list adapter, with the same row layout as the spinners.
     */
    protected BusStopsAutoCompleteAdapter getStopsArrayAdapter(List<BusStopModel> stops) {
        // requireActivity throws when the fragment is not attached, so call this only while it is
        // attached.
        return new BusStopsAutoCompleteAdapter(requireActivity(), R.layout.spinner_textview, stops);
    }
}
