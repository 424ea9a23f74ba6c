/*
 * Loads the page named by the "web_page_url" extra inside a WebView, but only after fetching an
 * access token. onCreate injects dependencies, reads the URL and configures the toolbar and
 * WebView. observeToken then asks TokenViewModel for a token. When the token arrives, it and the
 * session locale are stored as cookies for that URL, and only then is the page loaded. Errors from
 * the view model go to the base class error handling.
 */
package com.rallevik.ets.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.FragmentWebLoadingBinding;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.tokens.TokenViewModel;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.webview.MyWebViewClient;

import javax.inject.Inject;

public class PaymentWebViewActivity extends BaseActivity {
    @Inject
    SessionManager sessionManager;

    @Inject
    CustomAnalyticsHelper customAnalyticsHelper;
    private FragmentWebLoadingBinding binding;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RalleVikApplication)getApplicationContext()).getDaggerComponent().inject(this);
        binding = FragmentWebLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readExtras();
        initView();
        customAnalyticsHelper.sendScreenNameEvent(PaymentWebViewActivity.class.getSimpleName());
    }

    private void readExtras() {
        url = getIntent().getStringExtra("web_page_url");
    }

    private void initView() {
        setToolBarBackgroundColor(R.color.white);
        setToolBarBackIcon(R.drawable.ic_navigation_back_black);
        setToolbarTitle(getString(R.string.my_bookings));
        setToolbarTitleColor(R.color.text_bold);
        setStatusBarColour(R.color.alice_blue);

        WebSettings webSettings = binding.webViewMainForUrlLoading.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled for the loaded page.
        // Caching is off, so every load fetches fresh content from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setSafeBrowsingEnabled is only available from API 26 (O) onward, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        binding.webViewMainForUrlLoading.setWebViewClient(new MyWebViewClient(this, binding.progressBarWebLoading));

        observeToken(url);
    }

    private void observeToken(String url) {
        // The ViewModelProvider is scoped to this activity, so the same TokenViewModel survives
        // configuration changes. The observers are bound to the activity's lifecycle.
        TokenViewModel viewModel = new ViewModelProvider(this).get(TokenViewModel.class);
        showProgressDialog();
        viewModel.getToken(networkManager, new SessionManager(this).getSettingsModel());

        // The cookies must be set before loadUrl so that the first page request already carries
        // them. Each setCookie call stores one name=value pair for the URL.
        viewModel.getMutableLiveDataRes().observe(this, token -> {
            dismissProgressDialog();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // For example, token "abc" with locale "en" yields the cookies "x-wis-token=abc" and
            // "language_code=en".
            String accessTokenCookie = "x-wis-token=" + token.getToken();
            String languageCode = "language_code=" + sessionManager.getLocale();
            cookieManager.setCookie(url, accessTokenCookie);
            cookieManager.setCookie(url, languageCode);
            binding.webViewMainForUrlLoading.loadUrl(url);
        });

        viewModel.getMutableLiveDataError().observe(this, error -> {
            handleError(getErrorModel(error));
            dismissProgressDialog();
        });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super.onBackPressed finishes the activity, so the caller
        // receives OK whenever the user backs out.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }
}
