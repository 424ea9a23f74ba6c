/*
 * Lists completed spot bookings as one card per SpotBookingModel, with trip, route, cab, vendor,
 * driver and traveller details. The constructor first has the application's Dagger component
 * inject sessionManager, then reads the profile time zone once; every card's shift time is
 * formatted in that zone. onBindViewHolder hands each model to the holder's setData and shows
 * blank_view only under the last card. Missing allocation details are shown as the
 * not_yet_allocated_key string.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevik.ets.R;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.SpotValidation;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CompletedSpotBookingRecyclerAdapter extends RecyclerView.Adapter<CompletedSpotBookingRecyclerAdapter.CompletedSpotBookingViewHolder> {
    private List<SpotBookingModel> mSpotBookingList = new ArrayList<>();
    @Inject
    SessionManager sessionManager;
    /**
     * Read once in the constructor, so a later time zone change in the profile only shows in a
     * newly built adapter.
     */
    private final String mBuidTimeZone;

    public CompletedSpotBookingRecyclerAdapter(List<SpotBookingModel> mSpotBookingList, Context context) {
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
        this.mSpotBookingList = mSpotBookingList;
        // This read depends on the injection call above having set sessionManager. Moving it above
        // that call would dereference a null field.
        mBuidTimeZone = sessionManager.getProfileModel().getTimezone();

    }

    @NonNull
    @Override
    public CompletedSpotBookingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_completed_spot_booking, viewGroup, false);
        return new CompletedSpotBookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompletedSpotBookingViewHolder viewHolder, final int position) {
        viewHolder.setData(mSpotBookingList.get(position), mBuidTimeZone);
        // Only the last position shows blank_view. The else branch hides it again on holders
        // recycled from the last position.
        if (position == mSpotBookingList.size() - 1) {
            viewHolder.mBlankView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mBlankView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so setData is never reached with a missing list.
        if (mSpotBookingList != null) {
            return mSpotBookingList.size();
        } else {
            return 0;
        }
    }

    public static class CompletedSpotBookingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.booking_type_tv)
        TextView mBookingTypeTv;
        @BindView(R.id.booking_for_tv)
        TextView mBookingForTv;
        @BindView(R.id.booking_tag_tv)
        TextView mBookingTagTv;
        @BindView(R.id.pickup_address_tv)
        TextView mPickUpAddressTv;
        @BindView(R.id.drop_address_tv)
        TextView mDropAddressTv;
        @BindView(R.id.cab_details_tv)
        TextView mCabDetailsTv;
        @BindView(R.id.vendor_details_tv)
        TextView mVendorDetailsTv;
        @BindView(R.id.driver_name_tv)
        TextView mDriverNameTv;
        @BindView(R.id.driver_number_tv)
        TextView mDriverNumberTv;
        @BindView(R.id.date_time_tv)
        TextView mDateTimeTv;
        @BindView(R.id.blank_view)
        View mBlankView;
        @BindView(R.id.trip_id_tv)
        TextView mTripIdTv;
        @BindView(R.id.traveller_name_tv)
        TextView mTravellerNameTv;
        @BindView(R.id.traveller_number_tv)
        TextView mTravellerNumberTv;
        @BindView(R.id.booking_for_details_layout)
        RelativeLayout mTravellerDetailsLayout;

        public CompletedSpotBookingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(SpotBookingModel modal, String timeZone) {
            // Concatenating with an empty string turns mTripId into text, so setText receives a
            // String whatever the field's type.
            mTripIdTv.setText(modal.mTripDetail.mTripId + "");
            mBookingTypeTv.setText(modal.mBookingType);
            // Only the first traveller in mTravellerList is used, here and in the traveller block
            // below, so the list must hold at least one entry or get(0) throws. The type is
            // wrapped in parentheses, for example SELF becomes (SELF).
            mBookingForTv.setText("(" + modal.mTravellerList.get(0).mTravellerType + ")");
            mPickUpAddressTv.setText(modal.mTripDetail.mPickUpLocation.mAddress);
            mDropAddressTv.setText(modal.mTripDetail.mDropLocation.mAddress);
            SpotValidation spotValidation = new SpotValidation();
            // The text returned by getStatus for the raw status becomes the tag label.
            String status = spotValidation.getStatus(modal.mStatus);
            mBookingTagTv.setText(status);
            // A new DateUtils is built per bind with the time zone passed in from the adapter.
            DateUtils dateUtils = new DateUtils(timeZone);
            // The shift time is rendered with the pattern EEE, MMMM dd HH:mm, which gives a short
            // weekday, full month name, day and 24-hour time.
            String formattedDateTime = dateUtils.stringFromLong(modal.mTripDetail.mShiftTime, "EEE, MMMM dd HH:mm");
            mDateTimeTv.setText(formattedDateTime);
            // Cab details need both the registration and the cab type. If either is empty the
            // placeholder is shown; otherwise the two are joined with two spaces.
            if (TextUtils.isEmpty(modal.mTripDetail.mCabRegistration) || TextUtils.isEmpty(modal.mCabType)) {
                mCabDetailsTv.setText(R.string.not_yet_allocated_key);
            } else {
                mCabDetailsTv.setText(modal.mTripDetail.mCabRegistration + "  " + modal.mCabType);
            }
            // The vendor object itself may be null, so it is checked before its name is read. The
            // || stops before mVendorName is touched.
            if (null == modal.mTripDetail.mVendor || TextUtils.isEmpty(modal.mTripDetail.mVendor.mVendorName)) {
                mVendorDetailsTv.setText(R.string.not_yet_allocated_key);
            } else {
                mVendorDetailsTv.setText(modal.mTripDetail.mVendor.mVendorName);
            }
            // The driver name and number are checked separately, so one can show while the other
            // shows the placeholder.
            if (TextUtils.isEmpty(modal.mTripDetail.mDriverName)) {
                mDriverNameTv.setText(R.string.not_yet_allocated_key);
            } else {
                mDriverNameTv.setText(modal.mTripDetail.mDriverName);
            }
            if (TextUtils.isEmpty(modal.mTripDetail.mDriverPhoneNumber)) {
                mDriverNumberTv.setText(R.string.not_yet_allocated_key);
            } else {
                mDriverNumberTv.setText(modal.mTripDetail.mDriverPhoneNumber);
            }
            // A SELF booking hides the traveller name and number. Any other type, including null,
            // shows them from the first traveller.
            if ("SELF".equals(modal.mTravellerList.get(0).mTravellerType)) {
                mTravellerDetailsLayout.setVisibility(View.GONE);
            } else {
                mTravellerDetailsLayout.setVisibility(View.VISIBLE);
                mTravellerNameTv.setText(modal.mTravellerList.get(0).mTravellerName);
                mTravellerNumberTv.setText(modal.mTravellerList.get(0).mTravellerMobile);
            }
        }
    }
}
