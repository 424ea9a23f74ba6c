/*
 * Lets the user pick an office as pickup and a shuttle stop as drop for the outbound trip ("OUT"),
 * then lists the bus routes between them. In onCreate a session setting picks the drop control: a
 * searchable autocomplete field over all stops when on, a second spinner otherwise. initView
 * resets the lists, seeds hint entries, wires the adapters and starts network loads under a shared
 * progress dialog. The network results fill the office and stop lists and their adapters. Picks in
 * either control update shared position and geocoordinate fields, and once both sides are set
 * getBusRoutes fetches routes and refreshes the recycler view.
 */
package com.rallevik.ets.fragments;

import static com.rallevik.ets.models.AddressModel.AddressType.BUS_STOP;
import static com.rallevik.ets.models.AddressModel.AddressType.DUMMY;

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
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.adapters.BusRoutesAdapter;
import com.rallevik.ets.adapters.BusStopsAutoCompleteAdapter;
import com.rallevik.ets.databinding.FragmentLogoutBusesBinding;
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

/**
 * The fragment is itself the TextWatcher of the autocomplete drop field, so afterTextChanged below
 * runs on every edit of that field.
 */
public class LogoutBusesFragment extends ShuttleBaseFragment implements TextWatcher {
    /**
     * Both fields are filled in onAttach by the application's Dagger component, and they must stay
     * non-private so the member injectors can write them.
     */
    @Inject
    NetworkManager networkManager;
    @Inject
    SessionManager sessionManager;


    private FragmentLogoutBusesBinding binding;
    /**
     * The hosting activity, set in onCreate and used for the layout manager, the routes adapter
     * and pop-ups.
     */
    private Context appContext;

    public LogoutBusesFragment() {
        // Required empty public constructor
    }

    /**
     * Selection state shared by all listeners. selectedBusStopPosition indexes logoutBusStops in
     * search mode, where -1 means no stop, and busStopsAddressModel in spinner mode, where 0 is
     * the hint. selectedOfficePosition indexes offices, where 0 is the hint.
     */
    private int selectedBusStopPosition = -1, selectedOfficePosition = 0;
    /**
     * Pickup choices: index 0 is the hint entry added in initView, and offices from the server
     * follow it.
     */
    private ArrayList<AddressModel> offices;
    /**
     * Stops behind the autocomplete field in search mode; unlike the spinner lists it has no hint
     * entry.
     */
    private List<BusStopModel> logoutBusStops;
    /**
     * Drop choices for spinner mode, with the hint entry at index 0.
     */
    private List<AddressModel> busStopsAddressModel;
    /**
     * Backing list of the routes adapter; getBusRoutes replaces its contents in place, so the
     * adapter keeps the same list object.
     */
    private ArrayList<BusRouteModel> busRoutes;

    private BusStopsAutoCompleteAdapter busStopsAutoCompleteAdapter;
    private ArrayAdapter<AddressModel> spinnerPickupArrayAdapter;
    private ArrayAdapter<AddressModel> spinnerDropArrayAdapter;
    RecyclerView.LayoutManager layoutManager;
    BusRoutesAdapter adapter;
    private ProgressDialog pDialog;
    /**
     * Geocoordinates of the chosen office and stop, "NA" until a choice is made; they are handed
     * to the routes adapter with each new result.
     */
    private String selectedPickupAddressGeocord = "NA",
            selectedDropAddressGeocord = "NA";
    /**
     * Chooses autocomplete search (true) or a plain spinner (false) for the drop stop; it is set
     * once in onCreate from the session settings.
     */
    private boolean isSearchEnabled = true;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs here, before onCreate, because onCreate already reads sessionManager.
        super.onAttach(context);
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The lists are normally created in onCreate; these checks only make sure they exist
        // before initView clears them.
        if (offices == null) {
            LogUtils.debugLog("OFFICE AND BUSES","offices is null ");
            offices = new ArrayList<>();
        }
        if (logoutBusStops == null) {
            LogUtils.debugLog("OFFICE AND BUSES","logoutBusStops is null ");
            logoutBusStops = new ArrayList<>();
        }
        binding = FragmentLogoutBusesBinding.inflate(inflater, container, false);

        initView();
        return binding.getRoot();
    }

    private void initView() {
        // The lists outlive the view, so clearing first keeps a recreated view from duplicating
        // entries loaded for an earlier view.
        offices.clear();
        busStopsAddressModel.clear();
        logoutBusStops.clear();
        selectedOfficePosition = 0;
        // Adding a dummy address in both the list which will be hint in pickup and
        // destination Spinner / autoCompleteTextView
        offices.add(0, new AddressModel("", "0.0,0.0", getString(R.string.source_address_logut), "",
                DUMMY));
        busStopsAddressModel.add(0, new AddressModel("", "0.0,0.0", getString(R.string.destination_office_logout),
                "", DUMMY));

        // Pickup Setup START

        initPickupView();
        // Pickup Setup END

        // Destination Setup START

        initDropView();
        // Destination Setup END

        getListOfBusAndOffice();

        // Only search mode loads the full stop list; spinner mode uses the stops returned together
        // with the offices.
        if (isSearchEnabled) {
            getListOfStops();
        }

        // Bus Route List Setup START

        initRoutesView();

        // Bus Route List Setup END

        binding.ivRightIcon.setOnClickListener(view -> actIvRightIconClick());
        binding.ivSpinnerRightIcon.setOnClickListener(view -> dropDownSpinner());
    }

    private void initRoutesView() {
        // Rebuilt for each view so the recycler view of the current binding gets an adapter; the
        // adapter shares busRoutes, so later updates only need notifyDataSetChanged.
        layoutManager = new LinearLayoutManager(appContext);
        binding.busesRecyclerView.setLayoutManager(layoutManager);
        adapter = new BusRoutesAdapter(appContext, busRoutes, selectedPickupAddressGeocord, selectedDropAddressGeocord);
        binding.busesRecyclerView.setAdapter(adapter);
    }

    private void initPickupView() {
        spinnerPickupArrayAdapter = getArrayAdapter(offices);
        spinnerPickupArrayAdapter.setNotifyOnChange(true);
        spinnerPickupArrayAdapter.setDropDownViewResource(R.layout.spinner_textview);
        binding.busLogoutPickupSpinner.setAdapter(spinnerPickupArrayAdapter);

        // The same listener also serves the drop spinner; it tells the two apart by the
        // AddressType of the picked item.
        binding.busLogoutPickupSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    private void initDropView() {
        // Only one drop control is visible. Search mode shows the autocomplete field with a search
        // icon and starts with no stop (-1). Spinner mode shows the spinner with a down arrow and
        // starts on its hint entry (0).
        if (isSearchEnabled) {
            busStopsAutoCompleteAdapter = getStopsArrayAdapter(logoutBusStops);
            binding.busLogoutDropAutocompleteTextview.setAdapter(busStopsAutoCompleteAdapter);
            selectedBusStopPosition = -1;
            initAutocompleteTextView();
            binding.busLogoutDropAutocompleteTextview.setVisibility(View.VISIBLE);
            binding.busLogoutDropSpinner.setVisibility(View.GONE);
            binding.ivRightIcon.setImageResource(R.drawable.ic_search);
        } else {
            selectedBusStopPosition = 0;
            spinnerDropArrayAdapter = getArrayAdapter(busStopsAddressModel);
            binding.busLogoutDropSpinner.setAdapter(spinnerDropArrayAdapter);
            initDropSpinner();
            binding.busLogoutDropAutocompleteTextview.setVisibility(View.GONE);
            binding.busLogoutDropSpinner.setVisibility(View.VISIBLE);
            binding.ivRightIcon.setImageResource(R.drawable.down_arrow);
        }
    }

    private void initDropSpinner() {
        spinnerDropArrayAdapter.setNotifyOnChange(true);
        spinnerDropArrayAdapter.setDropDownViewResource(R.layout.spinner_textview);
        binding.busLogoutDropSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    public void actIvRightIconClick() {
        if (isSearchEnabled) {
            // With text present, afterTextChanged has set the clear icon, so a tap empties the
            // field and drops the chosen stop; on an empty field the tap opens the suggestions.
            if (binding.busLogoutDropAutocompleteTextview.getText().toString().length() > 0) {
                binding.busLogoutDropAutocompleteTextview.setText("");
                selectedBusStopPosition = -1;
            } else {
                binding.busLogoutDropAutocompleteTextview.showDropDown();
            }
        } else {
            // In spinner mode the icon only opens the drop spinner.
            binding.busLogoutDropSpinner.performClick();
        }
    }

    public void dropDownSpinner() {
        binding.busLogoutPickupSpinner.performClick();
    }

    /**
     * Shared by the pickup and drop spinners. A pick at position 0 (the hint) changes no state,
     * but the route check below still runs.
     */
    private final AdapterView.OnItemSelectedListener onItemSelectedListener =
            new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // Getting selected spinner item
                    AddressModel addressModel = (AddressModel) parent.getItemAtPosition(position);

                    if (position > 0) {
                        // Offices are typed OFFICE and stops BUS_STOP when the server response is
                        // stored, which is how a pick reaches the right field.
                        if (addressModel.getType() == AddressModel.AddressType.OFFICE) {
                            selectedOfficePosition = position;
                            selectedPickupAddressGeocord = addressModel.getGeoCord();
                        } else if (addressModel.getType() == AddressModel.AddressType.BUS_STOP) {
                            selectedBusStopPosition = position;
                            selectedDropAddressGeocord = addressModel.getGeoCord();
                        }
                    }

                    // In search mode routes are fetched as soon as a stop is chosen; in spinner
                    // mode only when both spinners are past their hints. Example: in spinner mode,
                    // with the office at 2 and the stop at 0, nothing is fetched until a stop is
                    // picked.
                    if ((isSearchEnabled && selectedBusStopPosition > -1)
                            || (!isSearchEnabled && selectedBusStopPosition > 0 && selectedOfficePosition > 0)) {

                        // The stop index refers to a different list in each mode, so the guid is
                        // read from the matching list.
                        if (isSearchEnabled) {
                            getBusRoutes(logoutBusStops.get(selectedBusStopPosition).getGuid(),
                                    offices.get(selectedOfficePosition).getGuid(), "OUT");
                        } else {
                            getBusRoutes(busStopsAddressModel.get(selectedBusStopPosition).getGuid(),
                                    offices.get(selectedOfficePosition).getGuid(), "OUT");
                        }
                    } else if ((selectedOfficePosition > 0) && isSearchEnabled &&
                            binding.busLogoutDropAutocompleteTextview.getText().toString().length() > 0) {
                        AlertDialogHelper.showPopUp(appContext, "", getString(R.string.invalid_shuttle_point));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };

    @SuppressLint("ClickableViewAccessibility")
    private void initAutocompleteTextView() {
        busStopsAutoCompleteAdapter.setDropDownViewResource(R.layout.spinner_textview);
        // Suggestions start after one character. The touch listener also opens the list on any
        // tap, and returning false lets the field handle the touch as usual.
        binding.busLogoutDropAutocompleteTextview.setThreshold(1);
        binding.busLogoutDropAutocompleteTextview.setOnTouchListener((view, motionEvent) -> {
            binding.busLogoutDropAutocompleteTextview.showDropDown();
            return false;
        });
        // afterTextChanged then resets the chosen stop and swaps between the clear and search
        // icons.
        binding.busLogoutDropAutocompleteTextview.addTextChangedListener(this);

        binding.busLogoutDropAutocompleteTextview.setOnItemClickListener((adapterView, view, i, l) -> {
            BusStopModel busStopModel = (BusStopModel) adapterView.getItemAtPosition(i);
            // i is the position in the possibly filtered adapter list, so the stop is looked up
            // in logoutBusStops instead.
            selectedBusStopPosition = logoutBusStops.indexOf(busStopModel);
            selectedDropAddressGeocord = busStopModel.getGeoCord();
            // Without an office the stop is only recorded; the pickup listener fetches routes once
            // an office is picked.
            if (selectedOfficePosition > 0) {
                getBusRoutes(logoutBusStops.get(selectedBusStopPosition).getGuid(),
                        offices.get(selectedOfficePosition).getGuid(), "OUT");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext is the activity itself, so dialogs shown with it get an activity context.
        appContext = getActivity();
        // Read once per fragment instance; nothing shown here changes the drop mode afterwards.
        isSearchEnabled = sessionManager.getSettingsModel().shuttleTrackingWithAllShuttleStopsEnabled;

        // Created once here and kept across view recreation; initView clears them each time a view
        // is built.
        offices = new ArrayList<>();
        logoutBusStops = new ArrayList<>();
        busRoutes = new ArrayList<>();
        busStopsAddressModel = new ArrayList<>();

    }

    /**
     * Spinner adapter for a list whose first item is a hint: the hint cannot be picked from the
     * drop-down, and it is drawn grey while real items are black.
     */
    private ArrayAdapter<AddressModel> getArrayAdapter(List<AddressModel> listItems) {
        return new ArrayAdapter<AddressModel>(getActivity(),
                R.layout.spinner_textview, listItems) {

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // The cast relies on R.layout.spinner_textview having a TextView as its root view.
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

    }

    private void setProgressBar() {
        // Each call creates a new dialog and replaces pDialog, so later cancel calls act on the
        // most recent one.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait_message));
        pDialog.setIndeterminate(false);
        // Cancelable, so the user can dismiss it with back while a request is pending.
        pDialog.setCancelable(true);
        pDialog.show();
    }

    private void getListOfBusAndOffice() {
        setProgressBar();
        Activity activity = getActivity();
        if (activity == null) return;

        // On success, offices and stops are stored. On failure the dialog is cancelled and, while
        // the fragment is attached, the error goes to NetworkHelper.checkForRestrictions.
        networkManager.getBusAndOffice(this::busOfficeResponseSuccess, exception -> {
            if (pDialog != null) {
                Utility.cancelDialog(pDialog);
            }
            if (isAdded()) {
                NetworkHelper.checkForRestrictions(requireActivity(), exception);
            }
        });
    }


    private void busOfficeResponseSuccess(BusAndOfficeModel response) {
        Utility.cancelDialog(pDialog);
        // Each office is tagged OFFICE so the shared spinner listener recognises it, and it is
        // appended after the hint entry.
        for (AddressModel model : response.getOffices()
        ) {
            model.setType(AddressModel.AddressType.OFFICE);
            offices.add(model);
        }
        spinnerPickupArrayAdapter.notifyDataSetChanged();

        // Stops are tagged BUS_STOP. Search mode copies them into BusStopModel objects at indexes
        // 0..n-1, ahead of stops already in logoutBusStops. Spinner mode inserts them at i + 1 to
        // stay behind the hint; for example, three stops land at indexes 1, 2 and 3.
        for (int i = 0; i < response.getLogoutShuttleStops().size(); i++) {
            AddressModel model = response.getLogoutShuttleStops().get(i);
            model.setType(AddressModel.AddressType.BUS_STOP);
            if (isSearchEnabled) {
                BusStopModel busStopModel =
                        new BusStopModel("", model.getGuid(),
                                model.getGeoCord(), model.getAddress(), model.getLandmark(),
                                AddressModel.AddressType.BUS_STOP);
                logoutBusStops.add(i, busStopModel);
            } else {
                busStopsAddressModel.add(i + 1, model);
            }
        }
        // Only the spinner adapter is notified here; in search mode the autocomplete adapter gets
        // its list in getStopsSuccessful.
        if (!isSearchEnabled) {
            spinnerDropArrayAdapter.notifyDataSetChanged();
        }
    }

    private void getListOfStops() {
        Activity activity = getActivity();
        // Cancels the dialog opened by getListOfBusAndOffice when there is no live activity to
        // receive results.
        if (activity == null || activity.isFinishing()) {
            Utility.cancelDialog(pDialog);
            return;
        }

        // Both this request and the office request cancel the same shared pDialog, so whichever
        // finishes first closes it.
        networkManager.getStops(this::getStopsSuccessful,
                exception -> {
                    Utility.cancelDialog(pDialog);
                    LogUtils.debugLog("errrr", exception.toString());
                });
    }

    private void getStopsSuccessful(List<BusStopModel> response) {
        Utility.cancelDialog(pDialog);
        // A null or empty reply leaves the lists unchanged.
        if (response != null && response.size() > 0) {
            for (BusStopModel busStopModel : response) {
                if (isSearchEnabled) {
                    busStopModel.setType(AddressModel.AddressType.BUS_STOP);
                    logoutBusStops.add(busStopModel);
                } else {
                    AddressModel model = new AddressModel(busStopModel.getGuid(), busStopModel.getGeoCord(),
                            busStopModel.getAddress(), busStopModel.getLandmark(),
                            BUS_STOP);
                    busStopsAddressModel.add(model);
                }
            }
            if (isSearchEnabled) {
                // The grown list is passed through updateList before notifying, so the suggestions
                // include the new stops.
                busStopsAutoCompleteAdapter.updateList(logoutBusStops);
                busStopsAutoCompleteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This method will get routes from api.and show these routes in recyclerview.
     *
     * @param sourceId id of the selected shuttle stop
     * @param destId   id of the selected office
     * @param tripDire trip direction
     */

    private void getBusRoutes(String sourceId, String destId, String tripDire) {
        setProgressBar();
        Activity activity = getActivity();
        if (activity == null)
            return;

        // Even an empty result replaces busRoutes, so routes for the earlier pair disappear; while
        // attached, the empty case also shows a pop-up.
        networkManager.getBusRoutes(sourceId, destId, tripDire, list -> {
            Utility.cancelDialog(pDialog);
            if (list.size() == 0 && isAdded())
                AlertDialogHelper.showPopUp(appContext, "", getString(R.string.no_shuttle_is_currently_available_for_this_route_key));

            busRoutes.clear();
            busRoutes.addAll(list);
            // The adapter gets the current geocoordinates with every result, since they may have
            // changed after it was built with "NA".
            adapter.setPickupAddressGeocord(selectedPickupAddressGeocord);
            adapter.setDropAddressGeocord(selectedDropAddressGeocord);
            adapter.notifyDataSetChanged();
        }, exception -> {
            Utility.cancelDialog(pDialog);
            if (isAdded()) {
                NetworkHelper.checkForRestrictions(requireActivity(), exception);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }


    @Override
    public void afterTextChanged(Editable editable) {
        if (isSearchEnabled) {
            // Any edit voids the earlier choice, so a stop counts only when picked from the
            // suggestions; the icon shows clear while text exists and search when the field is
            // empty.
            selectedBusStopPosition = -1;
            if (editable.toString().length() > 0) {
                binding.ivRightIcon.setImageResource(R.drawable.ic_clear);
            } else {
                binding.ivRightIcon.setImageResource(R.drawable.ic_search);
            }
        }
    }
}
