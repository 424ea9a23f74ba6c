/*
 * Lists a user's saved office and home places as RecyclerView rows and hands the tapped Office to
 * OnOfficeOrHomeSelectCallback. The constructor sorts the given list with OfficeListComparator and
 * keeps it. onCreateViewHolder inflates spot_place_item, and the view holder binds its views
 * through ButterKnife. setData picks the title, address and icon from each Office, and
 * onBindViewHolder attaches a click listener to the row's root view.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevik.ets.R;
import com.rallevik.ets.comparator.OfficeListComparator;
import com.rallevik.ets.spotbooking.network.spotmodel.Office;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserOfficeAndHomeListRecyclerAdapter extends RecyclerView.Adapter<UserOfficeAndHomeListRecyclerAdapter.UserOfficeAndHomeListViewHolder> {

    /**
     * Stays this empty list when the constructor gets null, giving zero rows.
     */
    private List<Office> mOfficeList = new ArrayList<>();
    private OnOfficeOrHomeSelectCallback mOnOfficeOrHomeSelectCallback;

    public UserOfficeAndHomeListRecyclerAdapter(List<Office> officeList,
                                                OnOfficeOrHomeSelectCallback onOfficeOrHomeSelectCallback){
        if(officeList!=null) {
            mOfficeList = officeList;
            // Sorts the caller's own list in place, since the same list object is kept as
            // mOfficeList; the caller sees the new order too.
            Collections.sort(officeList, new OfficeListComparator());
        }
        mOnOfficeOrHomeSelectCallback = onOfficeOrHomeSelectCallback;
    }

    @Override
    public UserOfficeAndHomeListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spot_place_item,viewGroup,false);
        return new UserOfficeAndHomeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserOfficeAndHomeListViewHolder userOfficeAndHomeListViewHolder, final int position) {
        userOfficeAndHomeListViewHolder.setData(mOfficeList.get(position));
        userOfficeAndHomeListViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time to pick the Office passed to the
                // callback.
                mOnOfficeOrHomeSelectCallback.onOfficeOrHomeSelect(mOfficeList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mOfficeList!=null)
            return mOfficeList.size();
        return 0;
    }

    public static class UserOfficeAndHomeListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.sub_locality_tv)
        TextView mSubLocalityTv;
        @BindView(R.id.full_address_tv)
        TextView mFullAddressTv;
        @BindView(R.id.place_type_iw)
        ImageView mPlaceTypeIw;
        @BindView(R.id.root_view)
        RelativeLayout mRootView;

        public UserOfficeAndHomeListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        public void setData(Office address){
            // Without a landmark the title falls back to a fixed label: for example, an empty
            // mLandmark with mLocType "OFFICE" gives office_incaps, while any other type, null
            // included, gives home_incaps.
            if(TextUtils.isEmpty(address.mLandmark)){
                if("OFFICE".equals(address.mLocType)){
                    mSubLocalityTv.setText(R.string.office_incaps);
                }else {
                    mSubLocalityTv.setText(R.string.home_incaps);
                }
            }else {
                mSubLocalityTv.setText(address.mLandmark);
            }
            // An empty or null address sets empty text explicitly, so a recycled row does not keep
            // the previous place's address.
            if(TextUtils.isEmpty(address.mAddress)){
                mFullAddressTv.setText("");
            }else {
                mFullAddressTv.setText(address.mAddress);
            }
            // Comparing from the literal side keeps a null mLocType from throwing; anything but
            // "OFFICE" gets the home icon.
            if("OFFICE".equals(address.mLocType)){
                mPlaceTypeIw.setImageResource(R.drawable.work_icon);
            }else {
                mPlaceTypeIw.setImageResource(R.drawable.home_icon);
            }
        }
    }
    public interface OnOfficeOrHomeSelectCallback{
        void onOfficeOrHomeSelect(Office office);
    }
}
