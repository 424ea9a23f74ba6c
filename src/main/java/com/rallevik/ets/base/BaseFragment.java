/*
 * Sets the lifecycle order for plain fragments. onAttach makes a NetworkManager from the context,
 * onCreateView takes the subclass's view, and onViewCreated binds Butter Knife and then calls
 * handlePostOnCreateView. onDestroyView unbinds and onDestroy destroys the presenter.
 * mNetworkManager is shared with subclasses and replaced on each attach.
 */
package com.rallevik.ets.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.FragmentUtilsKt;

/**
 * Base for the app's plain fragments, the fragment counterpart of BaseActivity: subclasses build
 * their view in getOnCreateView, finish setting up in handlePostOnCreateView once the view is
 * created and their Butter Knife fields and clicks are bound (released with the view), and hand
 * their presenter (or null) to be destroyed with the fragment. The loader, toast and snack bar
 * helpers are the ones in utils/FragmentUtils.kt.
 */
public abstract class BaseFragment extends Fragment {

    protected NetworkManager mNetworkManager;
    private Unbinder mUnbinder;

    protected abstract BasePresenterImpl getPresenter();

    public abstract View getOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void handlePostOnCreateView(@Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        // A new manager is built from the attaching context on every attach, so the field is null
        // until the fragment is first attached.
        mNetworkManager = new NetworkManager(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return getOnCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that fields and click handlers are ready when
        // handlePostOnCreateView runs.
        mUnbinder = ButterKnife.bind(this, view);
        handlePostOnCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super releases the bound views once the view is torn down; the check
        // covers a view for which binding never ran.
        if (mUnbinder != null)
            mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // getPresenter is asked afresh here and the presenter is destroyed before the fragment, so
        // a subclass may return null to opt out.
        BasePresenterImpl presenter = getPresenter();
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    public void showNetworkLoader(int drawableId, String progressText) {
        FragmentUtilsKt.showNetworkLoader(this, drawableId, progressText);
    }

    public void hideNetworkLoader() {
        FragmentUtilsKt.hideNetworkLoader(this);
    }

    public void showToast(String message) {
        // A null message becomes empty text; a detached fragment shows nothing.
        if (isAdded())
            FragmentUtilsKt.showToast(this, message == null ? "" : message, Toast.LENGTH_LONG);
    }

    public void showToast(@StringRes int messageId) {
        // The isAdded check comes before getString, which needs an attached fragment and would
        // throw otherwise.
        if (isAdded())
            showToast(getString(messageId));
    }

    public void showCustomSnackBar(String message, String actionText) {
        // Like the toasts, the snack bar is skipped while the fragment is detached.
        if (isAdded())
            FragmentUtilsKt.showCustomSnackBar(this, message, actionText);
    }
}
