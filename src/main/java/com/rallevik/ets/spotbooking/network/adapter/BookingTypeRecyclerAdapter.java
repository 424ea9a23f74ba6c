/*
 * Shows booking type strings as selectable rows and reports the one the user taps.
 * onCreateViewHolder inflates item_booking_type. onBindViewHolder fills in the text and paints the
 * row as selected or unselected by comparing its position with mSelectedIndex. A click moves
 * mSelectedIndex, passes the tapped string to the callback and redraws every row. setSelectedIndex
 * moves the highlight from outside without calling the callback.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class BookingTypeRecyclerAdapter extends RecyclerView.Adapter<BookingTypeRecyclerAdapter.BookingTypeViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so changes the
     * caller makes to that list show up here on the next bind.
     */
    private List<String> mBookingTypeList = new ArrayList<>();
    private Context context;
    private OnBookingTypeSelectedCallback mOnBookingTypeSelectedCallback;

    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted before any
     * click or setSelectedIndex call.
     */
    private int mSelectedIndex = 0;

    public BookingTypeRecyclerAdapter(List<String> mBookingTypeList, OnBookingTypeSelectedCallback onBookingTypeSelectedCallback, Context context) {
        this.mBookingTypeList = mBookingTypeList;
        this.mOnBookingTypeSelectedCallback = onBookingTypeSelectedCallback;
        this.context = context;
    }


    @NonNull
    @Override
    public BookingTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_booking_type, viewGroup, false);
        return new BookingTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingTypeViewHolder viewHolder, final int position) {
        viewHolder.setData(mBookingTypeList.get(position));
        // Both branches set a background, so a recycled holder never keeps the highlight of the
        // row it showed before.
        if (mSelectedIndex == position) {
            viewHolder.mBookingTypeItemLayout.setBackground(context.getResources().getDrawable(R.drawable.spot_violet_color_button));
        } else {
            viewHolder.mBookingTypeItemLayout.setBackground(context.getResources().getDrawable(R.drawable.spot_pickup_type_unselected));
        }

        viewHolder.mBookingTypeItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses the position captured when this row was bound.
                // notifyDataSetChanged rebinds every row, which clears the old highlight and draws
                // the new one in a single pass.
                mSelectedIndex = position;
                mOnBookingTypeSelectedCallback.onBookingTypeSelect(mBookingTypeList.get(position));
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView asks for no bindings and get is never
        // called on it.
        if (mBookingTypeList != null) {
            return mBookingTypeList.size();
        } else {
            return 0;
        }
    }

    public static class BookingTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.booking_type_tv)
        TextView mBookingTypeTv;
        @BindView(R.id.booking_type_item_layout)
        RelativeLayout mBookingTypeItemLayout;

        public BookingTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(String bookingType) {
            mBookingTypeTv.setText(bookingType);
        }
    }

    public void setSelectedIndex(int selectedIndex) {

        // Indexes at or past the list size are ignored and the current highlight stays. For
        // example, with 3 types, 2 is accepted and 3 is dropped.
        if (mBookingTypeList.size() > selectedIndex) {
            this.mSelectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the tapped booking type string rather than its index. It is called before the rows
     * are redrawn.
     */
    public interface OnBookingTypeSelectedCallback {
        void onBookingTypeSelect(String selectedBookingType);
    }
}
