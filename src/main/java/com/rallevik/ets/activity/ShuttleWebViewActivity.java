/*
 * Shows the shuttle web page inside a WebView, loading a URL built from the stored profile and
 * session values. onCreate checks for a network connection and a configured shuttle URL, builds
 * the full URL, configures the WebView, then checks the device location settings. The page is
 * loaded only at the end of that chain, from askForLocationPermission or
 * onRequestPermissionsResult. Every load is paired with observeToken, which fetches a token and
 * writes it and session values as cookies for that URL. Page scripts call back through the object
 * registered as "Android", and query-less links on the shuttle host are rewritten with the session
 * parameters.
 */
package com.rallevik.ets.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.FragmentWebLoadingBinding;
import com.rallevik.ets.dialogs.AlertDialogHelper;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.tokens.JwtToken;
import com.rallevik.ets.tokens.TokenViewModel;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.inject.Inject;

public class ShuttleWebViewActivity extends BaseActivity {
  private FragmentWebLoadingBinding binding;
  /**
   * Shuttle URL from settings, without a query; isShuttleSiteUrl compares link protocol and host
   * against it.
   */
  private String mBaseUrl;
  @Inject SessionManager sessionManager;
  @Inject CustomAnalyticsHelper customAnalyticsHelper;
  /**
   * Full URL with the query from createBaseUrl; it stays null when the profile model is null.
   */
  private String mPrimaryUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
    super.onCreate(savedInstanceState);
    binding = FragmentWebLoadingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setStatusBarColour(R.color.status_bar);
    hideToolbar();
    mBaseUrl = sessionManager.getSettingsModel().shuttleUrl;
    // Neither failing branch configures the WebView or checks location, so nothing is loaded.
    if (!NetworkHelper.isNetworkAvailable(this)) {
      AlertDialogHelper.showPopUpWithFinishActivity(this, "",getString(R.string.no_internet_connection), getString(R.string.ok));
    } else if (TextUtils.isEmpty(mBaseUrl)) {
      AlertDialogHelper.showPopUpWithFinishActivity(this, "",getString(R.string.no_shuttle_link_available), getString(R.string.ok));
    } else {
      // URL encode extra param values
      if (sessionManager.getProfileModel() != null) {
        mPrimaryUrl = createBaseUrl(mBaseUrl);
      } else {
        CrashlyticsLogUtil.log("profile model is null");
      }

      initWebView();

        // initWebView runs first so the clients and the JavaScript bridge are in place before the
        // first load that this chain triggers.
        checkLocationSettings();

    }
    // Sent on every branch, including the failing ones, under MainActivity's simple name.
    customAnalyticsHelper.sendScreenNameEvent(MainActivity.class.getSimpleName());
  }

  /**
   * Appends "?" and a query to the given URL, passing each value through getEncodedString. Seven
   * keys are always present, possibly empty; the secondary, home and office keys appear only when
   * non-empty; deviceType comes last. Example: base "B" with employeeId "E 1" starts
   * "B?empId=E+1&buid=…".
   */
  private String createBaseUrl(String mBaseUrl) {
    String primaryGeoCordUrl = "";
    String secondaryGeoCord = "";
    String secondaryGeoCordGuid = "";
    String primaryGujId = "";
    String officeGeoCord = "";
    String secondaryAddress = "";
    // Home geocode and guid are read only when the profile has a non-empty address and a primary
    // address set; otherwise they are sent as empty values.
    if (!TextUtils.isEmpty(sessionManager.getProfileModel().address)
        && sessionManager.getProfileModel().primaryAddressSet != null) {
      primaryGeoCordUrl = sessionManager.getProfileModel().primaryAddressSet.home.geoCord;
      primaryGujId = sessionManager.getProfileModel().primaryAddressSet.home.guid;
    }
    if (sessionManager.getProfileModel().secondaryAddressSet != null) {
      secondaryGeoCord = sessionManager.getProfileModel().secondaryAddressSet.home.geoCord;
      secondaryGeoCordGuid = sessionManager.getProfileModel().secondaryAddressSet.home.guid;
      secondaryAddress = sessionManager.getProfileModel().secondaryAddressSet.home.address;
    }
    if (sessionManager.getProfileModel().profileOffice != null) {
      officeGeoCord = sessionManager.getProfileModel().profileOffice.geoCord;
    }

    StringBuilder builder = new StringBuilder(mBaseUrl).append("?");
    StringBuilder queryParamBuilder = new StringBuilder();
    ProfileModel profileModel = sessionManager.getProfileModel();
    queryParamBuilder
        .append("empId")
        .append("=")
        .append(getEncodedString(profileModel.employeeId))
        .append("&")
        .append("buid")
        .append("=")
        .append(getEncodedString(sessionManager.getBuid()))
        .append("&")
        .append("authToken")
        .append("=")
        .append(getEncodedString(sessionManager.getUUID()))
        .append("&")
        .append("homeAddress")
        .append("=")
        .append(getEncodedString(profileModel.address))
        .append("&")
        .append("homeGeocode")
        .append("=")
        .append(getEncodedString(primaryGeoCordUrl))
        .append("&")
        .append("homeGuid")
        .append("=")
        .append(getEncodedString(primaryGujId))
        .append("&")
        .append("empGuid")
        .append("=")
        .append(getEncodedString(profileModel.empGuid));
    if (!TextUtils.isEmpty(secondaryAddress)) {
      queryParamBuilder.append("&").append("secondaryAddress").append("=").append(getEncodedString(secondaryAddress));
    }
    if (!TextUtils.isEmpty(secondaryGeoCord)) {
      queryParamBuilder.append("&").append("secondaryGeocode").append("=").append(getEncodedString(secondaryGeoCord));
    }
    if (!TextUtils.isEmpty(secondaryGeoCordGuid)) {
      queryParamBuilder
          .append("&")
          .append("secondaryGuid")
          .append("=")
          .append(getEncodedString(secondaryGeoCordGuid));
    }
    // The primary geocode is sent a second time under "home", but only when non-empty, while
    // homeGeocode is always sent.
    if (!TextUtils.isEmpty(primaryGeoCordUrl)) {
      queryParamBuilder.append("&").append("home").append("=").append(getEncodedString(primaryGeoCordUrl));
    }
    if (!TextUtils.isEmpty(officeGeoCord)) {
      queryParamBuilder.append("&").append("office").append("=").append(getEncodedString(officeGeoCord));
    }
    // The value is a literal, so it is not encoded.
    queryParamBuilder.append("&").append("deviceType").append("=").append("Android");
    builder = builder.append(queryParamBuilder.toString());
    return builder.toString();
  }

  /**
   * Asks whether device settings satisfy a high-accuracy request. Success goes straight to the
   * permission step. A resolvable failure shows the system dialog with request code 113, handled
   * in onActivityResult. Any other failure, or failing to launch the dialog, still moves on to the
   * permission step, so the page loads whether or not location gets enabled.
   */
  private void checkLocationSettings(){
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest);

    SettingsClient client = LocationServices.getSettingsClient(this);
    Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

    // Passing the activity scopes both listeners to it, so they are removed when it stops.
    task.addOnSuccessListener(this, locationSettingsResponse -> {
      askForLocationPermission();
    });

    task.addOnFailureListener(this, e -> {
      if (e instanceof ResolvableApiException) {
        // Location settings are not satisfied, but this can be fixed
        // by showing the user a dialog.
        try {
          // Show the dialog by calling startResolutionForResult(),
          // and check the result in onActivityResult().
          ResolvableApiException resolvable = (ResolvableApiException) e;
          resolvable.startResolutionForResult(ShuttleWebViewActivity.this,
              113);
        } catch (IntentSender.SendIntentException sendEx) {
          CrashlyticsLogUtil.logException(sendEx);
          askForLocationPermission();
        }
      } else {
        askForLocationPermission();
      }
    });
  }

  @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
  private void initWebView() {
    WebSettings webSettings = binding.webViewMainForUrlLoading.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // allows JavaScript to open windows using the DOM
    // window.open() API
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setGeolocationEnabled(true);
    webSettings.setSupportMultipleWindows(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    binding.webViewMainForUrlLoading.setWebViewClient(new ShuttleWebViewClient());
    binding.webViewMainForUrlLoading.setWebChromeClient(new ShuttleWebChromeClient());
    binding.webViewMainForUrlLoading.addJavascriptInterface(new WebAppInterface(this), "Android");
  }

  private class WebAppInterface {

    Context mContext;

    /** Instantiate the interface and set the context */
    WebAppInterface(Context c) {
      mContext = c;
    }

    /** Leave the web page and return to the main screen */
    @JavascriptInterface
    public void goBack() {
      // Posted to the UI thread because starting an activity and finishing this one are UI work.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          goToMainActivity();
        }
      });

    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(String toast) {
      // Null or empty text shows nothing.
      if(!TextUtils.isEmpty(toast))
        Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void signInSignOffEvents(String cabIdentifier, String endPoint, String event){
      // Only logged, under tag CSEvents, as cabIdentifier:endPoint:event.
      LogUtils.debugLog("CSEvents",cabIdentifier+":"+endPoint+":"+event);

    }
  }

  private class ShuttleWebViewClient extends WebViewClient {

    /**
     * Returning true stops the WebView from loading the URL itself. A query-less URL on the
     * shuttle host is rebuilt, gets its cookies and is loaded here. A query holding authToken,
     * empId and buid is left to the WebView. Anything else is decided by isUrlIsNotWhileListed. A
     * URL that java.net.URL cannot parse returns false.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      try {
        URL mUrl = new URL(url);
        // a URL of the shuttle site without a query gets the session parameters appended and is loaded again
        String query = mUrl.getQuery();
        if (TextUtils.isEmpty(query)) {
          if (isShuttleSiteUrl(mUrl)) {
            String baseUrl = createBaseUrl(url);
            observeToken(baseUrl);
            binding.webViewMainForUrlLoading.loadUrl(baseUrl);
            return true;
          }
          return isUrlIsNotWhileListed(Uri.parse(url));
        } else if (query.contains("authToken") && query.contains("empId") && query.contains("buid")) {
          return false;
        } else {
          return isUrlIsNotWhileListed(Uri.parse(url));
        }
      } catch (MalformedURLException e) {
        CrashlyticsLogUtil.logException(e);
        return false;
      }
    }

    /**
     * Only protocol and host are compared, case-insensitively; port and path are ignored. If
     * mBaseUrl does not parse, no link counts as the shuttle site.
     */
    private boolean isShuttleSiteUrl(URL url) {
      try {
        URL base = new URL(mBaseUrl);
        return base.getProtocol().equalsIgnoreCase(url.getProtocol())
            && base.getHost().equalsIgnoreCase(url.getHost());
      } catch (MalformedURLException e) {
        return false;
      }
    }

    @Override public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);

    }

  }

  private class ShuttleWebChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

      // Grants location to the requesting origin without prompting, and the final true asks the
      // WebView to remember the grant.
      callback.invoke(origin, true, true);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // At 100 the bar is hidden; otherwise it mirrors the load percentage.
      if (newProgress == 100) {
        binding.progressBarWebLoading.setVisibility(View.GONE);
      } else {
        binding.progressBarWebLoading.setProgress(newProgress);
      }
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back walks the WebView history first and only falls through to default handling when there
    // is none.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webViewMainForUrlLoading.canGoBack()) {
      binding.webViewMainForUrlLoading.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {

      // The result code is ignored, so the permission step runs whichever choice the user made in
      // the settings dialog.
      case 113:

        askForLocationPermission();
        break;
    }
  }

  private void askForLocationPermission() {
    // The request is made only when neither permission is granted; holding either one is enough to
    // load the page. Code 112 is what onRequestPermissionsResult matches.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      Utility.checkForUserPermission(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION },
          112,
          getString(R.string.location_permission_message));
    } else {
      // Logs the base URL, not the full URL with its query.
      LogUtils.debugLog("WebViewUrl", mBaseUrl);
      observeToken(mPrimaryUrl);
      binding.webViewMainForUrlLoading.loadUrl(mPrimaryUrl);
    }
  }


  @Override protected BasePresenterImpl getPresenter() {
    return null;
  }

  /**
   * Shows the progress dialog and asks the activity-scoped view model for a token. On a result it
   * stores cookies for the given url, and on an error it hands the error to handleError. Both
   * paths dismiss the dialog.
   */
  private void observeToken(String url) {
    TokenViewModel viewModel =
        new ViewModelProvider(this).get(TokenViewModel.class);
    showProgressDialog();
    viewModel.getToken(networkManager,new SessionManager(this).getSettingsModel());
    viewModel.getMutableLiveDataRes().observe(this, new Observer<JwtToken>() {
      @Override public void onChanged(JwtToken token) {
        dismissProgressDialog();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String locale= sessionManager.getLocale();
        String tokenData="x-wis-token="+token.getToken();
        // Third-party cookies are refused for this WebView, while first-party cookies are
        // accepted.
        cookieManager.setAcceptThirdPartyCookies(binding.webViewMainForUrlLoading, false);
        // Built as one ";"-joined string and split, because setCookie takes one name=value per
        // call. Example: "Authorization=U;misAppVersion=V;buid=B;language_code=L" gives four
        // calls, then the token cookie makes a fifth.
        String cookiesData = "Authorization=" + sessionManager.getUUID() +";"+"misAppVersion="+
                Utility.getAppVersionName(ShuttleWebViewActivity.this)+";"+"buid="+
                sessionManager.getBuid()+";"+"language_code="+locale;
        String[] splitter = cookiesData.split(";");
        for (int owner = 0; owner < splitter.length; owner++) {
          cookieManager.setCookie(url, splitter[owner]);
        }
        cookieManager.setCookie(url, tokenData);
      }
    });

    viewModel.getMutableLiveDataError().observe(this, new Observer<Throwable>() {
      @Override public void onChanged(Throwable throwable) {
        handleError(getErrorModel(throwable));
        dismissProgressDialog();
      }
    });
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty result, as when the request is cancelled, does nothing, and the page stays
    // unloaded.
    if (grantResults.length == 0) {
      //request was cancelled by user
    } else {
      // Only the first result, fine location as ordered in the request, is checked, so a grant of
      // coarse location alone does not load the page.
      if (requestCode == 112
          && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        // reload url
        observeToken(mPrimaryUrl);
        binding.webViewMainForUrlLoading.loadUrl(mPrimaryUrl);
      }
    }
  }

  /**
   * Form-encodes the value as UTF-8, so a space becomes "+". If the charset were rejected, the raw
   * value would be returned unencoded.
   */
  private String getEncodedString(String value) {
    String encodeValue = "";
    try {
      encodeValue = URLEncoder.encode(value, "UTF-8");
      return encodeValue;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      encodeValue = value;
    }
    return encodeValue;
  }
  /**
   * Opens a new MainActivity and finishes this one, so back does not return to the web page.
   */
  private void goToMainActivity(){
    Intent intent =new Intent(this, MainActivity.class );
    startActivity(intent);
    finish();

  }
}
