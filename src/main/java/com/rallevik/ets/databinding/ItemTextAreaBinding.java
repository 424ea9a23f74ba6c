/*
 * Wraps the text-area list item, whose layout root is itself a TextAreaView. inflate reads the
 * layout, and bind checks and casts the root, then exposes it both through getRoot and through
 * textAreaView. No child ids are searched, so the only failures are a null root or a root of
 * another type.
 */
package com.rallevik.ets.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.dynamicfields.TextAreaView;

@SuppressLint("NonConstantResourceId")
public final class ItemTextAreaBinding implements ViewBinding {
    @NonNull
    private final TextAreaView rootView;

    /**
     * Alias of rootView, not a child view, because the layout's root is the field view itself.
     */
    @NonNull
    public final TextAreaView textAreaView;

    private ItemTextAreaBinding(@NonNull TextAreaView rootView, @NonNull TextAreaView textAreaView) {
        this.rootView = rootView;
        this.textAreaView = textAreaView;
    }

    @Override
    @NonNull
    public TextAreaView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextAreaBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_text_area, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTextAreaBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation and does not stop a null at run time, so this check fails
        // early with a named message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException here.
        TextAreaView textAreaView = (TextAreaView) rootView;
        return new ItemTextAreaBinding((TextAreaView) rootView, textAreaView);
    }
}
