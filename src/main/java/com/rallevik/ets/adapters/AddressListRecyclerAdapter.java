/*
 * Lists addresses as single-choice rows, each with a radio mark. The row at the selected index is
 * highlighted, and a change-stop button appears only on bus-stop entries. Tapping the radio or the
 * row moves the selection and redraws every row. The change-stop button does the same and then
 * reports the row's position to the callback. The owner reads the final choice through
 * getSelectedIndex.
 */
package com.rallevik.ets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.databinding.ScheduleAddressSelectLayoutBinding;
import com.rallevik.ets.models.AddressSetModel;

import java.util.List;

public class AddressListRecyclerAdapter extends RecyclerView.Adapter<AddressListRecyclerAdapter.AddressListViewHolder> {

    private final List<AddressSetModel> mAddressList;
    private final Context mContext;
    /**
     * Index into mAddressList of the chosen row, starting from the value passed in. It is not
     * bounds-checked, so an index outside the list simply leaves every row unchecked.
     */
    private int mSelectedIndex;
    private final OnChangeStopTappedCallback onChangeStopTappedCallback;
    /**
     * Holds only the most recently inflated binding; each view holder keeps its own views, so rows
     * do not depend on this field.
     */
    private ScheduleAddressSelectLayoutBinding binding;

    public AddressListRecyclerAdapter(@NonNull List<AddressSetModel> arrayListLocations,
                                      @NonNull Context context, int selectedIndex, OnChangeStopTappedCallback onChangeStopTappedCallback) {
        this.mAddressList = arrayListLocations;
        this.mContext = context;
        this.mSelectedIndex = selectedIndex;
        this.onChangeStopTappedCallback = onChangeStopTappedCallback;
    }

    @NonNull
    @Override
    public AddressListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        binding = ScheduleAddressSelectLayoutBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new AddressListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AddressListViewHolder holder, int position) {
        holder.setData(this.mAddressList.get(position), position);
        // Spoken label built from the address_key_in_quotes text, a space, the one-based row
        // number, a colon and the address; position 2 reads as that text, then 3: and its address.
        holder.mAddressRl.setContentDescription(mContext.getString(R.string.address_key_in_quotes) + " " + (position + 1)
                + ": " + mAddressList.get(position).getAddressString());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mAddressList == null || mAddressList.size() == 0)
            return 0;
        else
            return mAddressList.size();
    }

    public class AddressListViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        AppCompatRadioButton mAddressIw;
        RelativeLayout mAddressRl;
        Button mChangeStopBt;

        public AddressListViewHolder(ScheduleAddressSelectLayoutBinding binding) {
            super(binding.getRoot());
            nameTv = binding.nameTv;
            mAddressIw = binding.siteRb;
            mAddressRl = binding.siteLl;
            mChangeStopBt = binding.changeStopBt;
        }

        /**
         * Listeners are reattached on every bind. They read getAdapterPosition at tap time, so a
         * recycled holder acts on the row it currently shows.
         */
        void onClick() {
            mAddressIw.setOnClickListener(view -> setSelectedIndex());

            mAddressRl.setOnClickListener(view -> setSelectedIndex());

            mChangeStopBt.setOnClickListener(v -> {
                setSelectedIndex();
                onChangeStopTappedCallback.onChangeStopTapped(getAdapterPosition());
            });
        }

        private void setSelectedIndex() {
            mSelectedIndex = getAdapterPosition();
            // A full refresh is needed because the previously checked row must also be redrawn as
            // unchecked.
            notifyDataSetChanged();
        }

        private void setData(final AddressSetModel addressSetModel, int index) {
            onClick();
            nameTv.setText(addressSetModel.getAddressString());
            // Set after onClick attaches a listener, which makes the radio clickable; turning
            // clickability off here lets taps fall through to the enclosing row.
            mAddressIw.setClickable(false);
            if (mSelectedIndex == index) {
                mAddressIw.setChecked(true);
                nameTv.setTextColor(mContext.getResources().getColor(R.color.bg_pmry_500));
            } else {
                mAddressIw.setChecked(false);
                nameTv.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
            // Hidden explicitly for non-bus-stop entries, because a reused holder may still show
            // the button from an earlier row.
            if (AddressSetModel.AddressSetType.BUS_STOP.equals(mAddressList.get(index).getAddressSetType()))
                mChangeStopBt.setVisibility(View.VISIBLE);
            else
                mChangeStopBt.setVisibility(View.GONE);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public interface OnChangeStopTappedCallback {
        void onChangeStopTapped(int position);
    }
}
