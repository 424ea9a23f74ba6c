/*
 * Shows vendors as selectable RecyclerView rows with at most one highlighted at a time.
 * mSelectedIndex, starting at 0, decides which row gets the violet background and selected text
 * colour on bind. A tap reports the Vendor through OnVendorSelectionCallback, moves mSelectedIndex
 * to that row and redraws every row. setSelectedVendor lets the caller preset the highlight.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevik.ets.R;
import com.rallevik.ets.spotbooking.network.spotmodel.Vendor;

import java.util.List;

public class VendorListRecyclerAdapter extends RecyclerView.Adapter<VendorListRecyclerAdapter.VendorListViewHolder> {

    private List<Vendor> mVendorList;
    private int mSelectedIndex = 0;
    /**
     * Needed to load the background drawables and text colours for selected and unselected rows.
     */
    private final Context mContext;
    private OnVendorSelectionCallback mOnVendorSelectionCallback;

    public VendorListRecyclerAdapter(Context context,List<Vendor> vendors,OnVendorSelectionCallback vendorSelectionCallback){
        mContext = context;
        mVendorList = vendors;
        mOnVendorSelectionCallback = vendorSelectionCallback;
    }

    @Override
    public VendorListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spot_recycler_view_item,viewGroup,false);
        return new VendorListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VendorListViewHolder vendorListViewHolder, final int i) {
        vendorListViewHolder.setData(mVendorList.get(i));
        // Both branches set the background and the text colour, so a recycled row never keeps
        // another row's highlight.
        if(mSelectedIndex==i){
            vendorListViewHolder.mVendorItemLayout.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.spot_violet_color_button));
            vendorListViewHolder.mVendorNameTv.setTextColor(mContext.getResources()
                    .getColor(R.color.spot_booking_selected_option_text_color));
        }else {
            vendorListViewHolder.mVendorItemLayout.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.spot_unselected_button));
            vendorListViewHolder.mVendorNameTv.setTextColor(mContext.getResources()
                    .getColor(R.color.spot_booking_unselected_option_text_color));
        }
        vendorListViewHolder.mVendorItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the index moves; notifyDataSetChanged then rebinds all
                // rows, so with three vendors and row 0 selected, tapping row 2 sets
                // mSelectedIndex to 2 and row 0 rebinds as unselected.
                mOnVendorSelectionCallback.onVendorSelect(mVendorList.get(i));
                mSelectedIndex = i;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mVendorList!=null)
            return mVendorList.size();
        return 0;
    }

    /**
     * Only changes the index and does not notify, so the highlight shows when rows are next bound;
     * an index not below the list size, for example 5 with three vendors, is ignored.
     */
    public void setSelectedVendor(int index){
        if(mVendorList.size()>index)
            mSelectedIndex = index;
    }

    public static class VendorListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.vendor_name_tv)
        TextView mVendorNameTv;
        @BindView(R.id.vendor_item_layout)
        RelativeLayout mVendorItemLayout;
        public VendorListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        public void setData(Vendor vendor){
            mVendorNameTv.setText(vendor.mVendorName);
        }
    }
    public interface OnVendorSelectionCallback{
        void onVendorSelect(Vendor vendor);
    }
}
