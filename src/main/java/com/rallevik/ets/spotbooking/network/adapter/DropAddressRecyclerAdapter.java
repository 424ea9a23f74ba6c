/*
 * Shows place autocomplete results as tappable rows and passes the tapped result back through
 * SelectDropAddressCallback. Each row binds a heading line and a full address from a
 * PlaceAutoCompleteResultModel, and the whole row is the click target. A null list from the caller
 * is replaced with an empty one, so getItemCount needs no null check. The adapter keeps no
 * selection of its own.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.text.TextUtils;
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
import com.rallevik.ets.spotbooking.network.spotmodel.PlaceAutoCompleteResultModel;

import java.util.ArrayList;
import java.util.List;

public class DropAddressRecyclerAdapter extends RecyclerView.Adapter<DropAddressRecyclerAdapter.DropAddressViewHolder> {
    private List<PlaceAutoCompleteResultModel> mPlaceAutoCompleteResultModelList = new ArrayList<>();
    private SelectDropAddressCallback mSelectDropAddressCallback;

    public DropAddressRecyclerAdapter(List<PlaceAutoCompleteResultModel> placeAutoCompleteResultModelList, SelectDropAddressCallback selectDropAddressCallback) {
        // A null argument keeps the initial empty list. Because this is the only assignment to the
        // private field, size() below never meets a null list.
        if (null != placeAutoCompleteResultModelList) {
            this.mPlaceAutoCompleteResultModelList = placeAutoCompleteResultModelList;
        }
        this.mSelectDropAddressCallback = selectDropAddressCallback;
    }

    @NonNull
    @Override
    public DropAddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spot_place_item, viewGroup, false);
        return new DropAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DropAddressViewHolder viewHolder, final int position) {
        viewHolder.setData(mPlaceAutoCompleteResultModelList.get(position));
        // The listener is set on every bind, replacing the one left from the holder's previous
        // row. It looks up the model at the captured position when tapped.
        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole model goes to the callback, not just the text shown, so the receiver
                // gets every field the result carries.
                mSelectDropAddressCallback.onDropAddressSelect(mPlaceAutoCompleteResultModelList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list reference, so the caller must call a
        // notify method after changing that list.
        return mPlaceAutoCompleteResultModelList.size();
    }

    public static class DropAddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sub_locality_tv)
        TextView mSubLocalityTv;
        @BindView(R.id.full_address_tv)
        TextView mFullAddressTv;
        @BindView(R.id.root_view)
        RelativeLayout mRootView;

        public DropAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Empty fields are cleared, so a recycled holder does not keep text from an earlier item.
         */
        public void setData(PlaceAutoCompleteResultModel modal) {
            if (!TextUtils.isEmpty(modal.mFullAddress)) {
                mFullAddressTv.setText(modal.mFullAddress);
            } else {
                mFullAddressTv.setText("");
            }
            // mHeadingAddress fills the sub-locality line even though the field and view names
            // differ.
            if (!TextUtils.isEmpty(modal.mHeadingAddress)) {
                mSubLocalityTv.setText(modal.mHeadingAddress);
            } else {
                mSubLocalityTv.setText("");
            }
        }
    }

    /**
     * Receives the tapped result object. The adapter neither stores nor highlights the choice, so
     * any selected state lives with the receiver.
     */
    public interface SelectDropAddressCallback {
        void onDropAddressSelect(PlaceAutoCompleteResultModel selectedAddress);
    }
}
