/*
 * Builds the form for booking a trip for the signed-in user. It shows or hides the office, reason,
 * approver and vendor sections according to the shared spot configuration, and offers a filterable
 * cost centre dropdown. On the next button it validates the inputs and passes a filled booking
 * model to the location selection screen. When newInstance receives a booking model, onCreate
 * switches the fragment to edit mode. handlePostOnCreateView then preselects the stored office,
 * vendor, approver, reason, details and cost centre instead of the configuration defaults. The
 * three adapter callbacks record the selections that goToNext later reads.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.custom.StringManipulationHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.activity.SpotLocationSelectionActivity;
import com.rallevik.ets.spotbooking.network.adapter.OfficeListRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.adapter.SpotCostCentreRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.adapter.VendorListRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.spotmodel.CostCentre;
import com.rallevik.ets.spotbooking.network.spotmodel.Office;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.spotbooking.network.spotmodel.Vendor;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the callback for the cost centre, office and vendor adapters, so taps in those lists
 * arrive in onCostCentreClicked, onOfficeSelect and onVendorSelect.
 */
public class SelfSpotBookingFragment extends BaseFragment implements SpotCostCentreRecyclerAdapter.CostCentreSelectCallback, OfficeListRecyclerAdapter.OnOfficeSelectCallBack, VendorListRecyclerAdapter.OnVendorSelectionCallback {

    private final String TAG = SelfSpotBookingFragment.class.getSimpleName();

    @BindView(R.id.data_layout)
    LinearLayout mDataLayout;

    @BindView(R.id.cost_centre_et)
    EditText mCostCentreEt;

    @BindView(R.id.iw_cost_centre_action)
    ImageView mCostCentreActionIw;

    @BindView(R.id.cost_centre_rv)
    RecyclerView mCostCentreRV;

    @BindView(R.id.office_heading_tv)
    TextView mOfficeHeadingTv;

    @BindView(R.id.office_rv)
    RecyclerView mOfficeRv;

    @BindView(R.id.reason_purpose_layout)
    LinearLayout mReasonPurposeLayout;

    @BindView(R.id.reason_purpose_spinner)
    Spinner mReasonPurposeSpinner;

    @BindView(R.id.team_manager_heading_tv)
    TextView mTeamManagerHeadingTv;

    @BindView(R.id.team_manager_layout)
    LinearLayout mTeamManagerLayout;

    @BindView(R.id.team_manager_name_et)
    EditText mTeamManagerNameEt;

    @BindView(R.id.team_manager_email_et)
    EditText mTeamManagerEmailEt;

    @BindView(R.id.vendor_tv)
    TextView mVendorTv;

    @BindView(R.id.vendor_rv)
    RecyclerView mVendorRv;

    @BindView(R.id.flight_or_other_details_et)
    EditText mFlightOrOtherDetailsEt;

    /**
     * Handed once to the cost centre adapter. Filtering clears and refills this same list and then
     * notifies the adapter, rather than replacing the list.
     */
    private final List<CostCentre> mCostCentreList = new ArrayList<>();
    /**
     * Holds only the configuration entries whose location type is "OFFICE". setOfficeList fills it
     * before the office adapter is built over it.
     */
    private final List<Office> mOfficeList = new ArrayList<>();

    @Inject
    SessionManager sessionManager;

    private SpotCostCentreRecyclerAdapter mSpotCostCentreRecyclerAdapter;
    private OfficeListRecyclerAdapter mOfficeListRecyclerAdapter;
    private VendorListRecyclerAdapter mVendorListRecyclerAdapter;

    /**
     * Tracks whether the cost centre dropdown is shown, so the arrow icon can toggle it. Every
     * place that shows or hides the list updates this flag along with the arrow image.
     */
    private boolean mCostCentreActionExpanded;
    /**
     * True only when a booking model arrived in the arguments (see onCreate). It decides whether
     * the form is prefilled from that model or from configuration defaults.
     */
    private boolean mIsEditEnabled;

    private final String MALE = "MALE";
    private final String FEMALE = "FEMALE";

    private Vendor mSelectedVendor;
    private Office mSelectedOffice;
    private SpotConfiguration mSpotConfiguration;
    /**
     * In edit mode this is the model being edited, read from the arguments. In new mode goToNext
     * creates it afresh on each press.
     */
    private SpotBookingModel mSpotBookingModel;

    public SelfSpotBookingFragment() {
        // Required public constructor for instantiation from system when recreate.
    }

    /**
     * Arguments are attached only for a non-null model, so the presence of the "spot_edit_trip"
     * key alone marks edit mode.
     */
    public static SelfSpotBookingFragment newInstance(SpotBookingModel spotBookingModel) {
        SelfSpotBookingFragment selfSpotBookingFragment = new SelfSpotBookingFragment();
        if (spotBookingModel != null) {
            Bundle args = new Bundle();
            args.putParcelable("spot_edit_trip", spotBookingModel);
            selfSpotBookingFragment.setArguments(args);
        }
        return selfSpotBookingFragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs on attach, so sessionManager is set by the time goToNext reads the
        // profile.
        super.onAttach(context);
        ((RalleVikApplication) context.getApplicationContext())
                .getDaggerComponent()
                .inject(this);
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    @Override
    public View getOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.self_spot_booking_layout, container, false);
    }

    @Override
    public void handlePostOnCreateView(Bundle savedInstanceState) {
        // Every visibility decision and list below reads this shared configuration, so it is
        // fetched first.
        mSpotConfiguration = SpotConfigurationSingalton.getSpotConfiguration();

        if (mSpotConfiguration.mOfficeSelectionRequired) {
            mOfficeHeadingTv.setVisibility(View.VISIBLE);
            mOfficeRv.setVisibility(View.VISIBLE);
            // Fills the filtered office list before setOfficeAdapter wraps it further down.
            setOfficeList();
        } else {
            mOfficeHeadingTv.setVisibility(View.GONE);
            mOfficeRv.setVisibility(View.GONE);
        }

        // The reason section needs both the flag and at least one configured reason to be shown.
        if (mSpotConfiguration.mIsReasonSelectionRequired && mSpotConfiguration.mReasonList != null && mSpotConfiguration.mReasonList.size() > 0) {
            mReasonPurposeLayout.setVisibility(View.VISIBLE);
            setReasonPurposeAdapter();
        } else {
            mReasonPurposeLayout.setVisibility(View.GONE);
        }

        if (mSpotConfiguration.mManagerApprovalRequired) {
            mTeamManagerHeadingTv.setVisibility(View.VISIBLE);
            mTeamManagerLayout.setVisibility(View.VISIBLE);
        } else {
            mTeamManagerHeadingTv.setVisibility(View.GONE);
            mTeamManagerLayout.setVisibility(View.GONE);
        }

        if (mSpotConfiguration.mVendorSelectionRequired) {
            mVendorTv.setVisibility(View.VISIBLE);
            mVendorRv.setVisibility(View.VISIBLE);
        } else {
            mVendorTv.setVisibility(View.GONE);
            mVendorRv.setVisibility(View.GONE);
        }

        // The cost centre dropdown is built in both modes and starts with the full configured
        // list.
        setChargeCodeAdapter(mSpotConfiguration.mCostCentreList);
        setCostCentreEnterCallback();

        if (!mIsEditEnabled) {
            if (mSpotConfiguration.mOfficeSelectionRequired) {
                setOfficeAdapter();
            }

            if (mSpotConfiguration.mVendorSelectionRequired) {
                // In new mode the first configured vendor is preselected, so the vendor check in
                // goToNext passes without a tap.
                mSelectedVendor = mSpotConfiguration.mVendorList.get(0);
                setVendorAdapter();
            }

            if (mSpotConfiguration.mManagerApprovalRequired) {
                // Configuration defaults fill the approver fields only when those defaults are
                // non-empty.
                if (!TextUtils.isEmpty(mSpotConfiguration.mApproverName)) {
                    mTeamManagerNameEt.setText(mSpotConfiguration.mApproverName);
                }

                if (!TextUtils.isEmpty(mSpotConfiguration.mApproverEmailId)) {
                    mTeamManagerEmailEt.setText(mSpotConfiguration.mApproverEmailId);
                }
            }

        } else {
            // These edit helpers also build the office and vendor adapters, which the new-mode
            // branch builds above.
            setSelectedOfficeForEdit();
            setApproverDetailsForEdit();
            setVendorSelectionForEdit();

            // The saved reason is restored only if it still appears in the configured list;
            // otherwise the prompt stays selected.
            if (mSpotConfiguration.mIsReasonSelectionRequired && mSpotConfiguration.mReasonList != null && mSpotConfiguration.mReasonList.size() > 0) {
                if (!TextUtils.isEmpty(mSpotBookingModel.mReason)) {
                    if (mSpotConfiguration.mReasonList.contains(mSpotBookingModel.mReason)) {
                        int position = mSpotConfiguration.mReasonList.indexOf(mSpotBookingModel.mReason);
                        // The spinner's first entry is the prompt added in
                        // setReasonPurposeAdapter, so positions shift by one: a reason at index 2
                        // of the list sits at spinner position 3.
                        mReasonPurposeSpinner.setSelection(position + 1);
                    }
                }
            }

            if (!TextUtils.isEmpty(mSpotBookingModel.mOtherDetails)) {
                mFlightOrOtherDetailsEt.setText(mSpotBookingModel.mOtherDetails);
            }

            if (mSpotBookingModel.mCostCentre != null && !TextUtils.isEmpty(mSpotBookingModel.mCostCentre.mCostCentreName)) {
                // Setting the text fires the cost centre watcher, which filters the dropdown to
                // names containing this one and shows it.
                mCostCentreEt.setText(mSpotBookingModel.mCostCentre.mCostCentreName);
            }
        }

        Utility.disableTextSelection(mTeamManagerNameEt);
        Utility.disableTextSelection(mTeamManagerEmailEt);
        Utility.disableTextSelection(mFlightOrOtherDetailsEt);
        Utility.disableTextSelection(mCostCentreEt);
    }

    private void setReasonPurposeAdapter() {
        // Index 0 holds the prompt string, and getReasonPurpose treats that entry as no choice.
        List<String> reasonList = new ArrayList<>();
        reasonList.add(getString(R.string.enter_reason_purpose));
        reasonList.addAll(mSpotConfiguration.mReasonList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.reason_spinner_layout, reasonList);
        adapter.setDropDownViewResource(R.layout.reason_spinner_layout);
        mReasonPurposeSpinner.setAdapter(adapter);
    }

    private void setVendorSelectionForEdit() {
        // The adapter is built even when vendor selection is not required; in that case the list
        // view stays hidden.
        setVendorAdapter();

        if (mSpotConfiguration.mVendorSelectionRequired) {
            if (mSpotBookingModel.mTripDetail.mVendor != null) {
                // This stays the selection even if no configured vendor has the same id.
                mSelectedVendor = mSpotBookingModel.mTripDetail.mVendor;

                for (int i = 0; i < mSpotConfiguration.mVendorList.size(); i++) {
                    // Matches by vendor id because the stored vendor is a separate object from the
                    // configuration entries. The adapter is then told to mark and redraw that one
                    // row.
                    if (mSpotBookingModel.mTripDetail.mVendor.mVendorId.equals(mSpotConfiguration.mVendorList.get(i).mVendorId)) {
                        mVendorListRecyclerAdapter.setSelectedVendor(i);
                        mVendorListRecyclerAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    private void setApproverDetailsForEdit() {
        if (mSpotConfiguration.mManagerApprovalRequired) {
            if (mSpotBookingModel.mApprover != null) {
                if (!TextUtils.isEmpty(mSpotBookingModel.mApprover.mApproverName)) {
                    mTeamManagerNameEt.setText(mSpotBookingModel.mApprover.mApproverName);
                }

                if (!TextUtils.isEmpty(mSpotBookingModel.mApprover.mApproverEmail)) {
                    mTeamManagerEmailEt.setText(mSpotBookingModel.mApprover.mApproverEmail);
                }

                // Once the edited model carries an approver, both fields are disabled and
                // restyled, so the approver cannot be changed during an edit.
                mTeamManagerNameEt.setEnabled(false);
                mTeamManagerNameEt.setBackground(getActivity().getResources().getDrawable(R.drawable.spot_edit_text_disable_round_border));
                mTeamManagerEmailEt.setEnabled(false);
                mTeamManagerEmailEt.setBackground(getActivity().getResources().getDrawable(R.drawable.spot_edit_text_disable_round_border));
            }
        }
    }

    private void setSelectedOfficeForEdit() {
        if (mSpotConfiguration.mOfficeSelectionRequired) {
            setOfficeAdapter();
            if (mSpotBookingModel.mOffice != null) {
                // This stays the selection even when no listed office matches by guid.
                mSelectedOffice = mSpotBookingModel.mOffice;

                for (int i = 0; i < mOfficeList.size(); i++) {
                    if (mSpotBookingModel.mOffice.mGuid.equals(mOfficeList.get(i).mGuid)) {
                        mOfficeListRecyclerAdapter.setSelectedOffice(i);
                        mOfficeListRecyclerAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    private void setOfficeList() {
        for (Office office : mSpotConfiguration.mOfficeList) {
            // The constant comes first, so a null location type simply fails the test.
            if ("OFFICE".equals(office.mLocType)) {
                mOfficeList.add(office);
            }
        }
    }

    private void setCostCentreEnterCallback() {
        mCostCentreEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCostCentreRV.setVisibility(View.VISIBLE);
                mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                mCostCentreActionExpanded = true;
                // Returning false lets the EditText still handle the touch for focus and cursor;
                // the listener only opens the dropdown.
                return false;
            }
        });

        mCostCentreEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The dropdown opens when the field gains focus and closes when focus moves
                // elsewhere.
                if (v.isFocused()) {
                    mCostCentreRV.setVisibility(View.VISIBLE);
                    mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                    mCostCentreActionExpanded = true;
                } else {
                    mCostCentreRV.setVisibility(View.GONE);
                    mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_down);
                    mCostCentreActionExpanded = false;
                }
            }
        });

        mCostCentreEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field trimmed rather than using s, so surrounding spaces neither block
                // a match nor count as input.
                String enteredText = mCostCentreEt.getText().toString().trim();

                if (TextUtils.isEmpty(enteredText)) {
                    // Empty input restores every configured cost centre and leaves the dropdown's
                    // visibility as it is.
                    mCostCentreList.clear();
                    mCostCentreList.addAll(mSpotConfiguration.mCostCentreList);
                    mSpotCostCentreRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // The list is refiltered on every change to the entered text. Clearing the
                    // text always restores the full list.
                    {
                        mCostCentreRV.setVisibility(View.VISIBLE);
                        mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                        mCostCentreActionExpanded = true;

                        mCostCentreList.clear();

                        for (CostCentre costCentre : mSpotConfiguration.mCostCentreList) {
                            // This is a case-sensitive substring match: typing "Fin" keeps
                            // "Finance", but "fin" does not. getSelectedCostCentre instead
                            // compares whole names ignoring case.
                            if (costCentre.mCostCentreName.contains(enteredText)) {
                                mCostCentreList.add(costCentre);
                            }
                        }

                        mSpotCostCentreRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setChargeCodeAdapter(List<CostCentre> costCentreList) {
        // Copies the entries into the backing list, so later filtering never changes the
        // configuration's own list.
        mCostCentreList.addAll(costCentreList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mCostCentreRV.setLayoutManager(layoutManager);

        // Taps on entries come back to this fragment through onCostCentreClicked.
        mSpotCostCentreRecyclerAdapter = new SpotCostCentreRecyclerAdapter(mCostCentreList, this);
        mCostCentreRV.setAdapter(mSpotCostCentreRecyclerAdapter);
    }

    private void setOfficeAdapter() {
        mOfficeListRecyclerAdapter = new OfficeListRecyclerAdapter(getActivity(), mOfficeList, this);
        // Offices scroll horizontally; the vendor list below is laid out the same way.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mOfficeRv.setLayoutManager(layoutManager);
        mOfficeRv.setAdapter(mOfficeListRecyclerAdapter);
    }

    private void setVendorAdapter() {
        mVendorListRecyclerAdapter = new VendorListRecyclerAdapter(getActivity(), mSpotConfiguration.mVendorList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVendorRv.setLayoutManager(layoutManager);
        mVendorRv.setAdapter(mVendorListRecyclerAdapter);
    }

    @Override
    public void onCostCentreClicked(CostCentre costCentre) {
        // setText fires the watcher, which filters the list and shows it again, so hiding the list
        // must come after this call.
        mCostCentreEt.setText(costCentre.mCostCentreName);
        mCostCentreRV.setVisibility(View.GONE);
        mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_down);
        mCostCentreActionExpanded = false;
    }

    @Override
    public void onOfficeSelect(Office office) {
        // The choice is only recorded here; goToNext reads it through getSelectedOffice.
        mSelectedOffice = office;
    }

    @Override
    public void onVendorSelect(Vendor vendor) {
        mSelectedVendor = vendor;
    }

    public Office getSelectedOffice() {
        return mSelectedOffice;
    }

    public Vendor getSelectedVendor() {
        return mSelectedVendor;
    }

    public String getTransportManagerEmailId() {
        // Both approver getters trim their text, so input made only of spaces counts as empty in
        // goToNext's checks.
        return mTeamManagerEmailEt.getText().toString().trim();
    }

    public String getTransportManagerName() {
        return mTeamManagerNameEt.getText().toString().trim();
    }

    public String getFlightOrOtherDetails() {
        return mFlightOrOtherDetailsEt.getText().toString().trim();
    }

    public String getReasonPurpose() {
        // With no adapter set, as when the reason section is hidden, there is no selected item and
        // the result is null.
        if (mReasonPurposeSpinner.getSelectedItem() == null) {
            return null;
        }
        String selectedReason = mReasonPurposeSpinner.getSelectedItem().toString();
        // The prompt row counts as no choice, so it yields null and fails the reason check in
        // goToNext.
        if (TextUtils.isEmpty(selectedReason) || getString(R.string.enter_reason_purpose).equals(selectedReason)) {
            return null;
        }
        return selectedReason;
    }

    public CostCentre getSelectedCostCentre() {
        String enteredText = mCostCentreEt.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            return null;
        }

        // Whole-name match ignoring case: " finance " trims to "finance" and returns the
        // configured "Finance" entry.
        for (CostCentre costCentre : mSpotConfiguration.mCostCentreList) {
            if (costCentre.mCostCentreName.equalsIgnoreCase(enteredText)) {
                return costCentre;
            }
        }

        // To handle a scenario where user want to enter custom name of cost centre string.
        CostCentre costCentre = new CostCentre();
        // Unmatched text becomes a new cost centre that carries only the name, and each call
        // builds a fresh object.
        costCentre.mCostCentreName = enteredText;
        return costCentre;
    }

    /**
     * The next button is bound here even though it has no field in this class.
     */
    @OnClick({R.id.data_layout, R.id.iw_cost_centre_action, R.id.next_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.data_layout:
                Utility.hideKeyboard(getActivity(), mDataLayout);
                break;

            case R.id.iw_cost_centre_action:
                // The toggle follows the flag rather than the view's visibility, so the flag must
                // stay in step with the list.
                if (mCostCentreActionExpanded) {
                    mCostCentreRV.setVisibility(View.GONE);
                    mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_down);
                    mCostCentreActionExpanded = false;
                } else {
                    mCostCentreRV.setVisibility(View.VISIBLE);
                    mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                    mCostCentreActionExpanded = true;
                }
                break;

            case R.id.next_btn:
                goToNext();
                break;
        }
    }

    private void goToNext() {
        SpotBookingModel.Traveller traveller;

        // New mode starts an empty model with a trip detail and a traveller list. Edit mode reuses
        // the first traveller so its other fields survive.
        if (!mIsEditEnabled) {
            mSpotBookingModel = new SpotBookingModel();
            mSpotBookingModel.mTripDetail = new SpotBookingModel.TripDetail();
            mSpotBookingModel.mTravellerList = new ArrayList<>();
            traveller = new SpotBookingModel.Traveller();
        } else {
            traveller = mSpotBookingModel.mTravellerList.get(0);
        }

        // Checks stop at the first failure with a toast, and the model is filled only after all of
        // them pass.
        if (mSpotConfiguration.mManagerApprovalRequired && TextUtils.isEmpty(getTransportManagerName())) {
            showToast(getString(R.string.please_enter_transport_manager_approver_name_key));
            return;
        }

        // When approval is required, the email must be non-empty and must also pass
        // StringManipulationHelper.isValidEmail.
        if (mSpotConfiguration.mManagerApprovalRequired && (TextUtils.isEmpty(getTransportManagerEmailId()) || !StringManipulationHelper.isValidEmail(getTransportManagerEmailId()))) {
            showToast(getString(R.string.please_enter_valid_email_address_of_transport_manager_approver_key));
            return;
        }

        // This is never null for typed text, because unmatched text becomes a custom cost centre;
        // only an empty field fails here.
        if (getSelectedCostCentre() == null) {
            showToast(getString(R.string.please_select_or_enter_a_cost_centre_key));
            return;
        }

        // Office and vendor are checked only when the configuration requires them.
        if (mSpotConfiguration.mOfficeSelectionRequired && getSelectedOffice() == null) {
            showToast(getString(R.string.please_select_a_office_key));
            return;
        }

        if (mSpotConfiguration.mVendorSelectionRequired && getSelectedVendor() == null) {
            showToast(getString(R.string.please_select_a_vendor_key));
            return;
        }

        if (mSpotConfiguration.mIsReasonSelectionRequired && TextUtils.isEmpty(getReasonPurpose())) {
            showToast(getString(R.string.please_select_a_reason_purpose_key));
            return;
        }

        // Traveller identity always comes from the signed-in profile, overwriting any earlier
        // values in edit mode.
        traveller.mTravellerType = "SELF";
        traveller.mTravellerName = sessionManager.getProfileModel().name;
        traveller.mTravellerMobile = sessionManager.getProfileModel().phoneNumber;
        traveller.mTravellerEmployeeId = sessionManager.getProfileModel().employeeId;
        traveller.mTravellerEmail = sessionManager.getProfileModel().email;

        // Gender is set only for "male" or "female" in any letter case, stored in upper case. Any
        // other value leaves the field as it was.
        if (MALE.equalsIgnoreCase(sessionManager.getProfileModel().getGender())) {
            traveller.mTravellerGender = MALE;
        } else if (FEMALE.equalsIgnoreCase(sessionManager.getProfileModel().getGender())) {
            traveller.mTravellerGender = FEMALE;
        }

        if (mIsEditEnabled) {
            // Edit mode replaces the reused traveller in place and new mode inserts into the empty
            // list, so the self traveller ends up at index 0 either way.
            mSpotBookingModel.mTravellerList.set(0, traveller);
        } else {
            mSpotBookingModel.mTravellerList.add(0, traveller);
        }

        // Calls getSelectedCostCentre again, so a custom name yields a new object, separate from
        // the one checked above.
        mSpotBookingModel.mCostCentre = getSelectedCostCentre();

        if (mSpotConfiguration.mManagerApprovalRequired) {
            // An approver kept from the edited model is reused, so only its name and email are
            // overwritten.
            if (mSpotBookingModel.mApprover == null) {
                mSpotBookingModel.mApprover = new SpotBookingModel.Approver();
            }

            mSpotBookingModel.mApprover.mApproverEmail = getTransportManagerEmailId();
            mSpotBookingModel.mApprover.mApproverName = getTransportManagerName();
        }

        if (mSpotConfiguration.mVendorSelectionRequired) {
            mSpotBookingModel.mTripDetail.mVendor = getSelectedVendor();
        }

        if (mSpotConfiguration.mOfficeSelectionRequired) {
            mSpotBookingModel.mOffice = mSelectedOffice;
        }

        mSpotBookingModel.mOtherDetails = getFlightOrOtherDetails();
        // The reason is null when the spinner shows the prompt or has no adapter.
        mSpotBookingModel.mReason = getReasonPurpose();

        Intent spotLocationIntent = new Intent(getActivity(), SpotLocationSelectionActivity.class);
        spotLocationIntent.putExtra("spot_booking_model", mSpotBookingModel);

        // The edit flag is added only in edit mode; new bookings carry no such extra.
        if (mIsEditEnabled) {
            spotLocationIntent.putExtra("spot_edit_trip", mIsEditEnabled);
        }

        startActivity(spotLocationIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is present only when newInstance received a model, which is what turns on edit
        // mode.
        if (getArguments() != null && getArguments().containsKey("spot_edit_trip")) {
            mSpotBookingModel = getArguments().getParcelable("spot_edit_trip");
            mIsEditEnabled = true;
        }
    }
}
