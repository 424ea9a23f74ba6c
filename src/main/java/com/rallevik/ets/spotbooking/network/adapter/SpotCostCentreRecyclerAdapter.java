/*
 * Shows a list of cost centres as RecyclerView rows and reports a tapped row to the caller. The
 * adapter keeps the list and callback given to its constructor; onCreateViewHolder inflates
 * item_spot_cost_centre, the view holder binds its views through ButterKnife, and onBindViewHolder
 * fills in the name and attaches a click listener that passes the row's CostCentre to
 * CostCentreSelectCallback.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevik.ets.R;
import com.rallevik.ets.spotbooking.network.spotmodel.CostCentre;

import java.util.ArrayList;
import java.util.List;

//This adapter is used to show the cost centre for spot booking.

public class SpotCostCentreRecyclerAdapter extends RecyclerView.Adapter<SpotCostCentreRecyclerAdapter.SpotCostCentreViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, so this field can still end up null
     * when null is passed in.
     */
    private List<CostCentre> mCostCentreList = new ArrayList<>();
    private CostCentreSelectCallback mCostCentreSelectCallback;

    public SpotCostCentreRecyclerAdapter(List<CostCentre> costCentreList, CostCentreSelectCallback costCentreSelectCallback){
        mCostCentreList = costCentreList;
        mCostCentreSelectCallback = costCentreSelectCallback;
    }
    @Override
    public SpotCostCentreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_spot_cost_centre,viewGroup,false);
        return new SpotCostCentreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpotCostCentreViewHolder spotCostCentreViewHolder, final int i) {
        spotCostCentreViewHolder.setData(mCostCentreList.get(i));
        spotCostCentreViewHolder.mCostCentreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the list at the position captured when the row was bound, not
                // at the holder's current position.
                mCostCentreSelectCallback.onCostCentreClicked(mCostCentreList.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView then never calls onBindViewHolder.
        if(mCostCentreList!=null)
            return mCostCentreList.size();
        return 0;
    }

    public static class SpotCostCentreViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvCostCentreName)
        TextView mCostCentreTv;
        @BindView(R.id.cost_centre_layout)
        RelativeLayout mCostCentreLayout;

        public SpotCostCentreViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; setData and the click setup rely on them
            // being non-null.
            ButterKnife.bind(this,itemView);
        }
        public void setData(CostCentre costCentre){
            mCostCentreTv.setText(costCentre.mCostCentreName);
        }

    }
    public interface CostCentreSelectCallback{
        void onCostCentreClicked(CostCentre costCentre);
    }
}
