/*
 * Collects the details of one firm traveller in a spot-booking form, then passes them on to
 * location selection. onCreate decides between create and edit mode from the fragment arguments.
 * handlePostOnCreateView then reads the shared SpotConfiguration, shows or hides the office,
 * reason, manager and vendor sections from its flags, and either applies defaults or prefills
 * every field from the stored booking. The adapters report office, vendor and cost centre picks
 * back through the callback methods, which store them in fields. The next button runs goToNext,
 * which validates in a fixed order, writes the values into a SpotBookingModel and starts
 * SpotLocationSelectionActivity with it.
 */
package com.rallevik.ets.spotbooking.network.fragment;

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
import android.widget.RadioButton;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for all three list adapters: the cost centre, office and vendor
 * adapters are each built with this fragment and report clicks through onCostCentreClicked,
 * onOfficeSelect and onVendorSelect.
 */
public class FirmPersonSpotBookingFragment extends BaseFragment implements SpotCostCentreRecyclerAdapter.CostCentreSelectCallback,
        OfficeListRecyclerAdapter.OnOfficeSelectCallBack, VendorListRecyclerAdapter.OnVendorSelectionCallback {
    private final String TAG = FirmPersonSpotBookingFragment.class.getSimpleName();
    @BindView(R.id.cost_centre_et)
    EditText mCostCentreEt;
    @BindView(R.id.cost_centre_rv)
    RecyclerView mCostCentreRV;
    @BindView(R.id.cost_centre_action_iw)
    ImageView mCostCentreActionIw;
    @BindView(R.id.office_heading_tv)
    TextView mOfficeHeadingTv;
    @BindView(R.id.vendor_tv)
    TextView mVendorTv;
    @BindView(R.id.office_rv)
    RecyclerView mOfficeRv;
    @BindView(R.id.reason_purpose_layout)
    LinearLayout mReasonPurposeLayout;
    @BindView(R.id.reason_purpose_spinner)
    Spinner mReasonPurposeSpinner;
    @BindView(R.id.flight_or_other_details_et)
    EditText mFlightOrOtherDetailsEt;
    @BindView(R.id.team_manager_name_et)
    EditText mTeamManagerNameEt;
    @BindView(R.id.team_manager_email_et)
    EditText mTeamManagerEmailEt;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.vendor_rv)
    RecyclerView mVendorRv;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.team_manager_heading_tv)
    TextView mTeamManagerHeadingTv;
    @BindView(R.id.female_rb)
    RadioButton mFemaleRadioButton;
    @BindView(R.id.dont_know_rb)
    RadioButton mDontKnowRadioButton;
    @BindView(R.id.department_et)
    EditText mDepartmentEt;
    @BindView(R.id.male_rb)
    RadioButton mMaleRadioButton;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.employee_id_et)
    EditText mEmployeeIdEt;
    @BindView(R.id.team_manager_layout)
    LinearLayout mTeamManagerLayout;
    /**
     * getFirmPersonGender returns one of these three values, and goToNext writes it into the
     * traveller. Edit mode reads a stored gender back by comparing it case-insensitively with the
     * literal "MALE" and "FEMALE" strings; any other value, including null, selects the don't-know
     * radio button.
     */
    private final String MALE = "MALE";
    private final String FEMALE = "FEMALE";
    private final String OTHER = "OTHER";
    /**
     * The rows currently offered as cost centre suggestions. setChargeCodeAdapter hands this list
     * to the adapter, and the text watcher then changes it in place with clear and add calls
     * followed by notifyDataSetChanged rather than assigning a new list.
     */
    private List<CostCentre> mCostCentreList = new ArrayList<>();
    /**
     * Holds only configuration entries whose mLocType is exactly "OFFICE", filled by
     * setOfficeList. Edit mode matches the stored office against positions in this filtered list,
     * not in the full configuration list.
     */
    private ArrayList<Office> mOfficeList = new ArrayList<>();
    private SpotConfiguration mSpotConfiguration;
    private SpotBookingModel mSpotBookingModel;
    private SpotCostCentreRecyclerAdapter mSpotCostCentreRecyclerAdapter;
    private OfficeListRecyclerAdapter mOfficeListRecyclerAdapter;
    /**
     * True once onCreate finds a booking in the arguments. It chooses prefill versus defaults in
     * handlePostOnCreateView, and in goToNext it chooses between building a new model and updating
     * the stored one in place.
     */
    private boolean mIsEditEnabled;
    /**
     * Mirrors whether the cost centre suggestion list is visible, so the arrow icon knows whether
     * a tap should collapse or expand it; every place that changes the list's visibility also
     * updates this flag and the arrow image.
     */
    private boolean mCostCentreActionExpanded;
    private VendorListRecyclerAdapter mVendorListRecyclerAdapter;
    /**
     * Current vendor and office picks. Defaults or edit prefill set them first, adapter callbacks
     * replace them, and goToNext validates them and copies them into the model only when the
     * matching section is required.
     */
    private Vendor mSelectedVendor;
    private Office mSelectedOffice;

    public FirmPersonSpotBookingFragment() {
    }

    /**
     * A null booking produces a fragment with no arguments, which onCreate treats as create mode.
     * A non-null booking is stored under "spot_edit_trip", the key onCreate looks for.
     */
    public static FirmPersonSpotBookingFragment newInstance(SpotBookingModel spotEditTrip) {
        FirmPersonSpotBookingFragment firmPersonSpotBookingFragment = new FirmPersonSpotBookingFragment();
        if (spotEditTrip != null) {
            Bundle args = new Bundle();
            args.putParcelable("spot_edit_trip", spotEditTrip);
            firmPersonSpotBookingFragment.setArguments(args);
        }
        return firmPersonSpotBookingFragment;
    }

    @Override
    public View getOnCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.firm_person_spot_layout, viewGroup, false);
    }

    @Override
    public void handlePostOnCreateView(Bundle savedInstanceState) {
        // Every section flag, list and default below comes from this singleton configuration. The
        // code reads its fields without a null check, so the configuration must already be set
        // before the view is built.
        mSpotConfiguration = SpotConfigurationSingalton.getSpotConfiguration();

        if (mSpotConfiguration.mOfficeSelectionRequired) {
            mOfficeHeadingTv.setVisibility(View.VISIBLE);
            mOfficeRv.setVisibility(View.VISIBLE);
            // The filtered office list is built here, before setOfficeAdapter or
            // setSelectedOfficeForEdit use it, and only when office selection is required.
            setOfficeList();
        } else {
            mOfficeHeadingTv.setVisibility(View.GONE);
            mOfficeRv.setVisibility(View.GONE);
        }

        // The reason section appears only when reasons are required and the configuration supplies
        // at least one. A required flag with an empty or null list hides it.
        if (mSpotConfiguration.mIsReasonSelectionRequired && mSpotConfiguration.mReasonList != null && mSpotConfiguration.mReasonList.size() > 0) {
            mReasonPurposeLayout.setVisibility(View.VISIBLE);
            setReasonPurposeAdapter();
        } else mReasonPurposeLayout.setVisibility(View.GONE);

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

        // The cost centre adapter and its listeners are set up in both modes, before any prefill.
        // The text watcher notifies this adapter, so the adapter must exist first. Because the
        // watcher is already attached, the later setText of a stored cost centre runs the filter
        // and expands the suggestion list.
        setChargeCodeAdapter(mSpotConfiguration.mCostCentreList);
        setCostCentreEnterCallback();

        // edit
        if (!mIsEditEnabled) {
            // In create mode the male radio button starts checked, and when vendor selection is
            // required the first configured vendor becomes the selection. The vendor check in
            // goToNext therefore passes even without a tap.
            setDefaultGenderSelection();
            if (mSpotConfiguration.mOfficeSelectionRequired) {
                setOfficeAdapter();
            }

            if (mSpotConfiguration.mVendorSelectionRequired) {
                mSelectedVendor = mSpotConfiguration.mVendorList.get(0);
                setVendorAdapter();
            }

            // New bookings start with the approver from the configuration, and both fields stay
            // editable.
            if (mSpotConfiguration.mManagerApprovalRequired) {
                if (!TextUtils.isEmpty(mSpotConfiguration.mApproverName)) {
                    mTeamManagerNameEt.setText(mSpotConfiguration.mApproverName);
                }
                if (!TextUtils.isEmpty(mSpotConfiguration.mApproverEmailId)) {
                    mTeamManagerEmailEt.setText(mSpotConfiguration.mApproverEmailId);
                }
            }
        } else {
            mIsEditEnabled = true;
            setGenderSelectionForEdit();
            setSelectedOfficeForEdit();
            setApproverDetailsForEdit();
            setVendorSelectionForEdit();

            if (!TextUtils.isEmpty(mSpotBookingModel.mOtherDetails)) {
                mFlightOrOtherDetailsEt.setText(mSpotBookingModel.mOtherDetails);
            }

            if (mSpotConfiguration.mIsReasonSelectionRequired && mSpotConfiguration.mReasonList != null && mSpotConfiguration.mReasonList.size() > 0) {
                // The stored reason is restored only when it appears in the configured list;
                // otherwise the spinner stays on the prompt. For example, with reasons [A, B] and
                // a stored B, indexOf gives 1 and the spinner selects position 2.
                if (!TextUtils.isEmpty(mSpotBookingModel.mReason) && mSpotConfiguration.mReasonList.contains(mSpotBookingModel.mReason)) {
                    int index = mSpotConfiguration.mReasonList.indexOf(mSpotBookingModel.mReason);
                    mReasonPurposeSpinner.setSelection(index + 1); // because first value is sample text so correct position will be (index + 1)
                }
            }

            if (mSpotBookingModel.mCostCentre != null && !TextUtils.isEmpty(mSpotBookingModel.mCostCentre.mCostCentreName)) {
                mCostCentreEt.setText(mSpotBookingModel.mCostCentre.mCostCentreName);
            }


            // Edit mode takes the traveller at position 0 of the stored booking, the same slot
            // goToNext later overwrites with set(0, ...).
            SpotBookingModel.Traveller traveller = mSpotBookingModel.mTravellerList.get(0);
            if (!TextUtils.isEmpty(traveller.mTravellerName)) {
                mNameEt.setText(traveller.mTravellerName);
            }

            if (!TextUtils.isEmpty(traveller.mTravellerEmail)) {
                mEmailEt.setText(traveller.mTravellerEmail);
            }

            if (!TextUtils.isEmpty(traveller.mTravellerMobile)) {
                mMobileEt.setText(traveller.mTravellerMobile);
            }

            if (!TextUtils.isEmpty(traveller.mTravellerEmployeeId)) {
                mEmployeeIdEt.setText(traveller.mTravellerEmployeeId);
            }

            if (!TextUtils.isEmpty(traveller.mTravellerDepartment)) {
                mDepartmentEt.setText(traveller.mTravellerDepartment);
            }
        }

        // Applied after prefill, in both modes, to every text field of the form.
        Utility.disableTextSelection(mNameEt);
        Utility.disableTextSelection(mEmailEt);
        Utility.disableTextSelection(mEmployeeIdEt);
        Utility.disableTextSelection(mMobileEt);
        Utility.disableTextSelection(mDepartmentEt);
        Utility.disableTextSelection(mTeamManagerNameEt);
        Utility.disableTextSelection(mTeamManagerEmailEt);
        Utility.disableTextSelection(mFlightOrOtherDetailsEt);
        Utility.disableTextSelection(mCostCentreEt);
    }

    /**
     * The spinner's position 0 is a prompt string, followed by the configured reasons in order.
     * getReasonPurpose recognises the prompt and reports it as no reason.
     */
    private void setReasonPurposeAdapter() {
        List<String> reasonList = new ArrayList<>();
        reasonList.add(getString(R.string.enter_reason_purpose));
        reasonList.addAll(mSpotConfiguration.mReasonList);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.reason_spinner_layout, reasonList);
        arrayAdapter.setDropDownViewResource(R.layout.reason_spinner_layout);
        mReasonPurposeSpinner.setAdapter(arrayAdapter);
    }

    /**
     * Exactly one radio button ends up checked, because each branch explicitly unchecks the other
     * two.
     */
    private void setGenderSelectionForEdit() {
        String gender = mSpotBookingModel.mTravellerList.get(0).mTravellerGender;
        if ("MALE".equalsIgnoreCase(gender)) {
            mMaleRadioButton.setChecked(true);
            mFemaleRadioButton.setChecked(false);
            mDontKnowRadioButton.setChecked(false);
        } else if ("FEMALE".equalsIgnoreCase(gender)) {
            mFemaleRadioButton.setChecked(true);
            mMaleRadioButton.setChecked(false);
            mDontKnowRadioButton.setChecked(false);
        } else {
            mDontKnowRadioButton.setChecked(true);
            mFemaleRadioButton.setChecked(false);
            mMaleRadioButton.setChecked(false);
        }
    }

    /**
     * Keeps configuration order and skips every location whose type is not "OFFICE"; repeated
     * calls would append the same offices again.
     */
    private void setOfficeList() {
        for (Office office : mSpotConfiguration.mOfficeList) {
            if ("OFFICE".equals(office.mLocType)) {
                mOfficeList.add(office);
            }
        }
    }

    /**
     * The vendor adapter is attached in edit mode even when the vendor section is hidden. When the
     * stored vendor's id matches a configured vendor at position i, the adapter marks position i
     * and redraws only that row. When nothing matches, mSelectedVendor still holds the stored
     * vendor, but no row is marked.
     */
    private void setVendorSelectionForEdit() {
        setVendorAdapter();

        if (mSpotConfiguration.mVendorSelectionRequired && mSpotBookingModel.mTripDetail.mVendor != null) {
            mSelectedVendor = mSpotBookingModel.mTripDetail.mVendor;
            for (int i = 0; i < mSpotConfiguration.mVendorList.size(); i++) {
                if (mSpotBookingModel.mTripDetail.mVendor.mVendorId.equals(mSpotConfiguration.mVendorList.get(i).mVendorId)) {
                    mVendorListRecyclerAdapter.setSelectedVendor(i);
                    mVendorListRecyclerAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * When approval is required and the booking already has an approver, the stored name and email
     * fill the fields. Both fields are then disabled and given the disabled border, so an existing
     * booking keeps its approver. goToNext still reads these fields and copies their text back.
     */
    private void setApproverDetailsForEdit() {
        if (mSpotConfiguration.mManagerApprovalRequired && mSpotBookingModel.mApprover != null) {
            if (!TextUtils.isEmpty(mSpotBookingModel.mApprover.mApproverName)) {
                mTeamManagerNameEt.setText(mSpotBookingModel.mApprover.mApproverName);
            }

            if (!TextUtils.isEmpty(mSpotBookingModel.mApprover.mApproverEmail)) {
                mTeamManagerEmailEt.setText(mSpotBookingModel.mApprover.mApproverEmail);
            }

            mTeamManagerNameEt.setEnabled(false);
            mTeamManagerNameEt.setBackground(getActivity().getResources().getDrawable(R.drawable.spot_edit_text_disable_round_border));

            mTeamManagerEmailEt.setEnabled(false);
            mTeamManagerEmailEt.setBackground(getActivity().getResources().getDrawable(R.drawable.spot_edit_text_disable_round_border));
        }
    }

    /**
     * Matches the stored office to the filtered office list by mGuid and marks the first match in
     * the adapter. If no guid matches, mSelectedOffice still holds the stored office, but no row
     * is highlighted.
     */
    private void setSelectedOfficeForEdit() {
        if (mSpotConfiguration.mOfficeSelectionRequired && mSpotBookingModel.mOffice != null) {
            setOfficeAdapter();
            mSelectedOffice = mSpotBookingModel.mOffice;
            if (mSelectedOffice != null) {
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

    /**
     * Three listeners work together on the cost centre field. A touch opens the suggestions, focus
     * shows or hides them, and typing filters them.
     */
    private void setCostCentreEnterCallback() {
        mCostCentreEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mCostCentreRV.setVisibility(View.VISIBLE);
                mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                mCostCentreActionExpanded = true;
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally (focus, cursor placement, keyboard).
                return false;
            }
        });

        mCostCentreEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
                String input = mCostCentreEt.getText().toString().trim();
                // Clearing the field restores every configured cost centre but leaves the list's
                // visibility as it was.
                if (TextUtils.isEmpty(input)) {
                    mCostCentreList.clear();
                    mCostCentreList.addAll(mSpotConfiguration.mCostCentreList);
                    mSpotCostCentreRecyclerAdapter.notifyDataSetChanged();
                } else {
                    mCostCentreRV.setVisibility(View.VISIBLE);
                    mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                    mCostCentreActionExpanded = true;

                    mCostCentreList.clear();
                    for (CostCentre costCentre : mSpotConfiguration.mCostCentreList) {
                        // This is a case-sensitive substring match: typing "12" keeps "CC-123" and
                        // "120", while "cc" does not match "CC-123". getSelectedCostCentre, by
                        // contrast, compares whole names ignoring case.
                        if (costCentre.mCostCentreName.contains(input)) {
                            mCostCentreList.add(costCentre);
                        }
                    }
                    mSpotCostCentreRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Seeds the suggestion list with the full set of configured cost centres and shows it as a
     * vertical list; the filter later changes this same list.
     */
    private void setChargeCodeAdapter(List<CostCentre> costCentreList) {
        mCostCentreList.addAll(costCentreList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mCostCentreRV.setLayoutManager(layoutManager);
        mSpotCostCentreRecyclerAdapter = new SpotCostCentreRecyclerAdapter(mCostCentreList, FirmPersonSpotBookingFragment.this);
        mCostCentreRV.setAdapter(mSpotCostCentreRecyclerAdapter);
    }

    private void setDefaultGenderSelection() {
        mMaleRadioButton.setChecked(true);
        mFemaleRadioButton.setChecked(false);
        mDontKnowRadioButton.setChecked(false);
    }

    /**
     * Offices are shown as a horizontal strip built from the filtered list, so adapter positions
     * are indexes into mOfficeList.
     */
    private void setOfficeAdapter() {
        mOfficeListRecyclerAdapter = new OfficeListRecyclerAdapter(getActivity(), mOfficeList, FirmPersonSpotBookingFragment.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mOfficeRv.setLayoutManager(layoutManager);
        mOfficeRv.setAdapter(mOfficeListRecyclerAdapter);
    }

    /**
     * The adapter gets the configuration's vendor list directly, so its positions equal the
     * indexes used in setVendorSelectionForEdit.
     */
    private void setVendorAdapter() {
        mVendorListRecyclerAdapter = new VendorListRecyclerAdapter(getActivity(), mSpotConfiguration.mVendorList, FirmPersonSpotBookingFragment.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVendorRv.setLayoutManager(layoutManager);
        mVendorRv.setAdapter(mVendorListRecyclerAdapter);
    }

    /**
     * Returns null when the spinner has no item selected, or when the selected item is the prompt
     * string added at position 0. Otherwise it returns the reason text exactly as configured.
     */
    public String getReasonPurpose() {
        if (mReasonPurposeSpinner.getSelectedItem() == null) {
            return null;
        }
        String reason = mReasonPurposeSpinner.getSelectedItem().toString();
        if (!TextUtils.isEmpty(reason) && !getString(R.string.enter_reason_purpose).equals(reason)) {
            return reason;
        }
        return null;
    }

    /**
     * ButterKnife routes both the next button and the cost centre arrow icon here; the arrow
     * simply flips the suggestion list and mCostCentreActionExpanded.
     */
    @OnClick({R.id.btn_next, R.id.cost_centre_action_iw})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                goToNext();
                break;
            case R.id.cost_centre_action_iw:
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
            default:
                break;
        }
    }

    /**
     * In create mode each tap starts a fresh model, so input from a failed earlier attempt never
     * lingers. In edit mode the passed booking and its first traveller are updated in place.
     */
    private void goToNext() {
        SpotBookingModel.Traveller traveller;

        if (!mIsEditEnabled) {
            mSpotBookingModel = new SpotBookingModel();
            mSpotBookingModel.mTripDetail = new SpotBookingModel.TripDetail();
            mSpotBookingModel.mTravellerList = new ArrayList<>();
            traveller = new SpotBookingModel.Traveller();
        } else {
            traveller = mSpotBookingModel.mTravellerList.get(0);
        }

        // The checks run in a fixed order, and only the first failure is shown as a toast, with
        // nothing written to the model. Department and flight details are optional.
        if (TextUtils.isEmpty(getFirmPersonName())) {
            showToast(getString(R.string.please_enter_firm_person_name_key));
        } else if (TextUtils.isEmpty(getFirmPersonEmail()) || !StringManipulationHelper.isValidEmail(getFirmPersonEmail())) {
            showToast(getString(R.string.please_enter_valid_firm_person_email_address_key));
        } else if (TextUtils.isEmpty(getFirmPersonMobileNumber()) || (!getFirmPersonMobileNumber().matches("[0-9]+") || getFirmPersonMobileNumber().length() < 10)) {
            showToast(getString(R.string.please_enter_valid_mobile_number_of_firm_person_key));
        } else if (TextUtils.isEmpty(getFirmPersonEmployeeId())) {
            showToast(getString(R.string.please_enter_valid_employee_id_of_firm_person_key));
        } else if (TextUtils.isEmpty(getFirmPersonGender())) {
            showToast(getString(R.string.please_enter_firm_person_gender_key));
        } else if (mSpotConfiguration.mManagerApprovalRequired && TextUtils.isEmpty(getTransportManagerName())) {
            showToast(getString(R.string.please_enter_transport_manager_approver_name_key));
        } else if (mSpotConfiguration.mManagerApprovalRequired && (TextUtils.isEmpty(getTransportManagerEmailId()) || !StringManipulationHelper.isValidEmail(getTransportManagerEmailId()))) {
            showToast(getString(R.string.please_enter_valid_email_address_of_transport_manager_approver_key));
        } else if (getSelectedCostCentre() == null) {
            showToast(getString(R.string.please_select_or_enter_a_cost_centre_key));
        } else if (mSpotConfiguration.mOfficeSelectionRequired && getSelectedOffice() == null) {
            showToast(getString(R.string.please_select_a_office_key));
        } else if (mSpotConfiguration.mIsReasonSelectionRequired && TextUtils.isEmpty(getReasonPurpose())) {
            showToast(getString(R.string.please_select_a_reason_purpose_key));
        } else if (mSpotConfiguration.mVendorSelectionRequired && getSelectedVendor() == null) {
            showToast(getString(R.string.please_select_a_vendor_key));
        } else {
            traveller.mTravellerName = getFirmPersonName();
            traveller.mTravellerEmail = getFirmPersonEmail();
            traveller.mTravellerMobile = getFirmPersonMobileNumber();
            traveller.mTravellerDepartment = getFirmPersonDepartment();
            traveller.mTravellerGender = getFirmPersonGender();
            traveller.mTravellerEmployeeId = getFirmPersonEmployeeId();
            traveller.mTravellerType = "FIRM"; // because its firm spot booking

            // Edit mode replaces the traveller at position 0. Create mode inserts it into the new,
            // empty list, so both paths leave the firm traveller first.
            if (mIsEditEnabled) {
                mSpotBookingModel.mTravellerList.set(0, traveller);
            } else {
                mSpotBookingModel.mTravellerList.add(0, traveller);
            }

            mSpotBookingModel.mCostCentre = getSelectedCostCentre();

            // The approver object is created only when missing, so in edit mode the stored
            // approver is reused and only its name and email are overwritten.
            if (mSpotConfiguration.mManagerApprovalRequired) {
                if (mSpotBookingModel.mApprover == null) {
                    mSpotBookingModel.mApprover = new SpotBookingModel.Approver();
                }
                mSpotBookingModel.mApprover.mApproverEmail = getTransportManagerEmailId();
                mSpotBookingModel.mApprover.mApproverName = getTransportManagerName();
            }

            // Vendor and office are copied only when their sections are required. Otherwise an
            // edited booking keeps its previous values, and a new booking leaves them null.
            if (mSpotConfiguration.mVendorSelectionRequired) {
                mSpotBookingModel.mTripDetail.mVendor = mSelectedVendor;
            }

            if (mSpotConfiguration.mOfficeSelectionRequired) {
                mSpotBookingModel.mOffice = mSelectedOffice;
            }

            // Both are always written. The reason becomes null when the spinner shows the prompt,
            // and the details become an empty string when the field is blank.
            mSpotBookingModel.mOtherDetails = getFlightOrOtherDetails();
            mSpotBookingModel.mReason = getReasonPurpose();

            // The whole model travels as the "spot_booking_model" extra. Edit mode also adds a
            // boolean under "spot_edit_trip", the same key that carries the booking in this
            // fragment's arguments.
            Intent intent = new Intent(getActivity(), SpotLocationSelectionActivity.class);
            intent.putExtra("spot_booking_model", mSpotBookingModel);
            if (mIsEditEnabled) {
                intent.putExtra("spot_edit_trip", mIsEditEnabled);
            }
            startActivity(intent);
        }

    }

    /**
     * setText triggers the text watcher, which expands the suggestion list again. The three lines
     * after it then collapse the list, so they must stay after setText.
     */
    @Override
    public void onCostCentreClicked(CostCentre costCentre) {
        mCostCentreEt.setText(costCentre.mCostCentreName);
        mCostCentreRV.setVisibility(View.GONE);
        mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_down);
        mCostCentreActionExpanded = false;
    }

    /**
     * No presenter backs this form, so null is returned.
     */
    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    @Override
    public void onOfficeSelect(Office office) {
        mSelectedOffice = office;
    }

    public Office getSelectedOffice() {
        return mSelectedOffice;
    }

    @Override
    public void onVendorSelect(Vendor vendor) {
        mSelectedVendor = vendor;
    }

    public Vendor getSelectedVendor() {
        return mSelectedVendor;
    }

    /**
     * Like the other text getters below, this returns the trimmed field text, never null, which is
     * empty when the field is blank or holds only spaces.
     */
    public String getTransportManagerEmailId() {
        return mTeamManagerEmailEt.getText().toString().trim();
    }

    public String getTransportManagerName() {
        return mTeamManagerNameEt.getText().toString().trim();
    }

    public String getFirmPersonName() {
        return mNameEt.getText().toString().trim();
    }

    public String getFirmPersonEmail() {
        return mEmailEt.getText().toString().trim();
    }

    public String getFirmPersonMobileNumber() {
        return mMobileEt.getText().toString().trim();
    }

    public String getFirmPersonDepartment() {
        return mDepartmentEt.getText().toString().trim();
    }

    public String getFirmPersonEmployeeId() {
        return mEmployeeIdEt.getText().toString().trim();
    }

    /**
     * Falls back to OTHER whenever neither male nor female is checked, including when the
     * don't-know button is checked.
     */
    public String getFirmPersonGender() {
        if (mMaleRadioButton.isChecked()) {
            return MALE;
        }
        if (mFemaleRadioButton.isChecked()) {
            return FEMALE;
        }
        return OTHER;
    }

    public String getFlightOrOtherDetails() {
        return mFlightOrOtherDetailsEt.getText().toString().trim();
    }

    /**
     * Empty text gives null. Otherwise, a configured cost centre whose name equals the text
     * ignoring case is returned, so "cc-1" returns the configured "CC-1" object. A name with no
     * match, such as "NEW-7", yields a new CostCentre with only its name set.
     */
    public CostCentre getSelectedCostCentre() {
        String costCentreName = mCostCentreEt.getText().toString().trim();
        if (TextUtils.isEmpty(costCentreName)) {
            return null;
        }

        for (CostCentre costCentre : mSpotConfiguration.mCostCentreList) {
            if (costCentre.mCostCentreName.equalsIgnoreCase(costCentreName)) {
                return costCentre;
            }
        }

        CostCentre costCentre = new CostCentre();
        costCentre.mCostCentreName = costCentreName;
        return costCentre;
    }

    /**
     * Runs before the view is built. It loads the booking under "spot_edit_trip" and turns on edit
     * mode only when newInstance supplied one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("spot_edit_trip")) {
            mSpotBookingModel = getArguments().getParcelable("spot_edit_trip");
            mIsEditEnabled = true;
        }
    }
}
