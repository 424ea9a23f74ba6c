/*
 * Receives the organization's spot-booking settings from JSON through Gson, matched by the
 * @SerializedName keys. Unlike the model types around it, it is not Parcelable, so it holds only
 * public fields and the no-arg constructor Gson uses.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This pojo class is used to hold the configuration set by the organization for spot
 * booking
 */

public class SpotConfiguration {

    /**
     * Any list missing from the JSON stays null, not empty, so callers must check before
     * iterating.
     */
    @SerializedName("reasons")
    public List<String> mReasonList;

    @SerializedName("cabTypes")
    public List<String> mCabTypeList;

    @SerializedName("costCentres")
    public List<CostCentre> mCostCentreList;

    @SerializedName("approverName")
    public String mApproverName;

    @SerializedName("approverEmailId")
    public String mApproverEmailId;

    /**
     * The three cutoff values are ints. Like the other primitive fields here, they stay 0 or false
     * when their key is absent from the JSON.
     */
    @SerializedName("cancelCutoffMinutes")
    public int mCancelCutoffMinutes;

    @SerializedName("bookingCutoffMinutes")
    public int mBookingCutoffMinutes;

    @SerializedName("editCutoffMinutes")
    public int mEditCutoffMinutes;

    @SerializedName("maximumGuardsAllowed")
    public int mMaximumGuardsAllowed;

    @SerializedName("managerApprovalRequired")
    public boolean mManagerApprovalRequired;

    @SerializedName("reasonSelectionRequired")
    public boolean mIsReasonSelectionRequired;

    @SerializedName("officeSelectionRequired")
    public boolean mOfficeSelectionRequired;

    @SerializedName("vendorSelectionRequired")
    public boolean mVendorSelectionRequired;

    @SerializedName("bookingTypes")
    public List<String> mBookingTypeList;

    @SerializedName("localities")
    public List<Office> mOfficeList;

    @SerializedName("vendors")
    public List<Vendor> mVendorList;

    public SpotConfiguration(){}
}
