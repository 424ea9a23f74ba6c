/*
 * Shows notifications as rows, with a date header only where the day differs from the row above,
 * and routes taps by each notification's url. An unrated FEEDBACK notification that has a feedback
 * model opens MainActivity with trip details and sends analytics; a GEOCORD_CORRECTION
 * notification opens GeocordCorrectionActivity; any other tap does nothing. Both navigations cast
 * mContext to NotificationListActivity and finish it, so the adapter must be built with that
 * activity as its context. One DateUtils, made from s, does all date and time conversion.
 */
package com.rallevik.ets.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.activity.GeocordCorrectionActivity
import com.rallevik.ets.activity.NotificationListActivity
import com.rallevik.ets.databinding.NotificationListItemViewBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.models.notificationmodels.NotificationEntityModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils

class NotificationListAdapter(
    private val mContext: Context,
    private val notificationList: List<NotificationEntityModel>,
    s: String?,
    private val customAnalyticsHelper: CustomAnalyticsHelper
) : RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {
    private val dateUtils: DateUtils = DateUtils(s)

    class ViewHolder(val layoutBinding: NotificationListItemViewBinding) :
        RecyclerView.ViewHolder(layoutBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            NotificationListItemViewBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val layoutBinding = holder.layoutBinding
        val dateTv = layoutBinding.dateTv
        // Headers depend on the row above, so list order decides grouping. Example: rows received
        // on day A, day A, day B show headers on rows 0 and 2 only.
        if (position == 0) {
            val date = dateUtils.datetimeFromLong(notificationList[position].receivedTime).toLocalDate()
            dateTv.visibility = View.VISIBLE
            dateTv.text = DateUtils.stringFromDateTime(date, "dd/MM/yyyy")
        } else {
            val date = dateUtils.datetimeFromLong(notificationList[position].receivedTime).toLocalDate()
            val previousDate = dateUtils.datetimeFromLong(
                notificationList[position - 1]
                    .receivedTime
            ).toLocalDate()
            if (date.compareTo(previousDate) != 0) {
                dateTv.visibility = View.VISIBLE
                dateTv.text = DateUtils.stringFromDateTime(date, "dd/MM/yyyy")
            } else {
                // Set explicitly because a recycled holder may still show the header from its
                // previous row.
                dateTv.visibility = View.GONE
                }
        }
        // The rating layout is hidden on every row.
        layoutBinding.ratingLl.visibility = View.GONE
        // "hh:mm a" gives a 12-hour time with an AM/PM marker.
        layoutBinding.timeTv.text = dateUtils.stringFromLong(notificationList[position].receivedTime,
            "hh:mm a")
        layoutBinding.headingTv.text = notificationList[position].title
        layoutBinding.messageTv.text = notificationList[position].messageBody

        // White for GEOCORD_CORRECTION and for FEEDBACK that is unrated or has no feedback model;
        // grey for rated FEEDBACK and for any other url. Matching ignores case, and a null url
        // matches neither name.
        val ll1 = layoutBinding.ll1
        ll1.visibility = View.VISIBLE
        if ("FEEDBACK".equals(notificationList[position].url, ignoreCase = true)) {
            val feedbackNotificationModel = notificationList[position].feedbackNotificationModel
            if (feedbackNotificationModel != null && feedbackNotificationModel.isRated) {
                ll1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Grey))
            } else {
                ll1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
            }
        } else if ("GEOCORD_CORRECTION".equals(notificationList[position].url, ignoreCase = true)) {
            ll1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
        } else {
            ll1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Grey))
        }

        // The item is looked up again by layoutPosition when tapped, not by the position captured
        // at bind time.
        ll1.setOnClickListener {
            val model = notificationList[holder.layoutPosition]
            // True for everything except unrated FEEDBACK with a feedback model; only that case
            // takes the else branch into the rating flow.
            if (!"FEEDBACK".equals(notificationList[holder.layoutPosition].url, ignoreCase = true)
                || notificationList[holder.layoutPosition].feedbackNotificationModel == null
                || notificationList[holder.layoutPosition].feedbackNotificationModel!!.isRated
            ) {
                if ("GEOCORD_CORRECTION".equals(
                        notificationList[holder.layoutPosition].url,
                        ignoreCase = true
                    )
                ) {
                    // Geo extras use safe calls, so a missing geoCorrectionNotificationModel sends
                    // null for those four keys.
                    val intent1 = Intent(mContext, GeocordCorrectionActivity::class.java)
                    intent1.putExtra("type", "GEOCORD_CORRECTION")
                    intent1.putExtra("isNotif", "GEOCORD_CORRECTION")
                    intent1.putExtra("created", model.receivedTime)
                    intent1.putExtra("message", model.messageBody)
                    intent1.putExtra("oldGeoCode", model.geoCorrectionNotificationModel?.oldGeoCord)
                    intent1.putExtra("newGeocode", model.geoCorrectionNotificationModel?.newGeoCord)
                    intent1.putExtra("addressSetType", model.geoCorrectionNotificationModel?.addressSetType)
                    intent1.putExtra("addressType", model.geoCorrectionNotificationModel?.addressType)
                    intent1.putExtra("notificationId", model.notId)
                    mContext.startActivity(intent1)
                    (mContext as NotificationListActivity).finish()
                }
            } else {

                customAnalyticsHelper.sendEventToAnalytics("trip_rating_notification_tapped")
                // The feedbackNotificationModel non-null assertions here rely on the check above
                // having found a non-null model for this same item.
                val intent1 = Intent(mContext, MainActivity::class.java)
                intent1.putExtra("created", model.receivedTime)
                intent1.putExtra("isNotif", "FEEDBACK")
                intent1.putExtra("type", "FEEDBACK")
                intent1.putExtra("stwId", model.feedbackNotificationModel!!.stwId)
                intent1.putExtra("tripId", model.feedbackNotificationModel!!.tripId)
                intent1.putExtra("driverName", model.feedbackNotificationModel!!.driverName)
                intent1.putExtra("driverContactNumber", model.feedbackNotificationModel!!.driverContactNo)
                intent1.putExtra("notificationId", model.notId)
                intent1.putExtra("isEscortTrip", model.feedbackNotificationModel!!.isEscortTrip)
                // The assertion on tripId throws if it is null. A negative id also records two
                // Crashlytics custom keys; either way an event named by sign is sent, with zero
                // counted as positive, before the activity starts.
                if (model.feedbackNotificationModel!!.tripId!! <0) {
                    CrashlyticsLogUtil.addCustomKey(
                        "NotificationListAdapter",
                        "Notification_Navigation is : notification_activity"
                    )
                    CrashlyticsLogUtil.addCustomKey(
                        "NotificationListAdapter_trip_id",
                        "Trip Id is : ${model.feedbackNotificationModel!!.tripId}"
                    )
                    sendAnalyticsEventForTripId(model, "trip_id_negative")

                } else {
                    sendAnalyticsEventForTripId(model, "trip_id_positive")
                }
                mContext.startActivity(intent1)
                (mContext as NotificationListActivity).finish()
            }
        }
    }

    /**
     * Sends the event named by type with nav_type and trip_id parameters; trip_id is the id as
     * text, which reads "null" when the feedback model or its id is null.
     */
    private fun sendAnalyticsEventForTripId(
        model: NotificationEntityModel,
        type: String
    ){
        val param = Bundle()
        param.putString("nav_type", "notification_list_tapped")
        param.putString("trip_id", model.feedbackNotificationModel?.tripId.toString())
        customAnalyticsHelper.sendEventToAnalytics(type,param )
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

}
