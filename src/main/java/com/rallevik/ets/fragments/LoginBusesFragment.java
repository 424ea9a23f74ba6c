/*
 * Shows a pickup-stop chooser and a destination-office spinner, loads their contents over the
 * network and lists shuttle routes for the chosen pair. A settings flag read in onCreate picks the
 * pickup control: a searchable autocomplete backed by loginBusStops, or a spinner backed by
 * busStopsAddressModel. initView clears the lists, adds placeholder rows, binds adapters and
 * starts the requests; the response callbacks then fill the same lists the adapters hold. A single
 * item-selected listener and the autocomplete click handler update the selected positions and
 * geo-coordinates, and call getBusRoutes once both ends are known.
 */
package com.rallevik.ets.fragments;

import static com.rallevik.ets.models.AddressModel.AddressType.BUS_STOP;
import static com.rallevik.ets.models.AddressModel.AddressType.DUMMY;
import static com.rallevik.ets.models.AddressModel.AddressType.OFFICE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rallevik.ets.R;
import com.rallevik.ets.adapters.BusRoutesAdapter;
import com.rallevik.ets.adapters.BusStopsAutoCompleteAdapter;
import com.rallevik.ets.databinding.FragmentLoginBusesBinding;
import com.rallevik.ets.dialogs.AlertDialogHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.AddressModel;
import com.rallevik.ets.models.BusAndOfficeModel;
import com.rallevik.ets.models.BusRouteModel;
import com.rallevik.ets.models.BusStopModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LoginBusesFragment extends ShuttleBaseFragment implements TextWatcher {

    private ArrayAdapter<AddressModel> spinnerDropArrayAdapter;
    private FragmentLoginBusesBinding binding;
    private BusStopsAutoCompleteAdapter busStopsAutoCompleteAdapter;
    private ArrayAdapter<AddressModel> spinnerPickupArrayAdapter;
    private BusRoutesAdapter adapter;
    /**
     * offices and busStopsAddressModel keep a DUMMY placeholder at index 0, so real entries start
     * at 1; the adapters hold these same list objects.
     */
    private ArrayList<AddressModel> offices, busStopsAddressModel;
    /**
     * Backs the autocomplete; unlike the spinner lists it has no placeholder, so its indexes start
     * at the first real stop.
     */
    private ArrayList<BusStopModel> loginBusStops;
    private ArrayList<BusRouteModel> busRoutes;
    private Context appContext;
    private ProgressDialog pDialog;

    /**
     * Index of the chosen pickup stop: -1 means none in search mode, while 0 (the placeholder)
     * means none in spinner mode; the meaning of the index depends on isSearchEnabled.
     */
    private int selectedBusStopPosition = -1;
    /**
     * 0 is the placeholder, so any value above 0 means a real office is chosen.
     */
    private int selectedOfficePosition = 0;
    /**
     * Stay "NA" until a stop or office is picked, and are handed to the routes adapter on each
     * fetch.
     */
    private String selectedPickupAddressGeocord = "NA";
    private String selectedDropAddressGeocord = "NA";

    /**
     * Set from the settings model in onCreate; decides which pickup control is shown and which
     * list selectedBusStopPosition indexes.
     */
    private boolean isSearchEnabled = true;


    @Inject
    NetworkManager networkManager;

    @Inject
    SessionManager sessionManager;

    /**
     * Dagger injection must happen here, before onCreate, because onCreate reads sessionManager.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appContext = getActivity();
        isSearchEnabled = sessionManager.getSettingsModel().shuttleTrackingWithAllShuttleStopsEnabled;
        offices = new ArrayList<>();
        loginBusStops = new ArrayList<>();
        busRoutes = new ArrayList<>();
        busStopsAddressModel = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The lists are normally created in onCreate; these checks recreate them if they are still
        // null when the view is built.
        if (offices == null) {
            LogUtils.debugLog("OFFICE AND BUSES", "offices is null ");
            offices = new ArrayList<>();
        }
        if (loginBusStops == null) {
            LogUtils.debugLog("OFFICE AND BUSES", "loginBusStops is null ");
            loginBusStops = new ArrayList<>();
        }

        binding = FragmentLoginBusesBinding.inflate(inflater, container, false);
        initView();

        return binding.getRoot();
    }

    private void initDropView() {
        // The adapter wraps the offices list directly, and the callbacks change that list without
        // going through the adapter, so they call notifyDataSetChanged themselves.
        spinnerDropArrayAdapter = getArrayAdapter(offices);
        spinnerDropArrayAdapter.setNotifyOnChange(true);
        spinnerDropArrayAdapter.setDropDownViewResource(R.layout.spinner_textview);
        binding.busLoginDropSpinner.setAdapter(spinnerDropArrayAdapter);
        // Shares one listener with the pickup spinner; the listener tells them apart by the
        // AddressModel type of the selected item.
        binding.busLoginDropSpinner.setOnItemSelectedListener(onItemSelectedListener);

    }

    private void initPickupView() {
        if (isSearchEnabled) {
            busStopsAutoCompleteAdapter = getStopsArrayAdapter(loginBusStops);
            binding.busLoginPickupAutocompleteTextview.setAdapter(busStopsAutoCompleteAdapter);
            // -1 is the "nothing chosen" value in search mode, because loginBusStops has no
            // placeholder row.
            selectedBusStopPosition = -1;
            initAutocompleteTextView();

            binding.busLoginPickupAutocompleteTextview.setVisibility(View.VISIBLE);
            binding.busLoginPickupSpinner.setVisibility(View.GONE);
            binding.ivRightIcon.setImageResource(R.drawable.ic_search);
        } else {
            // 0 points at the placeholder row of busStopsAddressModel and means that no stop is
            // chosen yet.
            selectedBusStopPosition = 0;
            spinnerPickupArrayAdapter = getArrayAdapter(busStopsAddressModel);
            binding.busLoginPickupSpinner.setAdapter(spinnerPickupArrayAdapter);
            initPickupSpinner();

            binding.busLoginPickupAutocompleteTextview.setVisibility(View.GONE);
            binding.busLoginPickupSpinner.setVisibility(View.VISIBLE);
            binding.ivRightIcon.setImageResource(R.drawable.down_arrow);
        }
    }

    private void initPickupSpinner() {

        spinnerPickupArrayAdapter.setNotifyOnChange(true);
        spinnerPickupArrayAdapter.setDropDownViewResource(R.layout.spinner_textview);
        binding.busLoginPickupSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    private void initRoutesView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        binding.busesRecyclerView.setLayoutManager(linearLayoutManager);
        // busRoutes is passed once here and later refilled in place, so the adapter keeps seeing
        // the current routes.
        adapter = new BusRoutesAdapter(appContext, busRoutes, selectedPickupAddressGeocord, selectedDropAddressGeocord);
        binding.busesRecyclerView.setAdapter(adapter);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAutocompleteTextView() {

        busStopsAutoCompleteAdapter.setDropDownViewResource(R.layout.spinner_textview);
        // A threshold of 1 makes suggestions appear after the first typed character.
        binding.busLoginPickupAutocompleteTextview.setThreshold(1);
        binding.busLoginPickupAutocompleteTextview.setOnTouchListener((view, motionEvent) -> {
            binding.busLoginPickupAutocompleteTextview.showDropDown();
            // Returning false lets the view handle the touch normally, such as placing the cursor,
            // after the dropdown is shown.
            return false;
        });
        binding.busLoginPickupAutocompleteTextview.addTextChangedListener(this);
        binding.busLoginPickupAutocompleteTextview.setOnItemClickListener((adapterView, view, position, l) -> {

            // The clicked item comes from the filtered suggestions, so indexOf maps it back to its
            // position in the full loginBusStops list.
            BusStopModel busStopModel = (BusStopModel) adapterView.getItemAtPosition(position);
            selectedBusStopPosition = loginBusStops.indexOf(busStopModel);
            selectedPickupAddressGeocord = busStopModel.getGeoCord();
            // Routes are fetched only if a real office is already chosen; otherwise the office
            // spinner's listener fetches them later.
            if (selectedOfficePosition > 0) {
                getBusRoutes(loginBusStops.get(selectedBusStopPosition).getGuid(), offices.get(selectedOfficePosition).getGuid(), "IN");
            }

        });
    }

    private void initView() {
        try {
            offices.clear();
            busStopsAddressModel.clear();
            loginBusStops.clear();
            selectedOfficePosition = 0;
            // Placeholder rows are added after clearing and before the adapters are built, so
            // index 0 always holds the disabled prompt text.
            offices.add(0, new AddressModel("", "0.0,0.0", getString(R.string.destination_office), "", DUMMY));
            busStopsAddressModel.add(0, new AddressModel("", "0.0,0.0", getString(R.string.source_shuttle_stop), "", DUMMY));
            initPickupView();
            initDropView();
            // Office and stop lists come from getListOfBusAndOffice; the separate full stop list
            // is requested only in search mode.
            getListOfBusAndOffice();
            if (isSearchEnabled) {
                getListOfStops();
            }
            initRoutesView();
            binding.ivRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actIvRightIconClick();
                }
            });
            binding.ivSpinnerRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropDownSpinner();
                }
            });
        } catch (Exception e) {
            // Any exception during setup is swallowed, so a partly built screen is left as it is.
            e.toString();
        }

    }

    public void actIvRightIconClick() {
        // In search mode the icon clears typed text when there is some, and otherwise opens the
        // suggestion list; in spinner mode it opens the pickup spinner.
        if (isSearchEnabled) {
            if (binding.busLoginPickupAutocompleteTextview.getText().toString().length() > 0) {
                binding.busLoginPickupAutocompleteTextview.setText("");
                // The clear also resets the selection, so no old stop stays chosen while the field
                // is empty.
                selectedBusStopPosition = -1;
            } else {
                binding.busLoginPickupAutocompleteTextview.showDropDown();
            }
        } else {
            binding.busLoginPickupSpinner.performClick();
        }
    }

    public void dropDownSpinner() {
        binding.busLoginDropSpinner.performClick();
    }

    private ArrayAdapter<AddressModel> getArrayAdapter(List<AddressModel> listItems) {

        // Position 0 of both spinner lists is the placeholder, so it is drawn grey and reported as
        // disabled and cannot be picked from the dropdown.
        return new ArrayAdapter<AddressModel>(getActivity(), R.layout.spinner_textview, listItems) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                if (position == 0) {// Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0 ? true : false;
            }
        };

    }

    //    ----- SERVICE CALLS ------ //

    private final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            AddressModel addressModel = (AddressModel) parent.getItemAtPosition(position);
            // Spinners report their first row as selected on setup; skipping position 0 keeps the
            // placeholder from changing a selection.
            if (position > 0) {
                if (addressModel.getType() == OFFICE) {
                    selectedOfficePosition = position;
                    selectedDropAddressGeocord = addressModel.getGeoCord();
                } else if (addressModel.getType() == BUS_STOP) {
                    selectedBusStopPosition = position;
                    selectedPickupAddressGeocord = addressModel.getGeoCord();
                }
            }

            // In spinner mode both a real stop and a real office must be chosen; in search mode a
            // clicked suggestion is enough. The stop index points into a different list in each
            // mode.
            if ((isSearchEnabled && selectedBusStopPosition > -1) || (!isSearchEnabled && selectedBusStopPosition > 0 && selectedOfficePosition > 0)) {
                if (isSearchEnabled) {
                    getBusRoutes(loginBusStops.get(selectedBusStopPosition).getGuid(), offices.get(selectedOfficePosition).getGuid(), "IN");
                } else {
                    getBusRoutes(busStopsAddressModel.get(selectedBusStopPosition).getGuid(), offices.get(selectedOfficePosition).getGuid(), "IN");
                }
            } else if (selectedOfficePosition > 0 && isSearchEnabled && binding.busLoginPickupAutocompleteTextview.getText().toString().length() > 0) {
                AlertDialogHelper.showPopUp(appContext, "", getString(R.string.invalid_shuttle_point));
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Each call builds a new dialog and replaces pDialog, so later cancel calls act only on the
     * newest dialog.
     */
    private void setProgressBar() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait_message));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    private void getListOfBusAndOffice() {

        setProgressBar();
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        // On failure the dialog is closed and the error is passed to NetworkHelper, but only while
        // the fragment is still attached and requireActivity cannot throw.
        networkManager.getBusAndOffice(this::busAndOfficeReceivedSuccessfully, networkError -> {
            if (isAdded()) {
                Utility.cancelDialog(pDialog);
                NetworkHelper.checkForRestrictions(requireActivity(),networkError);
            }
        });
    }

    private void busAndOfficeReceivedSuccessfully(BusAndOfficeModel res) {
        Utility.cancelDialog(pDialog);
        // Offices are appended after the placeholder, so the first office lands at index 1.
        for (AddressModel officeModel : res.getOffices()) {
            officeModel.setType(OFFICE);
            offices.add(officeModel);
        }
        spinnerDropArrayAdapter.notifyDataSetChanged();
        for (int i = 0; i < res.getLoginShuttleStops().size(); i++) {
            AddressModel stopModel = res.getLoginShuttleStops().get(i);
            stopModel.setType(BUS_STOP);
            if (isSearchEnabled) {
                BusStopModel busStopModel = new BusStopModel("", stopModel.getGuid(), stopModel.getGeoCord(), stopModel.getAddress(), stopModel.getLandmark(), BUS_STOP);
                // Inserting at i puts login stops ahead of any stops already added by
                // handleSuccessfulStopsResponse, whichever response arrives first.
                loginBusStops.add(i, busStopModel);
            } else {
                // The offset of one keeps the placeholder at index 0; with stops A and B the list
                // becomes placeholder, A, B.
                busStopsAddressModel.add(i + 1, stopModel);
            }
        }
        if (!isSearchEnabled) {
            spinnerPickupArrayAdapter.notifyDataSetChanged();
        }

    }

    private void getListOfStops() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            // Both list requests share the pDialog opened by getListOfBusAndOffice, so this early
            // exit must close it.
            Utility.cancelDialog(pDialog);
            return;
        }
        networkManager.getStops(this::handleSuccessfulStopsResponse, networkError -> {
            if (isAdded()) {
                Utility.cancelDialog(pDialog);
                LogUtils.debugLog("errrr",networkError.toString());
            }
        });
    }

    private void handleSuccessfulStopsResponse(List<BusStopModel> res) {
        Utility.cancelDialog(pDialog);
        if (res != null && res.size() > 0) {
            for (BusStopModel busStopModel : res) {
                if (isSearchEnabled) {
                    busStopModel.setType(BUS_STOP);
                    loginBusStops.add(busStopModel);
                } else {
                    AddressModel stopModel = new AddressModel(busStopModel.getGuid(), busStopModel.getGeoCord(), busStopModel.getAddress(), busStopModel.getLandmark(), BUS_STOP);
                    busStopsAddressModel.add(stopModel);
                }
            }
            if (isSearchEnabled) {
                // The autocomplete adapter keeps its own filtered copy, so it is given the
                // refreshed full list before being notified.
                busStopsAutoCompleteAdapter.updateList(loginBusStops);
                busStopsAutoCompleteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * sId is the stop guid and oId the office guid; tD is always "IN" from this class's callers.
     */
    private void getBusRoutes(String sId, String oId, String tD) {
        setProgressBar();
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        networkManager.getBusRoutes(sId, oId, tD, res -> {
            Utility.cancelDialog(pDialog);
            // An empty result shows a popup but still clears the old routes, so stale routes never
            // stay on screen.
            if (res.size() == 0 && isAdded()) {
                AlertDialogHelper.showPopUp(appContext, "", getString(R.string.no_shuttle_is_currently_available_for_this_route_key));
            }
            busRoutes.clear();
            busRoutes.addAll(res);
            // The geo-coordinates are set on each fetch because they may have changed since the
            // adapter was built.
            adapter.setPickupAddressGeocord(selectedPickupAddressGeocord);
            adapter.setDropAddressGeocord(selectedDropAddressGeocord);
            adapter.notifyDataSetChanged();
        },error->{
            if(isAdded()) {
                Utility.cancelDialog(pDialog);
            }
        });
    }

    //    --- TEXT CHANGED LISTENERS ---

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (isSearchEnabled) {
            // Any edit, including clearing, drops the chosen stop, so a stop counts as chosen only
            // after a suggestion is clicked.
            selectedBusStopPosition = -1;
            if (editable.toString().length() > 0) {
                // The icon matches what a tap on it will do: clear when text is present, search
                // when the field is empty.
                binding.ivRightIcon.setImageResource(R.drawable.ic_clear);
            } else {
                binding.ivRightIcon.setImageResource(R.drawable.ic_search);
            }
        }

    }
}
