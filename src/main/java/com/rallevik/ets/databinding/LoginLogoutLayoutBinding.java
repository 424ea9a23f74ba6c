/*
 * Binds the login/logout row, whose root LinearLayout is itself exposed as loginLogoutLayout
 * alongside its login and logout text views. bind takes the already inflated root, looks up the
 * two text views by id, and either returns the holder or throws, naming the missing one.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class LoginLogoutLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as the root view; see bind.
     */
    @NonNull
    public final LinearLayout loginLogoutLayout;

    @NonNull
    public final TextView loginTv;

    @NonNull
    public final TextView logoutTv;

    private LoginLogoutLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout loginLogoutLayout, @NonNull TextView loginTv,
            @NonNull TextView logoutTv) {
        this.rootView = rootView;
        this.loginLogoutLayout = loginLogoutLayout;
        this.loginTv = loginTv;
        this.logoutTv = logoutTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginLogoutLayoutBinding bind(@NonNull View rootView) {
        // The root itself is the layout field, so no lookup is done for it. The cast fails with
        // ClassCastException if the root is not a LinearLayout.
        LinearLayout loginLogoutLayout = (LinearLayout) rootView;
        int id;
        missingId: {
            id = R.id.login_tv;
            TextView loginTv = ViewBindings.findChildViewById(rootView, id);
            if (loginTv == null) {
                break missingId;
            }

            id = R.id.logout_tv;
            TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
            if (logoutTv == null) {
                break missingId;
            }

            return new LoginLogoutLayoutBinding((LinearLayout) rootView, loginLogoutLayout,
                    loginTv, logoutTv);
        }
        // Reached only through a break, with id naming the text view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
