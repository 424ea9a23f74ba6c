/*
 * Gives typed access to the text-field list item, whose layout root is a TextFieldView. inflate
 * reads the layout, and bind checks for null, casts the root, and returns it under both getRoot
 * and textFieldView. No lookups by id happen, so a wrong root type surfaces as ClassCastException.
 */
package com.rallevik.ets.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.dynamicfields.TextFieldView;

@SuppressLint("NonConstantResourceId")
public final class ItemTextFieldBinding implements ViewBinding {
    @NonNull
    private final TextFieldView rootView;

    /**
     * Same instance as rootView; the binding holds no separate child.
     */
    @NonNull
    public final TextFieldView textFieldView;

    private ItemTextFieldBinding(@NonNull TextFieldView rootView, @NonNull TextFieldView textFieldView) {
        this.rootView = rootView;
        this.textFieldView = textFieldView;
    }

    @Override
    @NonNull
    public TextFieldView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextFieldBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation even though attachment is deferred;
        // addView runs only when attachToParent is true.
        View view = inflater.inflate(R.layout.item_text_field, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTextFieldBinding bind(@NonNull View rootView) {

        // The annotation on the parameter is not enforced at run time, so a null root is rejected
        // explicitly before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextFieldView textFieldView = (TextFieldView) rootView;
        return new ItemTextFieldBinding((TextFieldView) rootView, textFieldView);
    }
}
