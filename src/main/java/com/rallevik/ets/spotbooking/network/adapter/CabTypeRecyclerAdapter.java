/*
 * Shows cab type names as a single-choice list and keeps the choice inside the adapter for the
 * owner to read back. Binding colours each row's background and text by whether its position
 * equals mSelectedIndex. A tap moves mSelectedIndex and redraws every row. The owner reads the
 * choice with getSelectedCabType and can preset it with setSelectedCabType; no listener is told of
 * changes.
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

public class CabTypeRecyclerAdapter extends RecyclerView.Adapter<CabTypeRecyclerAdapter.CabTypeViewHolder> {

    private Context mContext;
    private List<String> mCabTypeList = new ArrayList<>();

    /**
     * Starts at 0, so the first cab type counts as chosen until a tap or setSelectedCabType
     * changes it.
     */
    private int mSelectedIndex = 0;

    public CabTypeRecyclerAdapter(Context context, List<String> mCabTypeList) {
        this.mContext = context;
        this.mCabTypeList = mCabTypeList;
    }


    @NonNull
    @Override
    public CabTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cab_type_item, viewGroup, false);
        return new CabTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CabTypeViewHolder viewHolder, final int position) {
        viewHolder.setData(mCabTypeList.get(position));
        // Each branch sets both the background and the text colour, so a recycled row drops the
        // look of the row it showed before.
        if (mSelectedIndex == position) {
            viewHolder.mCabItemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.spot_violet_color_button));
            viewHolder.mCabNameTv.setTextColor(mContext.getResources().getColor(R.color.cab_type_select_text_color));
        } else {
            viewHolder.mCabItemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.cab_type_unselected));
            viewHolder.mCabNameTv.setTextColor(mContext.getResources().getColor(R.color.cab_type_unselect_text_color));
        }

        viewHolder.mCabItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored index changes here. The new choice reaches the owner only when
                // it calls getSelectedCabType.
                mSelectedIndex = position;
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        if (mCabTypeList != null) {
            return mCabTypeList.size();
        } else {
            return 0;
        }
    }

    public static class CabTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cab_name_tv)
        TextView mCabNameTv;
        @BindView(R.id.cab_item_layout)
        RelativeLayout mCabItemLayout;

        public CabTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(String cabName) {
            mCabNameTv.setText(cabName);
        }
    }

    public String getSelectedCabType() {
        // An index past the end returns an empty string instead of throwing. With an empty list, 0
        // > -1 holds, so even the default selection returns the empty string.
        if (mSelectedIndex > mCabTypeList.size() - 1) {
            return "";
        } else {
            return mCabTypeList.get(mSelectedIndex);
        }
    }

    public void setSelectedCabType(int selectedIndex) {
        // Out-of-range indexes are ignored. No notifyDataSetChanged is called here, so rows
        // already on screen keep their look until they are next bound.
        if (mCabTypeList.size() > selectedIndex) {
            this.mSelectedIndex = selectedIndex;
        }
    }
}
