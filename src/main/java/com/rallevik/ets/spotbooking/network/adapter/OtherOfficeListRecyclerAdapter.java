/*
 * Lists offices by address as tappable rows with a divider between neighbours. The holder
 * constructor fills the view fields through ButterKnife. Each bind sets the address, wires a click
 * that hands that office to the callback, and shows or hides the divider. No selection state is
 * kept.
 */
package com.rallevik.ets.spotbooking.network.adapter;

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
import com.rallevik.ets.spotbooking.network.spotmodel.Office;

import java.util.List;

public class OtherOfficeListRecyclerAdapter extends RecyclerView.Adapter<OtherOfficeListRecyclerAdapter.OtherOfficeListViewHolder> {
    public interface OnOfficeClickCallback {
        void onOfficeClick(Office selectedOffice);
    }

    private List<Office> mOfficeList;
    private OnOfficeClickCallback mOnOfficeClickCallback;

    public OtherOfficeListRecyclerAdapter(List<Office> officeList, OnOfficeClickCallback onOfficeClickCallback) {
        mOfficeList = officeList;
        mOnOfficeClickCallback = onOfficeClickCallback;
    }

    @NonNull
    @Override
    public OtherOfficeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_office_list, parent, false);
        return new OtherOfficeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherOfficeListViewHolder holder, final int position) {
        holder.setData(mOfficeList.get(position));
        holder.mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the office by the position captured when the row was bound.
                mOnOfficeClickCallback.onOfficeClick(mOfficeList.get(position));
            }
        });
        // The last row hides its divider so no line trails the list. Example: with three offices,
        // position 2 hides it while 0 and 1 show it. The VISIBLE branch restores the divider on a
        // holder recycled from a last row.
        if(position == mOfficeList.size() - 1) {
            holder.mDividerView.setVisibility(View.GONE);
        } else {
            holder.mDividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. The size-zero test returns the same 0 that size() would.
        return (mOfficeList != null && mOfficeList.size() != 0) ? mOfficeList.size() : 0;
    }

    public static class OtherOfficeListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addressTv)
        TextView mAddressTv;
        @BindView(R.id.addressLayout)
        RelativeLayout mAddressLayout;
        @BindView(R.id.dividerView)
        View mDividerView;

        public OtherOfficeListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through the matching ViewBinding
            // class; an id absent from the layout fails here.
            ButterKnife.bind(this, itemView);
        }

        public void setData(Office data) {
            mAddressTv.setText(data.mAddress);
        }
    }
}
