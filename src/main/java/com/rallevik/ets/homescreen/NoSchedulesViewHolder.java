/*
 * Wraps the empty-state layout binding as a RecyclerView row; the adapter reaches into
 * noSchedulesLayoutBinding to set its image's top margin.
 */
package com.rallevik.ets.homescreen;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.databinding.NoSchedulesLayoutBinding;

public class NoSchedulesViewHolder extends RecyclerView.ViewHolder {

    NoSchedulesLayoutBinding noSchedulesLayoutBinding;

    public NoSchedulesViewHolder(NoSchedulesLayoutBinding noSchedulesLayoutBinding) {
        super(noSchedulesLayoutBinding.getRoot());
        this.noSchedulesLayoutBinding = noSchedulesLayoutBinding;
    }
}
