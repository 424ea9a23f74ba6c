/*
 * Collects a guest traveller's booking details, checks them, and passes a filled SpotBookingModel
 * to SpotLocationSelectionActivity. onCreate turns on edit mode when the arguments carry the model
 * that newInstance stored. handlePostOnCreateView then shows or hides the approver, reason and
 * vendor sections according to the shared spot configuration, and fills the form either with
 * defaults or from the model. The cost centre field drives a dropdown list: touch, focus, typing,
 * the arrow icon and item clicks all keep its visibility, arrow image and
 * mCostCentreActionExpanded in step. goToNext checks the fields in a fixed order and builds or
 * updates the model only when every check passes.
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
import com.rallevik.ets.spotbooking.network.adapter.SpotCostCentreRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.adapter.VendorListRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.spotmodel.CostCentre;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.spotbooking.network.spotmodel.Vendor;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click callback for both the cost centre dropdown adapter and the vendor list
 * adapter.
 */
public class GuestSpotBookingFragment extends BaseFragment implements
        SpotCostCentreRecyclerAdapter.CostCentreSelectCallback, VendorListRecyclerAdapter.OnVendorSelectionCallback {

    private final String TAG = GuestSpotBookingFragment.class.getSimpleName();

    /**
     * In edit mode this comes from the arguments. Otherwise it stays null until goToNext creates a
     * new one.
     */
    private SpotBookingModel mSpotBookingModel;

    /**
     * Read once from the singleton in handlePostOnCreateView; the code assumes it is non-null.
     * goToNext and the cost centre lookups read it later.
     */
    private SpotConfiguration mSpotConfiguration;

    private VendorListRecyclerAdapter mVendorListRecyclerAdapter;

    /**
     * These values are stored on the traveller. OTHER is returned whenever neither the male nor
     * the female button is checked.
     */
    private final String MALE = "MALE", FEMALE = "FEMALE", OTHER = "OTHER";

    @BindView(R.id.guest_booking_vendor_rv)
    RecyclerView mVendorRv;

    @BindView(R.id.guest_booking_vendor_tv)
    TextView mVendorTv;

    @BindView(R.id.guest_booking_edit_text_manager_email)
    EditText mTeamManagerEmailEt;

    @BindView(R.id.guest_booking_edit_text_manager_name)
    EditText mTeamManagerNameEt;

    @BindView(R.id.guest_booking_reason_purpose_layout)
    LinearLayout mReasonPurposeLayout;

    @BindView(R.id.guest_booking_manager_approval_layout)
    LinearLayout mTeamManagerLayout;

    @BindView(R.id.guest_booking_manager_approval_tv)
    TextView mTeamManagerHeadingTv;

    @BindView(R.id.guest_booking_edit_text_flight)
    EditText mFlightOrOtherDetailsEt;

    @BindView(R.id.guest_booking_edit_text_cost_centre)
    EditText mCostCentreEt;

    @BindView(R.id.guest_booking_cost_centre_recycler)
    RecyclerView mCostCentreRV;

    @BindView(R.id.guest_booking_cost_centre_action_iw)
    ImageView mCostCentreActionIw;

    @BindView(R.id.guest_booking_spinner_reason)
    Spinner mReasonPurposeSpinner;

    @BindView(R.id.guest_booking_radio_male)
    RadioButton mMaleRadioButton;

    @BindView(R.id.guest_booking_radio_female)
    RadioButton mFemaleRadioButton;

    @BindView(R.id.guest_booking_radio_dont_know)
    RadioButton mDontKnowRadioButton;

    @BindView(R.id.guest_booking_edit_text_guest_name)
    EditText mNameEt;

    @BindView(R.id.guest_booking_edit_text_guest_email)
    EditText mEmailEt;

    @BindView(R.id.guest_booking_edit_text_guest_mobile)
    EditText mMobileEt;

    @BindView(R.id.guest_booking_edit_text_guest_org)
    EditText mOrganisationEt;

    /**
     * Must match the dropdown's visibility and arrow image, because the icon click uses it to
     * decide whether to open or close.
     */
    private boolean mCostCentreActionExpanded;

    /**
     * Holds the cost centres currently offered in the dropdown. It is refilled in place, followed
     * by notifyDataSetChanged, instead of being replaced.
     */
    private List<CostCentre> mCostCentreList = new ArrayList<>();

    /**
     * Set true only in onCreate, when the arguments contain "spot_edit_trip".
     */
    private boolean mIsEditEnabled;

    /**
     * For a new booking this defaults to the first configured vendor, and in edit mode to the
     * model's vendor. Afterwards onVendorSelect replaces it.
     */
    private Vendor mSelectedVendor;

    private SpotCostCentreRecyclerAdapter mSpotCostCentreRecyclerAdapter;

    public GuestSpotBookingFragment() {
        super();
    }

    /**
     * A null model gives a fragment with no arguments, so it opens in new-booking mode.
     */
    public static GuestSpotBookingFragment newInstance(SpotBookingModel spotBookingModel) {
        GuestSpotBookingFragment guestSpotFragment = new GuestSpotBookingFragment();
        if (null != spotBookingModel) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("spot_edit_trip", spotBookingModel);
            guestSpotFragment.setArguments(bundle);
        }
        return guestSpotFragment;
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        // No presenter is supplied; validation and navigation are done in this fragment.
        return null;
    }

    @Override
    public View getOnCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.guest_spot_layout, viewGroup, false);
    }

    @Override
    public void handlePostOnCreateView(Bundle savedInstanceState) {
        // Fragment onCreate has already run by this point, so mIsEditEnabled and mSpotBookingModel
        // are settled before the branches below read them.
        mSpotConfiguration = SpotConfigurationSingalton.getSpotConfiguration();

        if (mSpotConfiguration.mManagerApprovalRequired) {
            mTeamManagerHeadingTv.setVisibility(View.VISIBLE);
            mTeamManagerLayout.setVisibility(View.VISIBLE);
        } else {
            mTeamManagerHeadingTv.setVisibility(View.GONE);
            mTeamManagerLayout.setVisibility(View.GONE);
        }

        // The reason section appears only when it is required and the list is non-empty. Otherwise
        // the spinner gets no adapter, and getReasonPurpose returns null.
        if (mSpotConfiguration.mIsReasonSelectionRequired &&
                mSpotConfiguration.mReasonList != null && mSpotConfiguration.mReasonList.size() > 0) {
            mReasonPurposeLayout.setVisibility(View.VISIBLE);
            setReasonPurposeAdapter();
        } else {
            mReasonPurposeLayout.setVisibility(View.GONE);
        }

        if (mSpotConfiguration.mVendorSelectionRequired) {
            mVendorTv.setVisibility(View.VISIBLE);
            mVendorRv.setVisibility(View.VISIBLE);
        } else {
            mVendorTv.setVisibility(View.GONE);
            mVendorRv.setVisibility(View.GONE);
        }

        // The adapter is built before the text watcher is attached, so the watcher can always
        // notify it.
        setChargeCodeAdapter(mSpotConfiguration.mCostCentreList);
        setCostCentreEnterCallback();

        // New booking: defaults come from the configuration. When vendor selection is required, at
        // least one configured vendor must exist, since element 0 is read. The vendor adapter is
        // set up only in that case here.
        if(!mIsEditEnabled) {
            setDefaultGenderSelection();
            if (mSpotConfiguration.mVendorSelectionRequired) {
                mSelectedVendor = mSpotConfiguration.mVendorList.get(0);
                setVendorAdapter();
            }
            // Pre-fills the approver from the configuration; empty values leave the fields blank.
            if (mSpotConfiguration.mManagerApprovalRequired) {
                if (!TextUtils.isEmpty(mSpotConfiguration.mApproverName)) {
                    mTeamManagerNameEt.setText(mSpotConfiguration.mApproverName);
                }
                if (!TextUtils.isEmpty(mSpotConfiguration.mApproverEmailId)) {
                    mTeamManagerEmailEt.setText(mSpotConfiguration.mApproverEmailId);
                }
            }
        }
        else {

            // Edit mode: the form is filled from the model passed in the arguments.
            setGenderSelectionForEdit();

            setApproverDetailsForEdit();

            setVendorSelectionForEdit();

            if (mSpotConfiguration.mIsReasonSelectionRequired
                    && null != mSpotConfiguration.mReasonList && mSpotConfiguration.mReasonList.size() > 0) {
                // A saved reason missing from the configured list leaves the hint selected.
                // Example: with reasons [A, B] and saved reason B, the index is 1 and the spinner
                // selection is 2.
                if (!TextUtils.isEmpty(mSpotBookingModel.mReason) && mSpotConfiguration.mReasonList.contains(mSpotBookingModel.mReason)) {
                    int selectedReasonIndex = mSpotConfiguration.mReasonList.indexOf(mSpotBookingModel.mReason);
                    // The first spinner entry is the hint text, so the reason list is shifted by one
                    mReasonPurposeSpinner.setSelection(selectedReasonIndex+1);
                }
            }

            // Other details are shown as saved, when present.
            if (!TextUtils.isEmpty(mSpotBookingModel.mOtherDetails)) {
                mFlightOrOtherDetailsEt.setText(mSpotBookingModel.mOtherDetails);
            }

            // The watcher is already attached, so setting this text runs onTextChanged. That
            // filters the list to matching names and opens the dropdown.
            if (null != mSpotBookingModel.mCostCentre && !TextUtils.isEmpty(mSpotBookingModel.mCostCentre.mCostCentreName)) {
                mCostCentreEt.setText(mSpotBookingModel.mCostCentre.mCostCentreName);
            }

            // The guest is the first traveller, so the list must have at least one entry.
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
            if (!TextUtils.isEmpty(traveller.mTravellerOrganization)) {
                mOrganisationEt.setText(traveller.mTravellerOrganization);
            }
        }

        // Applied in both modes to every text input on the form.
        Utility.disableTextSelection(mNameEt);
        Utility.disableTextSelection(mEmailEt);
        Utility.disableTextSelection(mMobileEt);
        Utility.disableTextSelection(mOrganisationEt);
        Utility.disableTextSelection(mTeamManagerNameEt);
        Utility.disableTextSelection(mTeamManagerEmailEt);
        Utility.disableTextSelection(mFlightOrOtherDetailsEt);
        Utility.disableTextSelection(mCostCentreEt);

    }

    /**
     * Position 0 holds the hint string, which getReasonPurpose treats as no selection. The
     * configured reasons therefore sit one position later.
     */
    private void setReasonPurposeAdapter() {
        List<String> reasonList = new ArrayList<>();
        reasonList.add(getString(R.string.enter_reason_purpose));
        reasonList.addAll(mSpotConfiguration.mReasonList);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.reason_spinner_layout, reasonList);
        arrayAdapter.setDropDownViewResource(R.layout.reason_spinner_layout);
        mReasonPurposeSpinner.setAdapter(arrayAdapter);
    }

    private void setGenderSelectionForEdit() {

        // Matching ignores case. Any other value, including null, checks the "don't know" button.
        String gender = mSpotBookingModel.mTravellerList.get(0).mTravellerGender;
        if (MALE.equalsIgnoreCase(gender)) {
            mMaleRadioButton.setChecked(true);
            mFemaleRadioButton.setChecked(false);
            mDontKnowRadioButton.setChecked(false);
        } else if (FEMALE.equalsIgnoreCase(gender)) {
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
     * The vendor adapter is created here even when vendor selection is not required. The saved
     * vendor is matched to a row by mVendorId. If no configured vendor matches, mSelectedVendor
     * still holds the saved vendor, but no row is highlighted.
     */
    private void setVendorSelectionForEdit() {
        setVendorAdapter();
        if (mSpotConfiguration.mVendorSelectionRequired && null != mSpotBookingModel.mTripDetail.mVendor) {
            mSelectedVendor = mSpotBookingModel.mTripDetail.mVendor;
            for (int index = 0; index < mSpotConfiguration.mVendorList.size(); index++) {
                if (mSpotBookingModel.mTripDetail.mVendor.mVendorId.equals(mSpotConfiguration.mVendorList.get(index).mVendorId)) {
                    mVendorListRecyclerAdapter.setSelectedVendor(index);
                    mVendorListRecyclerAdapter.notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    /**
     * Existing approver details are shown and then locked with a disabled border. goToNext still
     * copies these field values back into the model.
     */
    private void setApproverDetailsForEdit() {
        if (mSpotConfiguration.mManagerApprovalRequired && null != mSpotBookingModel.mApprover) {
            if (!TextUtils.isEmpty(mSpotBookingModel.mApprover.mApproverName)) {
                mTeamManagerNameEt.setText(mSpotBookingModel.mApprover.mApproverName);
            }
            if (!TextUtils.isEmpty(mSpotBookingModel.mApprover.mApproverEmail)) {
                mTeamManagerEmailEt.setText(mSpotBookingModel.mApprover.mApproverEmail);
            }

            mTeamManagerNameEt.setEnabled(false);
            mTeamManagerNameEt.setBackground(getActivity().getResources().
                    getDrawable(R.drawable.spot_edit_text_disable_round_border));

            mTeamManagerEmailEt.setEnabled(false);
            mTeamManagerEmailEt.setBackground(getActivity().getResources().
                    getDrawable(R.drawable.spot_edit_text_disable_round_border));
        }
    }

    /**
     * Four paths open the dropdown: touch, gaining focus, typing, and the icon when it is
     * collapsed. It closes on losing focus, on an item click, or on an icon click while expanded.
     */
    private void setCostCentreEnterCallback() {
        mCostCentreEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                mCostCentreRV.setVisibility(View.VISIBLE);
                mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                mCostCentreActionExpanded = true;
                return false;
            }
        });

        mCostCentreEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Decides from the view's current focus rather than the boolean argument.
                if (view.isFocused()) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {

                // Reads the trimmed field text rather than the callback's sequence, so leading and
                // trailing spaces are ignored when filtering.
                String inputCostCentreName = mCostCentreEt.getText().toString().trim();

                // An empty field restores the full configured list without changing whether the
                // dropdown is shown.
                if (TextUtils.isEmpty(inputCostCentreName)) {
                    mCostCentreList.clear();
                    mCostCentreList.addAll(mSpotConfiguration.mCostCentreList);
                    mSpotCostCentreRecyclerAdapter.notifyDataSetChanged();
                } else {
                    mCostCentreRV.setVisibility(View.VISIBLE);
                    mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_up);
                    mCostCentreActionExpanded = true;
                    mCostCentreList.clear();
                    // The filter is a case-sensitive substring match. For example, "fin" hides
                    // "Finance", yet typing "finance" still resolves to it in
                    // getSelectedCostCentre, which ignores case.
                    for (CostCentre costCentre : mSpotConfiguration.mCostCentreList) {
                        if (costCentre.mCostCentreName.contains(inputCostCentreName))
                            mCostCentreList.add(costCentre);
                    }
                    mSpotCostCentreRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Appends the configured cost centres to the dropdown list and attaches a vertical adapter.
     * Item clicks come back through onCostCentreClicked.
     */
    private void setChargeCodeAdapter(List<CostCentre> costCentreList) {
        mCostCentreList.addAll(costCentreList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mCostCentreRV.setLayoutManager(mLayoutManager);
        mSpotCostCentreRecyclerAdapter = new SpotCostCentreRecyclerAdapter(mCostCentreList, this);
        mCostCentreRV.setAdapter(mSpotCostCentreRecyclerAdapter);
    }

    /**
     * Shows the configured vendors as a horizontal list. Selections come back through
     * onVendorSelect.
     */
    private void setVendorAdapter() {
        mVendorListRecyclerAdapter = new VendorListRecyclerAdapter(getActivity(), mSpotConfiguration.mVendorList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVendorRv.setLayoutManager(mLayoutManager);
        mVendorRv.setAdapter(mVendorListRecyclerAdapter);
    }

    private void setDefaultGenderSelection() {
        mMaleRadioButton.setChecked(true);
        mFemaleRadioButton.setChecked(false);
        mDontKnowRadioButton.setChecked(false);
    }

    /**
     * ButterKnife routes both views here. The next button starts validation, and the arrow icon
     * toggles the cost centre dropdown.
     */
    @OnClick({R.id.guest_booking_next_btn, R.id.guest_booking_cost_centre_action_iw})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.guest_booking_next_btn:
                goToNext();
                break;
            case R.id.guest_booking_cost_centre_action_iw:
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
        }
    }

    /**
     * Builds the model only after every check below passes. The first failing check shows its
     * toast and stops.
     */
    private void goToNext() {

        SpotBookingModel.Traveller traveller;

        // A new booking gets a fresh model on each tap. In edit mode the model from the arguments
        // is changed in place.
        if (!mIsEditEnabled) {
            mSpotBookingModel = new SpotBookingModel();
            mSpotBookingModel.mTripDetail = new SpotBookingModel.TripDetail();
            mSpotBookingModel.mTravellerList = new ArrayList<>();
            traveller = new SpotBookingModel.Traveller();
        } else {
            traveller = mSpotBookingModel.mTravellerList.get(0);
        }
        // Checks run in this order: name, email, mobile, gender, approver name, approver email,
        // cost centre, reason, vendor.
        if (TextUtils.isEmpty(getGuestName())) {
            showToast(getString(R.string.please_enter_guest_name_key));
        } else if (TextUtils.isEmpty(getGuestEmail()) || !StringManipulationHelper.isValidEmail(getGuestEmail())) {
            showToast(getString(R.string.please_enter_valid_guest_email_address_key));
        } else if (TextUtils.isEmpty(getGuestMobileNumber()) ||
                !(getGuestMobileNumber().matches("[0-9]+") && getGuestMobileNumber().length() >= 10)) {
            showToast(getString(R.string.please_enter_valid_mobile_number_of_guest_key));
        } else if (TextUtils.isEmpty(getGuestGender())) {
            showToast(getString(R.string.please_enter_guest_gender_key));
        } else if (mSpotConfiguration.mManagerApprovalRequired && TextUtils.isEmpty(getTransportManagerName())) {
            showToast(getString(R.string.please_enter_transport_manager_approver_name_key));
        } else if (mSpotConfiguration.mManagerApprovalRequired && (TextUtils.isEmpty(getTransportManagerEmailId()) || !StringManipulationHelper.isValidEmail(getTransportManagerEmailId()))) {
            showToast(getString(R.string.please_enter_valid_email_address_of_transport_manager_approver_key));
        } else if (null == getSelectedCostCentre()) {
            showToast(getString(R.string.please_select_or_enter_a_cost_centre_key));
        } else if (mSpotConfiguration.mIsReasonSelectionRequired && TextUtils.isEmpty(getReasonPurpose())) {
            showToast(getString(R.string.please_select_a_reason_purpose_key));
        } else if (mSpotConfiguration.mVendorSelectionRequired && null == getSelectedVendor()) {
            showToast(getString(R.string.please_select_a_vendor_key));
        } else {
            traveller.mTravellerName = getGuestName();
            traveller.mTravellerEmail = getGuestEmail();
            traveller.mTravellerMobile = getGuestMobileNumber();
            traveller.mTravellerOrganization = getGuestOrganisation();
            traveller.mTravellerGender = getGuestGender();
            traveller.mTravellerType = "GUEST";

            // Edit mode replaces the existing first traveller, while a new booking inserts the
            // guest as the first traveller.
            if (mIsEditEnabled) {
                mSpotBookingModel.mTravellerList.set(0, traveller);
            } else {
                mSpotBookingModel.mTravellerList.add(0, traveller);
            }

            mSpotBookingModel.mCostCentre = getSelectedCostCentre();

            // An existing approver object is reused and overwritten. One is created only when
            // absent.
            if (mSpotConfiguration.mManagerApprovalRequired) {
                if (null == mSpotBookingModel.mApprover) {
                    mSpotBookingModel.mApprover = new SpotBookingModel.Approver();
                }
                mSpotBookingModel.mApprover.mApproverEmail = getTransportManagerEmailId();
                mSpotBookingModel.mApprover.mApproverName = getTransportManagerName();
            }

            // The vendor is stored only when vendor selection is required.
            if (mSpotConfiguration.mVendorSelectionRequired) {
                mSpotBookingModel.mTripDetail.mVendor = getSelectedVendor();
            }

            // Both values are always written, so an empty details field or the hint selection
            // clears any earlier value.
            mSpotBookingModel.mOtherDetails = getFlightOrOtherDetails();
            mSpotBookingModel.mReason = getReasonPurpose();

            // The edit flag is added as an extra only in edit mode; otherwise the key is absent.
            Intent intent = new Intent(getActivity(), SpotLocationSelectionActivity.class);
            intent.putExtra("spot_booking_model", mSpotBookingModel);
            if (mIsEditEnabled) {
                intent.putExtra("spot_edit_trip", mIsEditEnabled);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCostCentreClicked(CostCentre costCentre) {
        mCostCentreEt.setText(costCentre.mCostCentreName);
        mCostCentreRV.setVisibility(View.GONE);
        mCostCentreActionIw.setImageResource(R.drawable.ic_arrow_drop_down);
        mCostCentreActionExpanded = false;
    }

    @Override
    public void onVendorSelect(Vendor vendor) {
        mSelectedVendor = vendor;
    }

    /**
     * Returns the vendor chosen from the list, or the default or edit-mode vendor set while the
     * view was created.
     */
    public Vendor getSelectedVendor() {
        return mSelectedVendor;
    }

    /**
     * Field getters return trimmed text, so input made only of spaces counts as empty in goToNext.
     */
    public String getTransportManagerEmailId() {
        return mTeamManagerEmailEt.getText().toString().trim();
    }

    public String getTransportManagerName() {
        return mTeamManagerNameEt.getText().toString().trim();
    }

    public String getFlightOrOtherDetails() {
        return mFlightOrOtherDetailsEt.getText().toString().trim();
    }

    public String getGuestName() {
        return mNameEt.getText().toString().trim();
    }

    public String getGuestEmail() {
        return mEmailEt.getText().toString().trim();
    }

    public String getGuestMobileNumber() {
        return mMobileEt.getText().toString().trim();
    }

    public String getGuestOrganisation() {
        return mOrganisationEt.getText().toString().trim();
    }

    /**
     * The result is never empty. When neither the male nor the female button is checked, it falls
     * back to OTHER.
     */
    public String getGuestGender() {
        if (mMaleRadioButton.isChecked()) {
            return MALE;
        } else if (mFemaleRadioButton.isChecked()) {
            return FEMALE;
        } else {
            return OTHER;
        }
    }

    /**
     * Matches the trimmed text against the full configured list, ignoring case, not against the
     * filtered dropdown list. The first match wins. For example, "HR" returns a configured "hr"
     * entry, and an unmatched "Lab 7" returns a new CostCentre with only that name set.
     */
    public CostCentre getSelectedCostCentre() {
        String inputCostCentre = mCostCentreEt.getText().toString().trim();
        if (TextUtils.isEmpty(inputCostCentre)) {
            return null;
        } else {
            for (CostCentre costCentre : mSpotConfiguration.mCostCentreList) {
                if (costCentre.mCostCentreName.equalsIgnoreCase(inputCostCentre)) {
                    return costCentre;
                }
            }
            // Not a configured cost centre: use the typed name as a new one
            CostCentre costCentre = new CostCentre();
            costCentre.mCostCentreName = inputCostCentre;
            return costCentre;
        }
    }

    /**
     * Returns null when the spinner has no selected item, when the item's text is empty, or when
     * the hint is selected; otherwise it returns the chosen reason.
     */
    public String getReasonPurpose() {
        return null ==
                mReasonPurposeSpinner.getSelectedItem() ? null :
                TextUtils.isEmpty(mReasonPurposeSpinner.getSelectedItem().toString()) ||
                        getString(R.string.enter_reason_purpose).equals(mReasonPurposeSpinner.getSelectedItem().toString()) ?
                        null : mReasonPurposeSpinner.getSelectedItem().toString();
    }

    /**
     * Runs before the view is created. The presence of the "spot_edit_trip" key alone switches the
     * fragment to edit mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments() && getArguments().containsKey("spot_edit_trip")) {
            mSpotBookingModel = getArguments().getParcelable("spot_edit_trip");
            mIsEditEnabled = true;
        }
    }
}
