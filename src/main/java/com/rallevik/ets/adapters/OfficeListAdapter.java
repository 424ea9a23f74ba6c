/*
 * Shows office addresses as single-choice rows, with one row marked as selected. The adapter holds
 * the selected index, and every view holder shares it: binding compares each row's position with
 * it to choose the checked state and text colour. A click on a row or its radio button moves the
 * index and reports the new position to the listener. It then rebinds the old and new rows so that
 * only one appears checked.
 */
package com.rallevik.ets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.databinding.ScheduleAddressSelectLayoutBinding;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.utils.SelectedOfficeListener;

import java.util.List;

public class OfficeListAdapter extends RecyclerView.Adapter<OfficeListAdapter.OfficeListViewHolder> {

    private final List<OfficesModel> mOfficeList;
    private final Context mContext;
    public SelectedOfficeListener mListener;
    /**
     * Position of the checked row. The constructor sets it first, and clicks change it after that;
     * getSelectedIndex exposes it to the host.
     */
    private int mSelectedIndex;

    public OfficeListAdapter(List<OfficesModel> officeList, Context context, SelectedOfficeListener listener, int position) {
        this.mOfficeList = officeList;
        this.mContext = context;
        this.mListener = listener;
        this.mSelectedIndex = position;
    }

    @NonNull
    @Override
    public OfficeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ScheduleAddressSelectLayoutBinding binding = ScheduleAddressSelectLayoutBinding
                .inflate(LayoutInflater.from(mContext), parent, false);
        return new OfficeListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull OfficeListViewHolder holder, int position) {
        holder.setData(mOfficeList.get(position), position);
        // The address also becomes the container's accessibility description, so a screen reader
        // announces it for the clickable row.
        holder.mOfficeRl.setContentDescription(mOfficeList.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows instead of failing.
        if (mOfficeList != null && mOfficeList.size() > 0)
            return mOfficeList.size();
        return 0;
    }

    public int getSelectedIndex() {
        return this.mSelectedIndex;
    }

    public class OfficeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTv;
        AppCompatRadioButton mOfficeIw;
        RelativeLayout mOfficeRl;

        public OfficeListViewHolder(ScheduleAddressSelectLayoutBinding binding) {
            super(binding.getRoot());
            nameTv = binding.nameTv;
            mOfficeIw = binding.siteRb;
            mOfficeRl = binding.siteLl;
        }

        @Override
        public void onClick(View view) {
            // The old row is redrawn first so it rebinds as unchecked; then the index moves, the
            // listener is told, and the new row is redrawn as checked. For example, moving from
            // row 2 to row 5 rebinds only rows 2 and 5.
            notifyItemChanged(mSelectedIndex);
            mSelectedIndex = getBindingAdapterPosition();
            mListener.selectedOfficeIndex(mSelectedIndex);
            notifyItemChanged(mSelectedIndex);
        }

        private void setData(OfficesModel officesModel, int position) {
            nameTv.setText(officesModel.getAddress());
            mOfficeIw.setClickable(false);

            // The selected row gets a checked radio, the primary colour and a selected container;
            // other rows get an unchecked radio and black text.
            if (mSelectedIndex == position) {
                mOfficeIw.setChecked(true);
                mOfficeRl.setClickable(false);
                mOfficeRl.setSelected(true);
                nameTv.setTextColor(mContext.getResources().getColor(R.color.bg_pmry_500));
            } else {
                mOfficeIw.setChecked(false);
                mOfficeRl.setClickable(true);
                nameTv.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
            mOfficeIw.setOnClickListener(this);
            mOfficeRl.setOnClickListener(this);
        }

    }
}
