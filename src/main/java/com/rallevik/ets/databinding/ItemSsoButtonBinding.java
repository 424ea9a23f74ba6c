package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;

/**
 * Binding for item_sso_button; the root AppCompatButton is the only view and is exposed as
 * buttonLogin.
 */
public final class ItemSsoButtonBinding implements ViewBinding {
    public final AppCompatButton buttonLogin;
    private final AppCompatButton rootView;

    private ItemSsoButtonBinding(AppCompatButton appCompatButton, AppCompatButton appCompatButton2) {
        this.rootView = appCompatButton;
        this.buttonLogin = appCompatButton2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public AppCompatButton getRoot() {
        return this.rootView;
    }

    public static ItemSsoButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_sso_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemSsoButtonBinding bind(View view) {
        // A null view throws a NullPointerException with message "rootView"; a non-AppCompatButton
        // root fails at the cast.
        if (view != null) {
            AppCompatButton appCompatButton = (AppCompatButton) view;
            return new ItemSsoButtonBinding(appCompatButton, appCompatButton);
        }
        throw new NullPointerException("rootView");
    }
}
