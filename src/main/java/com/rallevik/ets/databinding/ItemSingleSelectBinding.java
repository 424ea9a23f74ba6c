/*
 * Wraps the item_single_select layout, whose root is a SingleSelectView, so getRoot and
 * singleSelectView refer to the same object. inflate creates the view, adds it to the parent only
 * on request, and passes it to bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.dynamicfields.SingleSelectView;

public final class ItemSingleSelectBinding implements ViewBinding {
    public final SingleSelectView singleSelectView;
    private final SingleSelectView rootView;

    private ItemSingleSelectBinding(SingleSelectView rootView, SingleSelectView singleSelectView) {
        this.rootView = rootView;
        this.singleSelectView = singleSelectView;
    }

    @Override
    public SingleSelectView getRoot() {
        return this.rootView;
    }

    public static ItemSingleSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_single_select, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemSingleSelectBinding bind(View view) {
        // bind rejects only null, with a NullPointerException; a root of any other type throws
        // ClassCastException at the cast below.
        if (view != null) {
            SingleSelectView singleSelectView = (SingleSelectView) view;
            return new ItemSingleSelectBinding(singleSelectView, singleSelectView);
        }
        throw new NullPointerException("rootView");
    }
}
