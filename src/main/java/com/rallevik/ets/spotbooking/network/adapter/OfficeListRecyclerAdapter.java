/*
 * Shows offices by address as rows where at most one row is highlighted. onCreateViewHolder
 * inflates each row through view binding. onBindViewHolder sets the address, paints the row
 * selected or unselected by comparing its position with mSelectedIndex, and wires a click handler.
 * A click reports the office, stores its index and redraws every row, which moves the highlight to
 * the clicked row.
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

import com.rallevik.ets.R;
import com.rallevik.ets.databinding.SpotRecyclerViewItemBinding;
import com.rallevik.ets.spotbooking.network.spotmodel.Office;

import java.util.List;

public class OfficeListRecyclerAdapter  extends RecyclerView.Adapter<OfficeListRecyclerAdapter.OfficeListViewHolder>{

    public interface OnOfficeSelectCallBack{
        void onOfficeSelect(Office selectedOffice);
    }

    private Context mContext;
    private List<Office> mOfficeList;
    /**
     * Holds only the binding inflated most recently, because each new row replaces it; each holder
     * keeps its own views.
     */
    private SpotRecyclerViewItemBinding binding;
    private OnOfficeSelectCallBack mOnOfficeSelectCallBack;
    /**
     * -1 means no row is highlighted.
     */
    private int mSelectedIndex = -1;

    public OfficeListRecyclerAdapter(Context context, List<Office> officeList, OnOfficeSelectCallBack onOfficeSelectCallBack){
        mContext = context;
        mOfficeList = officeList;
        mOnOfficeSelectCallBack = onOfficeSelectCallBack;
    }

    @NonNull
    @Override
    public OfficeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = SpotRecyclerViewItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new OfficeListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull OfficeListViewHolder holder, final int position) {
        holder.setData(mOfficeList.get(position));
        // Both branches set the background and the text color, because a recycled holder may still
        // carry the look of the row it showed before.
        if (mSelectedIndex == position){
            holder.mOfficeItemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.spot_violet_color_button));
            holder.mOfficeNameTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_selected_option_text_color));
        }else {
            holder.mOfficeItemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.spot_unselected_button));
            holder.mOfficeNameTv.setTextColor(mContext.getResources().getColor(R.color.spot_booking_unselected_option_text_color));
        }
        holder.mOfficeItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs first, then the index changes, then notifyDataSetChanged
                // rebinds all rows so the old row loses its highlight. position is the value
                // captured when this row was bound.
                mOnOfficeSelectCallBack.onOfficeSelect(mOfficeList.get(position));
                mSelectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        if (mOfficeList != null){
            return mOfficeList.size();
        }
        return 0;
    }

    /**
     * Only records the index, and rows show it on their next bind. Example: with three offices, 3
     * is ignored and 1 marks the second row; a negative value also passes the check.
     */
    public void setSelectedOffice(int position){
        if (mOfficeList != null && mOfficeList.size()>position){
            mSelectedIndex = position;
        }
    }

    public static class OfficeListViewHolder extends RecyclerView.ViewHolder{
        TextView mOfficeNameTv;
        RelativeLayout mOfficeItemLayout;

        public OfficeListViewHolder(SpotRecyclerViewItemBinding binding) {
            super(binding.getRoot());
            mOfficeNameTv = binding.itemNameTv;
            mOfficeItemLayout = binding.itemLayout;
        }

        public void setData(Office office) {
            mOfficeNameTv.setText(office.mAddress);
        }
    }
}
