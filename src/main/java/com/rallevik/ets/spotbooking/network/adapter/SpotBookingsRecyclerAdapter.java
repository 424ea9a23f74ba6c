/*
 * Shows a list of spot bookings as expandable rows, each offering edit, cancel and track-cab
 * actions whose clicks are forwarded to the host through three callback interfaces. The
 * constructor injects a SessionManager through the application's Dagger component and reads the
 * profile time zone once for date display. For each row, onBindViewHolder has the holder fill its
 * text through setData, hides the action bar for finished trips, otherwise colors each action
 * through a cutoff or status check, and finally installs click listeners. The expanded or
 * collapsed state lives on the model's isExpanded string, so it survives view recycling.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevik.ets.R;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.SpotValidation;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.spotbooking.network.spotmodel.Vendor;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;

public class SpotBookingsRecyclerAdapter extends RecyclerView.Adapter<SpotBookingsRecyclerAdapter.TodaySpotBookingAdapaterViewHolder> {


    /**
     * Held as given rather than copied; click listeners write isExpanded back into its elements,
     * and a null list makes getItemCount report zero.
     */
    private List<SpotBookingModel> mSpotBookingList;
    private final OnEditTripClickedCallBack mOnEditTripClickedCallBack;
    private final OnCancelTripClickedCallBack mOnCancelTripClickedCallBack;
    private final OnTrackCabClickedCallBack mOnTrackCabClickedCallBack;
    private final Context mContext;

    /**
     * Profile time zone used only for the row's date text; the edit and cancel checks build their
     * own DateUtils from officeTimeZoneId instead.
     */
    private final String mBuidTimeZoneId;

    /**
     * Package-private so the members injector can assign it; it stays null until the constructor's
     * inject call returns, which is why the time zone is read only after that call.
     */
    @Inject
    SessionManager sessionManager;

    /**
     * Injection runs here, so the Dagger graph must be ready before construction. The application
     * context must be a RalleVikApplication or the cast throws.
     */
    public SpotBookingsRecyclerAdapter(List<SpotBookingModel> spotBookingList, OnEditTripClickedCallBack onEditTripClickedCallBack, OnCancelTripClickedCallBack onCancelTripClickedCallBack, OnTrackCabClickedCallBack onTrackCabClickedCallBack, Context context) {
        mSpotBookingList = spotBookingList;
        mOnEditTripClickedCallBack = onEditTripClickedCallBack;
        mOnCancelTripClickedCallBack = onCancelTripClickedCallBack;
        mOnTrackCabClickedCallBack = onTrackCabClickedCallBack;
        mContext = context;
        RalleVikApplication ralleVikApplication = (RalleVikApplication) context.getApplicationContext();
        ralleVikApplication.getDaggerComponent().inject(this);
        mBuidTimeZoneId = sessionManager.getProfileModel().getTimezone();
    }

    @NonNull
    @Override
    public TodaySpotBookingAdapaterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent is still
        // passed so the layout parameters from the item layout are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_spot_booking, parent, false);
        return new TodaySpotBookingAdapaterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TodaySpotBookingAdapaterViewHolder holder, final int position) {
        // setData runs first, so the text and the expand state are in place before the action bar
        // and spacer are adjusted.
        holder.setData(mSpotBookingList.get(position), mBuidTimeZoneId);

        // Only the final row shows the blank spacer: with three bookings, position 2 shows it and
        // positions 0 and 1 hide it. Both branches set visibility because a recycled holder still
        // carries the previous row's state.
        if (position == mSpotBookingList.size() - 1) {
            holder.mBlankView.setVisibility(View.VISIBLE);
        }
        else {
            holder.mBlankView.setVisibility(View.GONE);
        }

        SpotConfiguration spotConfiguration = SpotConfigurationSingalton.getSpotConfiguration();

        // Finished trips lose the divider and action bar and get 10 dp of bottom padding on the
        // data layout; the else branch resets that padding to zero so a recycled holder does not
        // keep it.
        if(getTripCancelledOrExpiredStatus(mSpotBookingList.get(position))) {
            holder.mOptionDivider.setVisibility(View.GONE);
            holder.mOptionLayout.setVisibility(View.GONE);
            int paddingInPixels = Utility.convertDpIntoPixles(mContext, 10);
            holder.mDataLayout.setPadding(0, 0, 0, paddingInPixels);
        }
        else {
            holder.mDataLayout.setPadding(0, 0,0, 0);
            holder.mOptionDivider.setVisibility(View.VISIBLE);
            holder.mOptionLayout.setVisibility(View.VISIBLE);
            // The three checks run only for rows that still show actions, and each one reads the
            // model at this position.
            setCheckForEdit(mSpotBookingList.get(position), spotConfiguration, holder);
            setCheckForCancel(mSpotBookingList.get(position), spotConfiguration, holder);
            setCheckForTrackCab(mSpotBookingList.get(position), holder);
        }

        // The listeners capture the position passed to this bind and look the model up again on
        // each click; expanding stores "expanded" so the next setData for this model reopens the
        // section, and collapsing stores "collapsed".
        holder.mExpandIw.setOnClickListener(view -> {
            holder.mExpandLayout.setVisibility(View.VISIBLE);
            holder.mExpandIw.setVisibility(View.GONE);
            mSpotBookingList.get(position).isExpanded = "expanded";
        });

        holder.mUnExpandView.setOnClickListener(view -> {
            holder.mExpandLayout.setVisibility(View.GONE);
            mSpotBookingList.get(position).isExpanded = "collapsed";
            holder.mExpandIw.setVisibility(View.VISIBLE);
        });

        // Each action hands the model to its host callback; cancel and track also pass the bound
        // position so the host can refer back to the row.
        holder.mEditTripLayout.setOnClickListener(view -> {
            mOnEditTripClickedCallBack.onEditTripClick(mSpotBookingList.get(position));
        });

        holder.mCancelTripLayout.setOnClickListener(view -> {
            mOnCancelTripClickedCallBack.onCancelTripClick(mSpotBookingList.get(position), position);
        });

        holder.mTrackCabLayout.setOnClickListener(view -> {
            mOnTrackCabClickedCallBack.onTrackCabClicked(mSpotBookingList.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        if (mSpotBookingList != null) {
            return mSpotBookingList.size();
        }

        return 0;
    }

    /**
     * Colors the cancel action by comparing the current time with the trip's shift time minus the
     * configured cancel cutoff, both converted through the office time zone. For a 10:00 shift and
     * a 30-minute cutoff, the cutoff is 09:30: at 09:31 the icon and label take the sub-heading
     * color, while at exactly 09:30 isAfter is false and they take the normal text color.
     */
    private void setCheckForCancel(SpotBookingModel spotBookingModel, SpotConfiguration spotConfiguration, TodaySpotBookingAdapaterViewHolder holder) {
        DateUtils dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
        LocalDateTime tripStartTime = dateUtils.datetimeFromLong(spotBookingModel.mTripDetail.mShiftTime).toLocalDateTime();
        LocalDateTime cutOffDateTime = tripStartTime.minusMinutes(spotConfiguration.mCancelCutoffMinutes);
        LocalDateTime currentDateTime = dateUtils.currentDateTime().toLocalDateTime();

        if (currentDateTime.isAfter(cutOffDateTime)) {
            // cancel cutoff exceeded
            holder.mCancelTripIw.setColorFilter(mContext.getResources().getColor(R.color.spot_booking_item_sub_heading_text));
            holder.mCancelTripTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_item_sub_heading_text));
        }
        else {
            holder.mCancelTripIw.setColorFilter(mContext.getResources().getColor(R.color.spot_booking_item_text));
            holder.mCancelTripTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_item_text));
            holder.mCancelTripLayout.setEnabled(true);
        }
    }

    /**
     * Uses the same cutoff computation as the cancel check, including the cancel cutoff minutes;
     * in addition, the edit icon and label take the sub-heading color as soon as a vendor is set,
     * whatever the time.
     */
    private void setCheckForEdit(SpotBookingModel spotBookingModel, SpotConfiguration spotConfiguration, TodaySpotBookingAdapaterViewHolder holder) {
        DateUtils dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
        LocalDateTime tripStartTime = dateUtils.datetimeFromLong(spotBookingModel.mTripDetail.mShiftTime).toLocalDateTime();
        LocalDateTime cutOffDateTime = tripStartTime.minusMinutes(spotConfiguration.mCancelCutoffMinutes);
        LocalDateTime currentDateTime = dateUtils.currentDateTime().toLocalDateTime();

        if (currentDateTime.isAfter(cutOffDateTime) || spotBookingModel.mTripDetail.mVendor != null) {
            // cutoff exceeded or vendor already assigned
            holder.mEditTripIw.setColorFilter(mContext.getResources().getColor(R.color.spot_booking_item_sub_heading_text));
            holder.mEditTripTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_item_sub_heading_text));
        }
        else {
            holder.mEditTripIw.setColorFilter(mContext.getResources().getColor(R.color.spot_booking_item_text));
            holder.mEditTripTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_item_text));
            holder.mEditTripLayout.setEnabled(true);
        }
    }

    /**
     * Track cab is active only when SpotValidation allows tracking for the raw status and a vendor
     * is set; this check enables or disables the layout explicitly in each branch and shows the
     * indicator image only when active.
     */
    private void setCheckForTrackCab(SpotBookingModel spotBookingModel, TodaySpotBookingAdapaterViewHolder holder) {
        SpotValidation spotValidation = new SpotValidation();

        if (spotValidation.isTrackEnableBasedOnStatus(spotBookingModel.mStatus) && spotBookingModel.mTripDetail.mVendor != null) {
            holder.mTrackCabLayout.setEnabled(true);
            holder.mTrackCabIw.setColorFilter(mContext.getResources().getColor(R.color.spot_booking_item_text));
            holder.mTrackCabTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_item_text));
            holder.mTrackBlingIw.setVisibility(View.VISIBLE);

            // The indicator's background must be an AnimationDrawable or this cast throws; start
            // begins its frame animation.
            AnimationDrawable animationDrawable = (AnimationDrawable)holder.mTrackBlingIw.getBackground();
            animationDrawable.start();
        }
        else {
            holder.mTrackBlingIw.setVisibility(View.GONE);
            holder.mTrackCabIw.setColorFilter(mContext.getResources().getColor(R.color.spot_booking_item_sub_heading_text));
            holder.mTrackCabTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_item_sub_heading_text));
            holder.mTrackCabLayout.setEnabled(false);
        }
    }

    /**
     * Returns true for four final statuses, TRIP_COMPLETE among them; calling equals on the
     * literal means a null status yields false, so such a row keeps its actions.
     */
    private boolean getTripCancelledOrExpiredStatus(SpotBookingModel spotBookingModel) {
        boolean scheduleCancelled = "SCHEDULE_CANCELLED".equals(spotBookingModel.mStatus);
        boolean tripCancelled = "TRIP_CANCELLED".equals(spotBookingModel.mStatus);
        boolean expired = "TRIP_EXPIRED".equals(spotBookingModel.mStatus);
        boolean complete = "TRIP_COMPLETE".equals(spotBookingModel.mStatus);

        return scheduleCancelled || tripCancelled || expired || complete;
    }

    /**
     * Implemented by the host; the adapter holds one instance of each of the three interfaces and
     * calls it when the matching action is clicked.
     */
    public interface OnEditTripClickedCallBack {
        void onEditTripClick(SpotBookingModel spotBookingModel);
    }

    public interface OnCancelTripClickedCallBack {
        void onCancelTripClick(SpotBookingModel spotBookingModel, int itemPosition);
    }

    public interface OnTrackCabClickedCallBack {
        void onTrackCabClicked(SpotBookingModel spotBookingModel, int itemPosition);
    }

    /**
     * Holds one row's views, filled by ButterKnife in the constructor, and copies one booking onto
     * them in setData.
     */
    public static class TodaySpotBookingAdapaterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expand_iw)
        ImageView mExpandIw;

        @BindView(R.id.un_expand_view)
        ImageView mUnExpandView;

        @BindView(R.id.expand_layout)
        LinearLayout mExpandLayout;

        @BindView(R.id.edit_trip_layout)
        RelativeLayout mEditTripLayout;

        @BindView(R.id.edit_trip_iw)
        ImageView mEditTripIw;

        @BindView(R.id.edit_trip_tv)
        TextView mEditTripTv;

        @BindView(R.id.cancel_trip_layout)
        RelativeLayout mCancelTripLayout;

        @BindView(R.id.cancel_trip_iw)
        ImageView mCancelTripIw;

        @BindView(R.id.cancel_trip_tv)
        TextView mCancelTripTv;

        @BindView(R.id.booking_type_tv)
        TextView mBookingTypeTv;

        @BindView(R.id.booking_for_tv)
        TextView mBookingForTv;

        @BindView(R.id.pick_up_address_tv)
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

        @BindView(R.id.trip_status_tv)
        TextView mTripStatusTv;

        @BindView(R.id.track_cab_layout)
        RelativeLayout mTrackCabLayout;

        @BindView(R.id.track_bling_iw)
        ImageView mTrackBlingIw;

        @BindView(R.id.track_cab_iw)
        ImageView mTrackCabIw;

        @BindView(R.id.track_cab_tv)
        TextView mTrackCabTv;

        @BindView(R.id.blank_view)
        View mBlankView;

        @BindView(R.id.trip_id_tv)
        TextView mTripIdTv;

        @BindView(R.id.option_layout)
        LinearLayout mOptionLayout;

        @BindView(R.id.option_divider)
        View mOptionDivider;

        @BindView(R.id.data_layout)
        LinearLayout mDataLayout;

        @BindView(R.id.traveller_name_tv)
        TextView mTravellerNameTv;

        @BindView(R.id.traveller_number_tv)
        TextView mTravellerNumberTv;

        @BindView(R.id.traveller_details_layout)
        RelativeLayout mTravellerDetailsLayout;

        public TodaySpotBookingAdapaterViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every BindView field by looking up its id in itemView; a row layout lacking
            // any of those ids makes this throw.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Expects a non-empty traveller list and a trip detail with pick-up and drop locations;
         * only the traveller at index 0 is shown.
         */
        public void setData(SpotBookingModel spotBookingModel, String timeZoneId) {
            // Concatenating with an empty string turns the trip id into text whatever its declared
            // type.
            mTripIdTv.setText("" + spotBookingModel.mTripDetail.mTripId);

            // Both branches set visibility so a recycled holder does not keep another booking's
            // expand state; any value other than "expanded", null included, shows the collapsed
            // form.
            if (spotBookingModel.isExpanded != null && "expanded".equals(spotBookingModel.isExpanded)) {
                mExpandLayout.setVisibility(View.VISIBLE);
                mExpandIw.setVisibility(View.GONE);
            }
            else  {
                mExpandLayout.setVisibility(View.GONE);
                mExpandIw.setVisibility(View.VISIBLE);
            }

            mBookingTypeTv.setText(spotBookingModel.mBookingType);
            mBookingForTv.setText("(" + spotBookingModel.mTravellerList.get(0).mTravellerType + ")");
            mPickUpAddressTv.setText(spotBookingModel.mTripDetail.mPickUpLocation.mAddress);
            mDropAddressTv.setText(spotBookingModel.mTripDetail.mDropLocation.mAddress);

            DateUtils dateUtils = new DateUtils(timeZoneId);
            // Formats the shift time in the given zone as weekday, full month name, day of month
            // and 24-hour time.
            String timeToConvert = dateUtils.stringFromLong(spotBookingModel.mTripDetail.mShiftTime, "EEE, MMMM dd HH:mm");
            mDateTimeTv.setText(timeToConvert);

            // Cab details need both a registration and a cab type; if either is null or empty the
            // not-yet-allocated text is shown, otherwise the two are joined with two spaces.
            if (TextUtils.isEmpty(spotBookingModel.mTripDetail.mCabRegistration) || TextUtils.isEmpty(spotBookingModel.mCabType)) {
                mCabDetailsTv.setText(R.string.not_yet_allocated_key);
            }
            else {
                mCabDetailsTv.setText(spotBookingModel.mTripDetail.mCabRegistration + "  " + spotBookingModel.mCabType);
            }

            Vendor vendor = spotBookingModel.mTripDetail.mVendor;

            // A missing vendor and a vendor with an empty name both fall back to the
            // not-yet-allocated text.
            if (vendor != null && !TextUtils.isEmpty(vendor.mVendorName)) {
                mVendorDetailsTv.setText(spotBookingModel.mTripDetail.mVendor.mVendorName);
            }
            else {
                mVendorDetailsTv.setText(R.string.not_yet_allocated_key);
            }

            if (TextUtils.isEmpty(spotBookingModel.mTripDetail.mDriverName)) {
                mDriverNameTv.setText(R.string.not_yet_allocated_key);
            }
            else {
                mDriverNameTv.setText(spotBookingModel.mTripDetail.mDriverName);
            }

            if (TextUtils.isEmpty(spotBookingModel.mTripDetail.mDriverPhoneNumber)) {
                mDriverNumberTv.setText(R.string.not_yet_allocated_key);
            }
            else {
                mDriverNumberTv.setText(spotBookingModel.mTripDetail.mDriverPhoneNumber);
            }

            // Traveller name and number appear only when the first traveller's type is not SELF;
            // the same type is shown in brackets above.
            if("SELF".equals(spotBookingModel.mTravellerList.get(0).mTravellerType)) {
                mTravellerDetailsLayout.setVisibility(View.GONE);
            }
            else {
                mTravellerDetailsLayout.setVisibility(View.VISIBLE);
                mTravellerNameTv.setText(spotBookingModel.mTravellerList.get(0).mTravellerName);
                mTravellerNumberTv.setText(spotBookingModel.mTravellerList.get(0).mTravellerMobile);
            }

            SpotValidation spotValidation = new SpotValidation();
            // The raw status code is turned into display text by SpotValidation rather than shown
            // directly.
            String status = spotValidation.getStatus(spotBookingModel.mStatus);
            mTripStatusTv.setText(status);
        }
    }
}
