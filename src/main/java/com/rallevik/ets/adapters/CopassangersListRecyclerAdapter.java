/*
 * Binds co-passenger records into RecyclerView rows for a trip tracking screen, each row showing a
 * connecting line, a pick or drop icon, a name, a status icon and a status text or time. The trip
 * direction given at construction, compared to "LOGIN" and "LOGOUT" ignoring case, decides which
 * of the picked and signed-off flags colour a row and whether pickup or drop time is shown. Rows
 * flagged as dummy office take their line and icon from the logged-in user's model set through
 * setActualUser, which rebinds the whole list. Until that call, dummy rows go through the ordinary
 * passenger branch of setData. The session manager is injected in the constructor before the date
 * formatter is built, since the profile it returns supplies the office time zone.
 */
package com.rallevik.ets.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.databinding.ItemCopassangerListAdapterBinding;
import com.rallevik.ets.models.CopassangerModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.List;

import javax.inject.Inject;

public class CopassangersListRecyclerAdapter extends RecyclerView.Adapter<CopassangersListRecyclerAdapter.CopassangerViewHolder> {

    private final List<CopassangerModel> mCopassangerList;
    private final Context mContext;
    /**
     * Formats epoch times as HH:mm in the office time zone read once at construction, so a later
     * profile change does not reach this adapter.
     */
    private DateUtils dateUtils;
    /**
     * Null until setActualUser gets a non-null model; while it is null, dummy-office rows are
     * bound like ordinary passengers.
     */
    private CopassangerModel mActualUserModel;
    private final String mTripDirection;

    @Inject
    SessionManager sessionManager;

    public CopassangersListRecyclerAdapter(List<CopassangerModel> copassangerModelList, Context context, String direction) {
        mCopassangerList = copassangerModelList;
        mContext = context;
        ((RalleVikApplication)context.getApplicationContext()).getDaggerComponent().inject(this);
        dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
        mTripDirection = direction;
    }

    @NonNull
    @Override
    public CopassangerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ItemCopassangerListAdapterBinding binding = ItemCopassangerListAdapterBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new CopassangerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CopassangerViewHolder holder, int position) {
        // The position is passed along so setData can tell the last row, which draws no connecting
        // line.
        holder.setData(mCopassangerList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mCopassangerList.size();
    }

    /**
     * Sets the logged in user and refreshes the list
     *
     * @param copassangerModel logged in User model
     */
    public void setActualUser(CopassangerModel copassangerModel) {
        // A null argument is ignored: the earlier user stays and no refresh happens.
        if (copassangerModel != null) {
            this.mActualUserModel = copassangerModel;
            // Every row is rebound, because any dummy-office row in the list may depend on the new
            // user's flags.
            notifyDataSetChanged();
        }
    }

    public class CopassangerViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView mStatusIw;
        TextView mCopassangerNameTv;
        RelativeLayout mCurrentuserLayout;
        TextView mCopassangerStatusTv;
        AppCompatImageView mCopassangetStatusIw;
        View mLineView;
        RelativeLayout mRootLayout;

        public CopassangerViewHolder(ItemCopassangerListAdapterBinding binding) {
            super(binding.getRoot());
            mLineView = binding.trackingCopassengerLineView;
            mRootLayout = binding.copassengerItemRootLayout;
            mStatusIw = binding.copassengerStatusIw;
            mCopassangerNameTv = binding.copassengerNameTv;
            mCurrentuserLayout = binding.copassengerCurrentUserTv;
            mCopassangerStatusTv = binding.trackingCopassangerStatusTv;
            mCopassangetStatusIw = binding.trackingCopassangerStatusIw;
        }

        @SuppressLint("SetTextI18n")
        public void setData(CopassangerModel copassangerModel, final int position) {
            // for last item in list
            if (position == mCopassangerList.size() - 1) {
                // INVISIBLE rather than GONE keeps the line's space in the row layout.
                mLineView.setVisibility(View.INVISIBLE);
            } else {
                // check for fake record
                mLineView.setVisibility(View.VISIBLE);
                // Dummy-office rows skip this; their line background is set in the dummy branch
                // below, and only when the actual user is known.
                if (!copassangerModel.isDummyOffice()) {
                    // The line turns green for LOGOUT once the passenger is signed off and for
                    // LOGIN once picked; for example LOGOUT with picked true but signed off false
                    // gets the plain line.
                    if ("LOGOUT".equalsIgnoreCase(mTripDirection) && copassangerModel.getSignedOff()) {
                        mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tracking_copassenger_status_line_green));
                    } else if ("LOGIN".equalsIgnoreCase(mTripDirection) && copassangerModel.isPicked()) {
                        mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tracking_copassenger_status_line_green));
                    } else {
                        mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.line));
                    }
                }
            }

            // For dummy rows the flags swap: LOGOUT looks at the actual user's picked flag and
            // LOGIN at its signed-off flag, the reverse of the passenger rule above.
            if (copassangerModel.isDummyOffice() && mActualUserModel != null) {
                if ("LOGOUT".equalsIgnoreCase(mTripDirection) && mActualUserModel.isPicked()) {
                    mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tracking_copassenger_status_line_green));
                    mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_pick_icon);
                } else if ("LOGOUT".equalsIgnoreCase(mTripDirection) && !mActualUserModel.isPicked()) {
                    mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.line));
                    mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_not_pick_icon);
                } else if ("LOGIN".equalsIgnoreCase(mTripDirection) && mActualUserModel.getSignedOff()) {
                    mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tracking_copassenger_status_line_green));
                    mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_pick_icon);
                } else if ("LOGIN".equalsIgnoreCase(mTripDirection) && !mActualUserModel.getSignedOff()) {
                    mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.line));
                    mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_not_pick_icon);
                } else {
                    mLineView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.line));
                    mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_not_pick_icon);
                }

                // A dummy row shows its pickup time for LOGOUT and its drop time for any other
                // direction.
                if ("LOGOUT".equalsIgnoreCase(mTripDirection)) {
                    String pickTime = dateUtils.stringFromLong(copassangerModel.getPickupTime(), "HH:mm");
                    mCopassangerStatusTv.setText(pickTime);
                } else {
                    String pickTime = dateUtils.stringFromLong(copassangerModel.getDropTime(), "HH:mm");
                    mCopassangerStatusTv.setText(pickTime);
                }

                mCopassangerNameTv.setText(copassangerModel.getName());
                // Dummy rows always get the neutral status icon, no current-user badge and fixed
                // text colours.
                mCopassangetStatusIw.setImageResource(R.drawable.tracking_copassanger_no_status);
                mCurrentuserLayout.setVisibility(View.GONE);
                mCopassangerStatusTv.setTextColor(mContext.getResources().getColor(R.color.passenger_status_color));
                mCopassangerNameTv.setTextColor(mContext.getResources().getColor(R.color.passenger_no_show_color));
                // The strike-through bit is cleared here, so one set by a no-show row does not
                // stay on a holder when it is rebound.
                mCopassangerNameTv.setPaintFlags((mCopassangerNameTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | Paint.LINEAR_TEXT_FLAG);
            } else {
                // check for no show
                if (copassangerModel.getNoshow()) {
                    mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_not_pick_icon);
                    mCopassangerStatusTv.setText(mContext.getString(R.string.copassanger_no_show_status));
                } else if ("LOGOUT".equalsIgnoreCase(mTripDirection)) {
                    // check user is signed off or not
                    if (copassangerModel.getSignedOff()) {
                        mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_pick_icon);
                        showEmployeeSignOffStatus(copassangerModel);
                    } else {
                        mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_not_pick_icon);
                        String tempTime = dateUtils.stringFromLong(copassangerModel.getDropTime(), "HH:mm");
                        mCopassangerStatusTv.setText(tempTime);

                    }
                } else {
                    // check user is picked or not
                    if (copassangerModel.isPicked() && !copassangerModel.getSignedOff()) {
                        mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_pick_icon);
                        // Only the current user's own row gets the time appended, giving the
                        // pick-up status string followed by, for example, "(08:15)".
                        if (copassangerModel.getCurrentUser()) {
                            String pickTime = dateUtils.stringFromLong(copassangerModel.getPickupTime(), "HH:mm");
                            String pickUpStatus = mContext.getString(R.string.copassanger_pick_up_status) + "(" + pickTime + ")";
                            mCopassangerStatusTv.setText(pickUpStatus);
                        } else {
                            mCopassangerStatusTv.setText(mContext.getString(R.string.copassanger_pick_up_status));
                        }

                        // Employee signed off
                    } else if (copassangerModel.getSignedOff()) {
                        mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_pick_icon);
                        showEmployeeSignOffStatus(copassangerModel);
                    } else {
                        // Neither picked nor signed off: the planned pickup time is shown on its
                        // own.
                        mStatusIw.setImageResource(R.drawable.tracking_copassenger_list_not_pick_icon);
                        String tempTime = dateUtils.stringFromLong(copassangerModel.getPickupTime(), "HH:mm");
                        mCopassangerStatusTv.setText(tempTime);
                    }
                }

                mCopassangerNameTv.setText(copassangerModel.getName());

                // The status icon follows its own order of checks in getCopassangerStatusImage,
                // separate from the text above.
                mCopassangetStatusIw.setImageResource(getCopassangerStatusImage(copassangerModel));
                if (copassangerModel.getCurrentUser()) {
                    mCurrentuserLayout.setVisibility(View.VISIBLE);
                } else {
                    mCurrentuserLayout.setVisibility(View.GONE);
                }

                // Strike-through is added for no-show and cleared otherwise, so a recycled holder
                // does not carry it to the next passenger.
                if (copassangerModel.getNoshow()) {
                    mCopassangerNameTv.setPaintFlags(mCopassangerNameTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mCopassangerNameTv.setTextColor(mContext.getResources().getColor(R.color.passenger_no_show_color));
                    mCopassangerStatusTv.setTextColor(mContext.getResources().getColor(R.color.passenger_no_show_color));
                } else {
                    mCopassangerStatusTv.setTextColor(mContext.getResources().getColor(R.color.passenger_status_color));
                    mCopassangerNameTv.setTextColor(mContext.getResources().getColor(R.color.passenger_status_color));
                    mCopassangerNameTv.setPaintFlags((mCopassangerNameTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG) | Paint.LINEAR_TEXT_FLAG);
                }
            }
            // Built from the final texts, so this has to stay after every setText call above;
            // screen readers then read name and status together.
            String accessibilityContentDescription = mCopassangerNameTv.getText().toString() + " " + mCopassangerStatusTv.getText().toString();
            mRootLayout.setContentDescription(accessibilityContentDescription);

        }

        /**
         * Shows the dropped status, appending the drop time only on the current user's own row,
         * for example "(18:40)".
         */
        private void showEmployeeSignOffStatus(CopassangerModel copassangerModel){
            if (copassangerModel.getCurrentUser()) {
                String tempTime = dateUtils.stringFromLong(copassangerModel.getDropTime(), "HH:mm");
                String drropUpStatus = mContext.getString(R.string.copassanger_dropped_status) + "(" + tempTime + ")";
                mCopassangerStatusTv.setText(drropUpStatus);
            } else {
                mCopassangerStatusTv.setText(mContext.getString(R.string.copassanger_dropped_status));
            }
        }

        /**
         * Checks run in order: no-show first, then LOGOUT with signed off or LOGIN with picked
         * gives the status icon, and everything else gets the no-status image.
         */
        private int getCopassangerStatusImage(CopassangerModel copassangerModel) {
            int img;
            //check for noshow
            if (copassangerModel.getNoshow()) {
                img = R.drawable.tracking_copassenger_no_show;

            }
            //check for signed off
            else if ("LOGOUT".equalsIgnoreCase(mTripDirection) && copassangerModel.getSignedOff()) {
                img = R.drawable.copassenger_status_icon;

                //check for  picked or not
            } else if ("LOGIN".equalsIgnoreCase(mTripDirection) && copassangerModel.isPicked()) {
                img = R.drawable.copassenger_status_icon;

            } else {
                img = R.drawable.tracking_copassanger_no_status;
            }

            return img;
        }
    }
}
