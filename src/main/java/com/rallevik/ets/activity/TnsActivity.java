/*
 * Shows terms text, fetched as HTML by TosPresenterImpl, in a TextView. onCreate binds the views,
 * hides the loader and toolbar, creates the presenter, and then requests either the app terms or
 * the indemnification terms according to the "tns_type" extra. The presenter answers through the
 * ITermsOfServiceView methods: it shows or hides the loader, renders the text or reports an error.
 */
package com.rallevik.ets.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityTnsBinding;
import com.rallevik.ets.presenters.tosPresenter.ITermsOfServiceView;
import com.rallevik.ets.presenters.tosPresenter.TosPresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class TnsActivity extends BaseActivity implements ITermsOfServiceView {

    private TosPresenterImpl mTosPresenterImpl;
    TextView mTnsTv, mTnsHeadingTv;
    ProgressBar mTnsProgressBar;
    private ActivityTnsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTnsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view fields are assigned here, so this must run before mTnsProgressBar is used two
        // lines below.
        initBindingViews();
        hideToolbar();
        setStatusBarColour(R.color.alice_blue);
        mTnsProgressBar.setVisibility(View.GONE);
        // The presenter must exist before the request below, and getPresenter returns this same
        // instance.
        initPresenter();
        mTnsHeadingTv.sendAccessibilityEvent(8);
        // With no extra or an unrecognised value, nothing is requested and the text stays as
        // inflated.
        if (getIntent().hasExtra("tns_type")) {
            String tnsType = getIntent().getStringExtra("tns_type");
            if ("app_tns".equals(tnsType)) {
                mTosPresenterImpl.getAppTns();
            } else if ("indemnification_tns".equals(tnsType)) {
                mTosPresenterImpl.getIndemnificationTns();
            }
        }
    }

    private void initBindingViews(){
        mTnsTv = binding.tnsTv;
        mTnsHeadingTv = binding.tnsHeadingTv;
        mTnsProgressBar = binding.tnsProgressBar;
        binding.tnsCloseIw.setOnClickListener(view -> {
            finish();
        });
    }

    private void initPresenter(){
        mTosPresenterImpl = new TosPresenterImpl(new NetworkManager(this), this);
    }
    @Override
    protected BasePresenterImpl getPresenter() {
        return mTosPresenterImpl;
    }

    @Override
    public void getTosStringSuccess(String tosString) {
        // The overload that takes flags exists from API 24 (N). Older devices use the
        // single-argument form, and both give a Spanned for the TextView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTnsTv.setText(Html.fromHtml(tosString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTnsTv.setText(Html.fromHtml(tosString));
        }
    }

    @Override
    public void getTosStringFailed(Throwable t) {
        // Failures go through the shared error handling and leave the previous text in place.
        handleError(getErrorModel(t));
    }

    @Override
    public void showNetworkLoader() {
        mTnsProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkLoader() {
        mTnsProgressBar.setVisibility(View.GONE);
    }
}
