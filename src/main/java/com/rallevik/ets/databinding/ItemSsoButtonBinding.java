/*
 * Wraps the item_sso_button layout, whose root is itself an AppCompatButton, so getRoot and
 * buttonLogin return the same button. inflate creates the button, adds it to the parent only when
 * asked, and passes it to bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;

public final class ItemSsoButtonBinding implements ViewBinding {
    public final AppCompatButton buttonLogin;
    private final AppCompatButton rootView;

    private ItemSsoButtonBinding(AppCompatButton rootView, AppCompatButton buttonLogin) {
        this.rootView = rootView;
        this.buttonLogin = buttonLogin;
    }

    @Override
    public AppCompatButton getRoot() {
        return this.rootView;
    }

    public static ItemSsoButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_sso_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemSsoButtonBinding bind(View view) {
        // No child lookup is done; a null view throws NullPointerException and a view that is not
        // an AppCompatButton fails the cast.
        if (view != null) {
            AppCompatButton buttonLogin = (AppCompatButton) view;
            return new ItemSsoButtonBinding(buttonLogin, buttonLogin);
        }
        throw new NullPointerException("rootView");
    }
}
