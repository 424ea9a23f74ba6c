/*
 * Shows place autocomplete results as tappable rows, each with a heading line and a full address,
 * and reports a tapped result through a callback. The list starts empty and is replaced only by a
 * non-null constructor argument, so counting and binding never meet null. Rows are inflated from a
 * layout, the holder fills its views through ButterKnife, and setData writes both text lines.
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

public class PickUpAddressRecyclerAdapter extends RecyclerView.Adapter<PickUpAddressRecyclerAdapter.PickUpAddressViewHolder> {
    public interface SelectPickUpAddressCallback{
        void onPickAddressSelect(PlaceAutoCompleteResultModel selectedPlace);
    }
    /**
     * Starts as an empty list, so a null argument still leaves a usable adapter with zero rows.
     */
    private List<PlaceAutoCompleteResultModel> mPlaceAutoCompleteResultModelList = new ArrayList<>();
    private SelectPickUpAddressCallback mSelectPickUpAddressCallback;

    public PickUpAddressRecyclerAdapter(List<PlaceAutoCompleteResultModel> placeAutoCompleteResultModels, SelectPickUpAddressCallback selectPickUpAddressCallback){
        if (placeAutoCompleteResultModels != null){
            // Stores the caller's list itself, not a copy.
            mPlaceAutoCompleteResultModelList = placeAutoCompleteResultModels;
        }
        mSelectPickUpAddressCallback = selectPickUpAddressCallback;
    }

    @NonNull
    @Override
    public PickUpAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_place_item,parent,false);
        return new PickUpAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PickUpAddressViewHolder holder, final int position) {
        holder.setData(mPlaceAutoCompleteResultModelList.get(position));
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the result again by the position captured when the row was bound.
                mSelectPickUpAddressCallback.onPickAddressSelect(mPlaceAutoCompleteResultModelList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is never null, since the field starts empty and the constructor replaces it
        // only with a non-null list.
        return mPlaceAutoCompleteResultModelList.size();
    }

    public static class PickUpAddressViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.subLocalityTv)
        TextView mSubLocalityTv;
        @BindView(R.id.fullAddressTv)
        TextView mFullAddressTv;
        @BindView(R.id.rootView)
        RelativeLayout mRootView;

        public PickUpAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mSubLocalityTv, mFullAddressTv and mRootView from itemView through the
            // matching ViewBinding class.
            ButterKnife.bind(this,itemView);
        }

        /**
         * mFullAddress goes to the full-address line, and mHeadingAddress goes to the sub-locality
         * line.
         */
        public void setData(PlaceAutoCompleteResultModel data) {
            // Empty values clear the text, so a recycled row shows no text from an earlier
            // place.
            if (!TextUtils.isEmpty(data.mFullAddress)){
                mFullAddressTv.setText(data.mFullAddress);
            } else {
                mFullAddressTv.setText("");
            }
            if (!TextUtils.isEmpty(data.mHeadingAddress)){
                mSubLocalityTv.setText(data.mHeadingAddress);
            } else {
                mSubLocalityTv.setText("");
            }
        }
    }

}
