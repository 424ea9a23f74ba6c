/*
 * Feeds a RecyclerView of schedule cards from scheduleList, with an optional banner row on top and
 * always one trailing row: a blank footer, or a no-schedules row when the list is empty.
 * getItemViewType picks a holder type from each MainModel's schedule type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder shifts the adapter position by one when the
 * banner is shown so it indexes scheduleList. Holders read sessionManager, mContext, scheduleList
 * and the action callback from this adapter. refreshScheduleList replaces the data,
 * updateSchdeuleList appends to it, and banner changes go through setBannerVisibility followed by
 * a notify call.
 */
package com.rallevik.ets.homescreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.R;
import com.rallevik.ets.appenum.ScheduleType;
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView;
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView;
import com.rallevik.ets.databinding.BannerLayoutBinding;
import com.rallevik.ets.databinding.ItemShuttleAdhocBinding;
import com.rallevik.ets.databinding.ItemShuttleRouteBinding;
import com.rallevik.ets.databinding.LayoutScheduleCardBinding;
import com.rallevik.ets.databinding.NoSchedulesLayoutBinding;
import com.rallevik.ets.databinding.OrphanScheduleCardBinding;
import com.rallevik.ets.databinding.RentlzScheduleCardBinding;
import com.rallevik.ets.homescreen.viewholder.ShuttleAdhocViewHolder;
import com.rallevik.ets.homescreen.viewholder.ShuttleRouteViewHolder;
import com.rallevik.ets.interfaces.ScheduleCardActionCallback;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class ScheduleCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; an id
     * without its own branch there, such as TYPE_BLANK_FOOTER, gets the blank layout.
     */
    private final int TYPE_BANNER_HEADER = 1;
    private final int TYPE_SCHEDULE_VIEW_HOLDER = 2;
    private final int TYPE_BLANK_FOOTER = 3;
    private final int TYPE_NO_SCHEDULE = 4;
    private final int TYPE_ORPHAN_SCHEDULE_VIEW_HOLDER = 5;
    private final int TYPE_RENTLZ_SCHEDULE_VIEW_HOLDER = 6;
    private final int TYPE_SHUTTLE_ROUTE_SCHEDULE_VIEW_HOLDER = 7;
    private final int TYPE_SHUTTLE_ADHOC_VIEW_HOLDER = 8;

    public final FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds only schedules, never the banner or footer rows; it is public so holders such as
     * OrphanScheduleViewHolder can read neighbouring entries.
     */
    public final List<MainModel> scheduleList = new ArrayList<>();

    public final Context mContext;

    public final ScheduleCardActionCallback mScheduleCardActionCallback;

    public int mExpandedCellIndex = -1;

    public int mUpcomingCellIndex = -1;

    /**
     * When true, adapter position 0 is the banner and each schedule sits one position after its
     * list index.
     */
    public boolean shouldShowBanner = false;

    /**
     * Filled by the Dagger component call in the constructor and null until then.
     */
    @Inject
    SessionManager sessionManager;
    @Inject
    NetworkManager networkManager;
    private ShuttleDetailsView.ShuttleDetailsClickListener listener;
    public boolean autoLogoutScheduling;
    private ShuttleAdhocDetailsCardView.ShuttleAdhocClickListener shuttleAdhocClickListener;


    /**
     * Injection runs in the constructor, so sessionManager and networkManager can be used only
     * after this point; the application context must be RalleVikApplication.
     */
    public ScheduleCardAdapter(Context context, ScheduleCardActionCallback scheduleCardActionCallback, boolean autoLogoutScheduling, ShuttleDetailsView.ShuttleDetailsClickListener listener, ShuttleAdhocDetailsCardView.ShuttleAdhocClickListener shuttleAdhocClickListener) {
        mContext = context;
        this.listener = listener;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        ((RalleVikApplication)context.getApplicationContext()).getDaggerComponent().inject(this);
        mScheduleCardActionCallback = scheduleCardActionCallback;
        this.autoLogoutScheduling = autoLogoutScheduling;
        this.shuttleAdhocClickListener = shuttleAdhocClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Each branch inflates its binding into parent without attaching, since RecyclerView
        // attaches the row itself.
        if (viewType == TYPE_BANNER_HEADER) {
            return new BannerViewHolder(
                    BannerLayoutBinding.inflate(
                            LayoutInflater.from(this.mContext), parent, false));
        } else if (viewType == TYPE_SCHEDULE_VIEW_HOLDER) {
            return new ScheduleViewHolder(
                    this,
                    LayoutScheduleCardBinding.inflate(
                            LayoutInflater.from(this.mContext), parent, false),
                    autoLogoutScheduling,
                    mContext);
        } else if (viewType == TYPE_RENTLZ_SCHEDULE_VIEW_HOLDER) {
            // The Rentlz native-tracking setting is read when the holder is created, so a later
            // settings change reaches only holders created afterwards.
            return new RentlzScheduleViewHolder(this,RentlzScheduleCardBinding.inflate(LayoutInflater.from(this.mContext), parent, false),networkManager,sessionManager.getSettingsModel().enableNativeTrackingForRentlz);
        } else if (viewType == TYPE_ORPHAN_SCHEDULE_VIEW_HOLDER) {
            return new OrphanScheduleViewHolder(this,OrphanScheduleCardBinding.inflate(LayoutInflater.from(this.mContext), parent, false));
        } else if (viewType == TYPE_NO_SCHEDULE) {
            return new NoSchedulesViewHolder(NoSchedulesLayoutBinding.inflate(LayoutInflater.from(this.mContext),parent, false));
        } else if (viewType == TYPE_SHUTTLE_ROUTE_SCHEDULE_VIEW_HOLDER) {
            return new ShuttleRouteViewHolder(ItemShuttleRouteBinding.inflate(LayoutInflater.from(this.mContext),parent, false), sessionManager,this,listener);
        } else if (viewType == TYPE_SHUTTLE_ADHOC_VIEW_HOLDER) {
            return new ShuttleAdhocViewHolder(ItemShuttleAdhocBinding.inflate(LayoutInflater.from(this.mContext),parent, false), sessionManager, mContext, shuttleAdhocClickListener, this);
        } else {
            View blankView = LayoutInflater.from(this.mContext).inflate(R.layout.blank_layout, parent, false);
            return new BlankViewHolder(blankView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Schedule-backed holders get list index position - 1 when the banner is shown and the
        // position itself otherwise; the blank footer gets no binding.
        if (holder instanceof ScheduleViewHolder) {
            ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) holder;
            if (shouldShowBanner) {
                scheduleViewHolder.setData(position - 1, scheduleList.get(position - 1));
            } else {
                scheduleViewHolder.setData(position, scheduleList.get(position));
            }
        } else if (holder instanceof OrphanScheduleViewHolder) {
            OrphanScheduleViewHolder orphanScheduleViewHolder = (OrphanScheduleViewHolder) holder;
            if (shouldShowBanner) {
                orphanScheduleViewHolder.setData(position - 1, scheduleList.get(position - 1));
            } else {
                orphanScheduleViewHolder.setData(position, scheduleList.get(position));
            }
        }else if (holder instanceof RentlzScheduleViewHolder) {
            RentlzScheduleViewHolder scheduleViewHolder = (RentlzScheduleViewHolder) holder;
            if (shouldShowBanner) {
                scheduleViewHolder.setData(position - 1, scheduleList.get(position - 1));
            } else {
                scheduleViewHolder.setData(position, scheduleList.get(position));
            }
        } else if (holder instanceof NoSchedulesViewHolder) {
            NoSchedulesViewHolder noSchedulesViewHolder = (NoSchedulesViewHolder) holder;
            // setMargins takes pixels, so the empty-state image gets a 90 px top margin below the
            // banner and 140 px without it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (shouldShowBanner)
                layoutParams.setMargins(0, 90, 0, 0);
            else
                layoutParams.setMargins(0, 140, 0, 0);
            noSchedulesViewHolder.noSchedulesLayoutBinding.noScheduleIw.setLayoutParams(layoutParams);
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            View view = bannerViewHolder.itemView;
            View bannerCross = view.findViewById(R.id.banner_cross_iw);
            // Closing the banner removes row 0 and shifts every other row, so a full
            // notifyDataSetChanged follows the flag change.
            bannerCross.setOnClickListener(view12 -> {
                setBannerVisibility(false);
                notifyDataSetChanged();
            });
        } else if (holder instanceof ShuttleRouteViewHolder) {
            ShuttleRouteViewHolder scheduleViewHolder = (ShuttleRouteViewHolder) holder;
            if (shouldShowBanner) {
                scheduleViewHolder.onBind(scheduleList.get(position - 1));
            } else {
                scheduleViewHolder.onBind(scheduleList.get(position));
            }
        } else if (holder instanceof ShuttleAdhocViewHolder) {
            ShuttleAdhocViewHolder scheduleViewHolder = (ShuttleAdhocViewHolder) holder;
            if (shouldShowBanner) {
                scheduleViewHolder.onBind(scheduleList.get(position - 1));
            } else {
                scheduleViewHolder.onBind(scheduleList.get(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a banner, positions 0..n-1 are schedules and n is the footer; with one, 0 is the
        // banner, 1..n are schedules and n+1 is the footer. For example 3 schedules plus a banner
        // give 5 rows, position 2 reads list index 1 and position 4 is the footer. An empty list
        // yields one no-schedule row after any banner, matching getItemCount.
        if (!shouldShowBanner) {
            if (scheduleList.size() == 0) {
                return TYPE_NO_SCHEDULE;
            }
            if (position == scheduleList.size()) {
                return TYPE_BLANK_FOOTER;
            }
            String scheduleType = scheduleList.get(position).getScheduleType();
            // Checks run in order: shuttle route, orphan bus, Rentlz, ad hoc shuttle, then the
            // general schedule card.
            if (scheduleType.equals(ScheduleType.SHUTTLE_ROUTE.toString())) {
                return TYPE_SHUTTLE_ROUTE_SCHEDULE_VIEW_HOLDER;
            } else if(scheduleType.equals(ScheduleType.BUS_ORPHAN.toString())) {
                return TYPE_ORPHAN_SCHEDULE_VIEW_HOLDER;
            } else if (scheduleType.equals(ScheduleType.RENTLZ.toString())) {
                return TYPE_RENTLZ_SCHEDULE_VIEW_HOLDER;
            } else if (isAdhocShuttle(position)) {
                return TYPE_SHUTTLE_ADHOC_VIEW_HOLDER;
            }{
                return TYPE_SCHEDULE_VIEW_HOLDER;
            }
        } else if (position == 0) {
            return TYPE_BANNER_HEADER;
        } else {
            if (scheduleList.size() == 0) {
                return TYPE_NO_SCHEDULE;
            }
            if (position == scheduleList.size() + 1) {
                return TYPE_BLANK_FOOTER;
            }
            // The banner takes position 0, so the schedule is read at position - 1.
            String scheduleType = scheduleList.get(position - 1).getScheduleType();

            if (scheduleType.equals(ScheduleType.SHUTTLE_ROUTE.toString())) {
                return TYPE_SHUTTLE_ROUTE_SCHEDULE_VIEW_HOLDER;
            } else if(scheduleType.equals(ScheduleType.BUS_ORPHAN.toString())) {
                return TYPE_ORPHAN_SCHEDULE_VIEW_HOLDER;
            }  else if (scheduleType.equals(ScheduleType.RENTLZ.toString())) {
                return TYPE_RENTLZ_SCHEDULE_VIEW_HOLDER;
            } else if (isAdhocShuttle(position - 1)) {
                return TYPE_SHUTTLE_ADHOC_VIEW_HOLDER;
            } else {
                return TYPE_SCHEDULE_VIEW_HOLDER;
            }
        }
    }

    /**
     * Takes a scheduleList index, not an adapter position. True only when the trip request type
     * equals the ADHOC name and the schedule type is "BUS"; Objects.equals makes null values
     * return false.
     */
    private boolean isAdhocShuttle(int position) {
        MainModel mainModel = scheduleList.get(position);
        return Objects.equals(mainModel.getTripdetailModel().getRequestType(), ScheduleType.ADHOC.toString()) && Objects.equals(mainModel.getScheduleType(), "BUS");
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer or no-schedule row, plus one for the banner; 0 schedules
        // without a banner gives 1 row.
        int itemCount;
        if (!shouldShowBanner)
            itemCount = scheduleList.size() + 1;
        else
            itemCount = scheduleList.size() + 2;
        return itemCount;
    }

    public void refreshScheduleList(List<MainModel> scheduleModelList) {
        // The list is cleared before copying in the new entries, so null or empty input leaves it
        // empty and shows a single no-schedule row after any banner.
        scheduleList.clear();
        if (scheduleModelList != null && scheduleModelList.size() > 0) {
            scheduleList.addAll(scheduleModelList);
        }
        notifyDataSetChanged();
    }

    public void updateSchdeuleList(List<MainModel> updatedMainModelList) {
        // From empty, a full refresh is needed because the no-schedule row is replaced by schedule
        // rows rather than having rows inserted beside it.
        if (scheduleList.size() == 0) {
            scheduleList.addAll(updatedMainModelList);
            notifyDataSetChanged();
        } else {
            // startIndex is the adapter position of the first new item, where the footer sat; 3
            // schedules with a banner give 4, so new rows go in at 4 and the footer moves after
            // them.
            int startIndex = scheduleList.size() + (shouldShowBanner ? 1 : 0);
            scheduleList.addAll(updatedMainModelList);
            notifyItemRangeInserted(startIndex, updatedMainModelList.size());
        }
    }

    public List<MainModel> getScheduleList() {
        // Returns the adapter's own list, not a copy, so changes made through it reach the
        // RecyclerView only after a notify call.
        return scheduleList;
    }

    public void setBannerVisibility(boolean shouldShow) {
        // Only sets the flag; the caller must notify afterwards, as every row after position 0
        // shifts.
        shouldShowBanner = shouldShow;
    }
}
