/*
 * Shows the profile's primary and secondary address sets (home address, landmark, pickup point and
 * shuttle stops), lets the user edit them, and submits the edits as a change request. On start the
 * profile's sets are copied into org.json objects, a pending-request check is sent, and the views
 * are filled from those objects. Edits arrive through onActivityResult from the location, nodal
 * point and shuttle point pickers, and each one updates the on-screen label and the AddressDTO
 * that is sent. Location and nodal point edits also update the local JSON copy. Submitting builds
 * the request body from the two DTOs and the request ID, and on HTTP 200 saves the local JSON sets
 * to the session and checks again for a pending request. When a pending request is found, its
 * values are merged into the local JSON, editing is locked and the submit button becomes an
 * edit-request toggle.
 */
package com.rallevik.ets.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.custom.StringManipulationHelper;
import com.rallevik.ets.databinding.ActivityAddressChangeBinding;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.AddressDTO;
import com.rallevik.ets.models.AddressModel;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.session.AddressTypeModel;
import com.rallevik.ets.session.ProfileAddressSetModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AddressChangeActivity extends BaseActivity {
    /**
     * Request codes for the shuttle point picker; the S_ codes target the secondary set. Their
     * values 5 to 10 stay clear of the codes 1 to 4 used for the location and nodal point pickers,
     * so onActivityResult can tell every result apart.
     */
    private final int SHUTTLE_POINT_RC = 5;
    private final int LOGIN_SHUTTLE_POINT_RC = 6;
    private final int LOGOUT_SHUTTLE_POINT_RC = 7;
    private final int S_SHUTTLE_POINT_RC = 8;
    private final int S_LOGIN_SHUTTLE_POINT_RC = 9;
    private final int S_LOGOUT_SHUTTLE_POINT_RC = 10;
    @Inject
    SessionManager sessionManager;
    @Inject
    NetworkManager networkManager;
    /**
     * org.json copies of the profile's primary and secondary address sets. Each stays null when
     * the profile has no such set. They take local edits and pending-request values, and they are
     * what is saved to the session after a successful submit.
     */
    private JSONObject pAddSet, sAddSet;
    private ActivityAddressChangeBinding binding;
    /**
     * requestID comes from the pending-request check and is sent back in the submit body; it stays
     * null until a 200 response supplies it. geoCordsP and geoCordsS hold the home coordinates as
     * "lat,long" and are handed to the nodal and shuttle pickers.
     */
    private String requestID, geoCordsP = "", geoCordsS = "";
    /**
     * Set to true once a pending request is found, and set back to false when the user switches to
     * edit mode through the request button.
     */
    private boolean isRequestRaised;
    private ProgressDialog pDialog;
    /**
     * Collect only what the user changes in this screen: home address and coordinates, landmark,
     * pickup and shuttle stops. Both are serialized into updatedAddress when a request is
     * submitted.
     */
    private final AddressDTO primaryAddressDTO = new AddressDTO();
    private final AddressDTO secondaryAddressDTO = new AddressDTO();
    private final HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddressChangeBinding.inflate(getLayoutInflater());
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        setContentView(binding.getRoot());
        setStatusBarColour(R.color.status_bar);
        setSupportActionBar(binding.addressChangeToolbar);
        setTitleForToolbar(getString(R.string.your_addresses));
        showBackIcon();
        // The local JSON sets must exist before setData reads them. checkForPendingRequest is
        // asynchronous, so setData first shows the profile values, and handlePendingRequestSuccess
        // later calls setData again with the merged pending values.
        getPrimaryAndSecondaryObject();
        checkForPendingRequest();
        setData();
        shuttlePointEditOptions();
        // setSecureScreenshotFlag is called only when a settings model exists and asks for
        // sensitive data to be hidden from the background view. In every other case, including a
        // missing settings model, the flag is cleared.
        if (sessionManager.getSettingsModel() != null && sessionManager.getSettingsModel().preventSensitiveDataFromBackgroundView) {
            setSecureScreenshotFlag();
        } else {
            clearSecureScreenshotFlag();
        }
        // Listeners are attached only if isRequestRaised is already false at this point.
        onClickListener();
    }

    private void setTitleForToolbar(String titleValue) {
        getSupportActionBar().setTitle(titleValue);
    }

    private void showBackIcon() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
    }

    /**
     * Each model set is turned into a JSON string with Gson and then parsed into org.json, so the
     * keys match the model's serialized field names. A parse failure is logged and leaves that
     * field null.
     */
    private void getPrimaryAndSecondaryObject() {
        ProfileModel profileModel = sessionManager.getProfileModel();
        if (profileModel.primaryAddressSet != null) {
            try {
                pAddSet = new JSONObject(new Gson().toJson(profileModel.primaryAddressSet));
            } catch (JSONException e) {
                CrashlyticsLogUtil.logException(e);
            }
        }
        if (profileModel.secondaryAddressSet != null) {
            try {
                sAddSet = new JSONObject(new Gson().toJson(profileModel.secondaryAddressSet));
            } catch (JSONException e) {
                CrashlyticsLogUtil.logException(e);
            }
        }
    }

    /**
     * Picks one of three layouts. With shuttle points off, every shuttle row is hidden. With
     * separate login/logout points, each set gets a login row and a logout row. Otherwise each set
     * gets one combined row, which shows the login stop's name.
     */
    private void shuttlePointEditOptions() {
        if (sessionManager.getSettingsModel().showShuttlePoints) {
            if (sessionManager.getSettingsModel().separateLoginLogoutShuttlePoints) {
                binding.shuttleRl.setVisibility(View.GONE);
                binding.sShuttleRl.setVisibility(View.GONE);
                String shuttlePointName = getShuttlePointName("login");
                String secondaryShuttlePointName = getSecondaryShuttlePointName("login");
                binding.loginShuttleRl.setVisibility(View.VISIBLE);
                binding.sLoginShuttleRl.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty also covers a null address, so a stop without an address shows
                // an empty label.
                if (TextUtils.isEmpty(shuttlePointName)) {
                    binding.loginShuttleTv.setText("");
                } else {
                    binding.loginShuttleTv.setText(shuttlePointName);
                }
                if (TextUtils.isEmpty(secondaryShuttlePointName)) {
                    binding.sLoginShuttleTv.setText("");
                } else {
                    binding.sLoginShuttleTv.setText(secondaryShuttlePointName);
                }

                String shuttlePointName1 = getShuttlePointName("logout");
                String secondaryShuttlePointName1 = getSecondaryShuttlePointName("logout");
                binding.logoutShuttleRl.setVisibility(View.VISIBLE);
                binding.sLogoutShuttleRl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(shuttlePointName1)) {
                    binding.logoutShuttleTv.setText("");
                } else {
                    binding.logoutShuttleTv.setText(shuttlePointName1);
                }
                if (TextUtils.isEmpty(secondaryShuttlePointName1)) {
                    binding.sLogoutShuttleTv.setText("");
                } else {
                    binding.sLogoutShuttleTv.setText(secondaryShuttlePointName1);
                }
            } else {
                String shuttlePointName = getShuttlePointName("login");
                String secondaryShuttlePointName = getSecondaryShuttlePointName("login");
                binding.shuttleRl.setVisibility(View.VISIBLE);
                binding.sShuttleRl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(shuttlePointName)) {
                    binding.shuttleTv.setText("");
                } else {
                    binding.shuttleTv.setText(shuttlePointName);
                }
                if (TextUtils.isEmpty(secondaryShuttlePointName)) {
                    binding.sShuttleTv.setText("");
                } else {
                    binding.sShuttleTv.setText(secondaryShuttlePointName);
                }
                binding.shuttleRl.setVisibility(View.VISIBLE);
                binding.loginShuttleRl.setVisibility(View.GONE);
                binding.logoutShuttleRl.setVisibility(View.GONE);
                binding.sShuttleRl.setVisibility(View.VISIBLE);
                binding.sLoginShuttleRl.setVisibility(View.GONE);
                binding.sLogoutShuttleRl.setVisibility(View.GONE);
            }
        } else {
            binding.shuttleRl.setVisibility(View.GONE);
            binding.loginShuttleRl.setVisibility(View.GONE);
            binding.logoutShuttleRl.setVisibility(View.GONE);
            binding.sShuttleRl.setVisibility(View.GONE);
            binding.sLoginShuttleRl.setVisibility(View.GONE);
            binding.sLogoutShuttleRl.setVisibility(View.GONE);
        }
    }

    /**
     * Reads from the session's profile model, not from pAddSet, so shuttle labels always reflect
     * the saved profile. The "login" type (case-insensitive) gives the login stop's address, and
     * any other value gives the logout stop's. The result is "" when the set or the stop is
     * missing.
     */
    private String getShuttlePointName(String type) {
        String shuttlePointName = "";
        ProfileModel profileModel = sessionManager.getProfileModel();
        if (profileModel.primaryAddressSet == null) {
            return "";
        }
        if ("login".equalsIgnoreCase(type)) {
            if (profileModel.primaryAddressSet.loginShuttleStop != null) {
                shuttlePointName = profileModel.primaryAddressSet.loginShuttleStop.address;
            }

        } else {
            if (profileModel.primaryAddressSet.logoutShuttleStop != null) {
                shuttlePointName = profileModel.primaryAddressSet.logoutShuttleStop.address;
            }

        }
        return shuttlePointName;
    }

    /**
     * Same lookup as getShuttlePointName, but on the profile's secondary set.
     */
    private String getSecondaryShuttlePointName(String type) {
        String shuttlePointName = "";
        ProfileModel profileModel = sessionManager.getProfileModel();
        if (profileModel.secondaryAddressSet == null) {
            return "";
        }
        if ("login".equalsIgnoreCase(type)) {
            if (profileModel.secondaryAddressSet.loginShuttleStop != null) {
                shuttlePointName = profileModel.secondaryAddressSet.loginShuttleStop.address;
            }

        } else {
            if (profileModel.secondaryAddressSet.logoutShuttleStop != null) {
                shuttlePointName = profileModel.secondaryAddressSet.logoutShuttleStop.address;
            }
        }

        return shuttlePointName;
    }

    /**
     * Fills the address views from pAddSet and sAddSet, so running it again shows local edits and
     * merged pending values. With no primary set it returns before touching any view. With no
     * secondary set the secondary card is hidden.
     */
    private void setData() {
        if (pAddSet == null) {
            return;
        }

        JSONObject home = pAddSet.optJSONObject("home");
        if (home == null) {
            home = new JSONObject();
        }
        // optString gives "" for a missing key and "null" for a JSON null, so this skips an
        // explicit null pickup. A pickup that is not an object, or has no address, leaves the
        // label unchanged.
        if (!pAddSet.optString("pickup").equalsIgnoreCase("null")) {
            JSONObject jsonObject = pAddSet.optJSONObject("pickup");
            if (jsonObject != null && jsonObject.has("address")) {
                binding.nodalPointP.setText(jsonObject.optString("address"));
            }
        }
        try {
            // If the primary "home" is missing, home is an empty object here and every field reads
            // as empty.
            String strLandmark = home.optString("landmark");
            // A landmark that is JSON null or the text "null" reads as "null" here and is shown as
            // an empty field.
            if (!TextUtils.isEmpty(strLandmark) && !strLandmark.equals("null")) {
                binding.landmarkEtP.setText(strLandmark);
            } else {
                binding.landmarkEtP.setText("");
            }
        } catch (UnsupportedOperationException ignored) {
            binding.landmarkEtP.setText("");
        }
        binding.primaryAddTv.setText(home.optString("address"));
        // Falls back to "" when home has no geoCord, so the pickers then receive an empty
        // coordinate string.
        geoCordsP = home.optString("geoCord");
        // The heading wording depends on whether booking is enabled. The same rule is applied to
        // the secondary heading below.
        if (sessionManager.getSettingsModel().isBookingEnable) {
            binding.primaryAddressHeaderTv.setText(getString(R.string.primary_address_heading));
        } else {
            binding.primaryAddressHeaderTv.setText(getString(R.string.primary_pick_drop_point));
        }
        if (sAddSet == null) {
            binding.secondaryAddCv.setVisibility(View.GONE);
            return;
        }
        binding.secondaryAddCv.setVisibility(View.VISIBLE);
        if (sessionManager.getSettingsModel().isBookingEnable) {
            binding.secondaryAddressHeaderTv.setText(getString(R.string.secondary_address_heading));
        } else {
            binding.secondaryAddressHeaderTv.setText(getString(R.string.secondary_pick_drop_point));
        }
        if (!sAddSet.optString("pickup").equalsIgnoreCase("null")) {
            JSONObject jsonObject = sAddSet.optJSONObject("pickup");
            if (jsonObject != null && jsonObject.has("address")) {
                binding.nodalPointS.setText(jsonObject.optString("address"));
            }
        }
        // The secondary home is read only when it is present as an object. This avoids a null
        // secondaryHome on the following lines.
        if (sAddSet.optJSONObject("home") != null) {
            JSONObject secondaryHome = sAddSet.optJSONObject("home");
            binding.secondaryAddressTv.setText(secondaryHome.optString("address"));
            geoCordsS = secondaryHome.optString("geoCord");
            String secstrLandmark = secondaryHome.optString("landmark");
            if (!TextUtils.isEmpty(secstrLandmark) && !secstrLandmark.equals("null")) {
                binding.landmarkEtS.setText(secstrLandmark);
            } else {
                binding.landmarkEtS.setText("");
            }
        }
    }

    /**
     * Merges one address from a pending request into sAddSet when type is 2, or into pAddSet for
     * any other type. The Gson object is converted through its JSON text into org.json. Each home
     * value that is not null is copied into the local home as a string. For example, a pending
     * home of {"address":"X","landmark":null} changes only the address, and a nested object is
     * stored as its JSON text.
     */
    private void updatePandSAdress(JsonObject addchangeJson, int type) {
        try {
            JSONObject object = new JSONObject(addchangeJson.toString());
            JSONObject object1 = (type == 2) ? sAddSet : pAddSet;

            // A home or pickup that is absent or JSON null in the pending address is skipped, so
            // the local values stay as they are.
            if (object.has("home") && !object.get("home").toString().equalsIgnoreCase("null")) {
                JSONObject homeObject = object.getJSONObject("home");
                for (Iterator<String> iter = homeObject.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    if (!homeObject.get(key).toString().equalsIgnoreCase("null")) {
                        object1.optJSONObject("home").put(key, homeObject.get(key).toString());
                    }
                }
            }
            if (object.has("pickup") && !object.get("pickup").toString().equalsIgnoreCase("null")) {
                JSONObject pickupObject = object.getJSONObject("pickup");
                // When the local pickup is missing or the literal "null", the pending pickup is
                // stored whole. Otherwise its values are merged into the existing pickup object.
                if (object1.optJSONObject("pickup") == null) {
                    object1.put("pickup", pickupObject);
                } else if (pickupObject != null) {
                    for (Iterator<String> iter = pickupObject.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        if (!pickupObject.get(key).toString().equalsIgnoreCase("null")) {
                            object1.optJSONObject("pickup").put(key, pickupObject.get(key).toString());
                        }
                    }
                } else {
                    CrashlyticsLogUtil.log("Pickup JSON is coming null");
                }
            }
            // object1 is the same object as the selected field, so the merge has already changed
            // it in place; this assignment keeps the field pointing at it.
            if (type == 2) {
                sAddSet = object1;
            } else {
                pAddSet = object1;
            }
        } catch (JSONException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Request codes: 1/2 for primary/secondary location, 3/4 for nodal points, 5 to 10 for shuttle
     * points. Shuttle rows pass "login" or "logout" as the picker type, and combined rows pass
     * none.
     */
    public void onClickListener() {
        if (isRequestRaised) {
            return;
        }
        binding.pAddEditIc.setOnClickListener(v -> goToLocationCaptureActivity("primary", 1));
        binding.primaryAddTv.setOnClickListener(v -> goToLocationCaptureActivity("primary", 1));
        binding.sAddEditIc.setOnClickListener(v -> goToLocationCaptureActivity("secondary", 2));
        binding.secondaryAddressTv.setOnClickListener(v -> goToLocationCaptureActivity("secondary", 2));
        binding.sLandmarkIc.setOnClickListener(v -> editLandmark(binding.landmarkEtS));
        binding.pLandmarkIc.setOnClickListener(v -> editLandmark(binding.landmarkEtP));
        binding.secondaryAddRequest.setOnClickListener(v -> sendAddressChangeRequest());
        binding.nodalPointPEdit.setOnClickListener(view -> goToNodalPointSelectionActivity(geoCordsP, 3));
        binding.nodalPointP.setOnClickListener(view -> goToNodalPointSelectionActivity(geoCordsP, 3));
        binding.nodalPointSEdit.setOnClickListener(view -> goToNodalPointSelectionActivity(geoCordsS, 4));
        binding.nodalPointS.setOnClickListener(view -> goToNodalPointSelectionActivity(geoCordsS, 4));
        binding.shuttleRl.setOnClickListener(view -> goToShuttlePointSelectionActivity(geoCordsP, null, SHUTTLE_POINT_RC));
        binding.loginShuttleRl.setOnClickListener(view -> goToShuttlePointSelectionActivity(geoCordsP, "login", LOGIN_SHUTTLE_POINT_RC));
        binding.logoutShuttleRl.setOnClickListener(view -> goToShuttlePointSelectionActivity(geoCordsP, "logout", LOGOUT_SHUTTLE_POINT_RC));
        binding.sShuttleRl.setOnClickListener(view -> goToShuttlePointSelectionActivity(geoCordsS, null, S_SHUTTLE_POINT_RC));
        binding.sLoginShuttleRl.setOnClickListener(view -> goToShuttlePointSelectionActivity(geoCordsS, "login", S_LOGIN_SHUTTLE_POINT_RC));
        binding.sLogoutShuttleRl.setOnClickListener(view -> goToShuttlePointSelectionActivity(geoCordsS, "logout", S_LOGOUT_SHUTTLE_POINT_RC));
    }

    /**
     * Landmark text is only read from this field when the request is submitted, so showing the
     * submit button here is what lets a landmark-only edit be sent.
     */
    private void editLandmark(EditText landMarkEt) {
        landMarkEt.setEnabled(true);
        landMarkEt.requestFocus();
        landMarkEt.setSelection(landMarkEt.getText().length());
        StringManipulationHelper.disableTextSelectionAndRestrictCharacters(landMarkEt, null, null);
        Utility.showKeyboard(this);
        binding.secondaryAddRequest.setVisibility(View.VISIBLE);
    }

    private void goToShuttlePointSelectionActivity(String geoCords, String pointType, int requestCode) {
        Intent intent = new Intent(this, ShuttlePointSelectionActivity.class);
        intent.putExtra("home_geocord", geoCords);
        // The type extra is added only for the separate login/logout rows. The combined picker
        // receives no type at all.
        if (pointType != null) {
            intent.putExtra("type", pointType);
        }
        startActivityForResult(intent, requestCode);
    }

    private void goToNodalPointSelectionActivity(String geoCords, int requestCode) {
        Intent intent = new Intent(this, NodalPointSelectionActivity.class);
        intent.putExtra("geoCords", geoCords);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void goToLocationCaptureActivity(String type, int requestCode) {
        Intent intent = new Intent(this, LocationCaptureActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The request button works as a toggle. When its label equals "EDIT REQUEST" ignoring case, it
     * only unlocks editing: it restyles the button as submit, shows the edit icons and clears
     * isRequestRaised, with no network call. Any other label builds and sends the request.
     */
    void sendAddressChangeRequest() {
        if ("EDIT REQUEST".equalsIgnoreCase(binding.secondaryAddRequest.getText().toString())) {
            binding.secondaryAddRequest.setEnabled(true);
            binding.secondaryAddRequest.setText(R.string.submit_request_key);
            binding.secondaryAddRequest.setBackground(getResources().getDrawable(R.drawable.wis_button_background));
            binding.secondaryAddRequest.setTextColor(getResources().getColor(R.color.text_white));
            hideEditIcons(View.VISIBLE);
            isRequestRaised = false;
        } else {

            JsonObject requestObject = new JsonObject();
            JsonObject updatedAddress = new JsonObject();
            AddressModel addressDTO1 = new AddressModel();
            // Landmarks are taken from the fields at submit time and written into both the DTO and
            // the local JSON. An existing DTO home, set by an earlier location result, keeps its
            // address and coordinates and gets the landmark. Otherwise a new home holding only the
            // landmark is used.
            addressDTO1.setLandmark(binding.landmarkEtP.getText().toString());
            if (primaryAddressDTO.getHome() != null) {
                primaryAddressDTO.getHome().setLandmark(binding.landmarkEtP.getText().toString());
            } else {
                primaryAddressDTO.setHome(addressDTO1);
            }
            try {
                pAddSet.optJSONObject("home").put("landmark", binding.landmarkEtP.getText().toString());
            } catch (Exception e) {
            }

            // The secondary landmark is collected only when a secondary set exists.
            // secondaryAddressDTO is still serialized into the body below either way.
            if (sAddSet != null) {
                AddressModel addressDTO2 = new AddressModel();
                addressDTO2.setLandmark(binding.landmarkEtS.getText().toString());
                if (secondaryAddressDTO.getHome() != null) {
                    secondaryAddressDTO.getHome().setLandmark(binding.landmarkEtS.getText().toString());
                } else {
                    secondaryAddressDTO.setHome(addressDTO2);
                }
                try {
                    sAddSet.optJSONObject("home").put("landmark", binding.landmarkEtS.getText().toString());
                } catch (Exception e) {
                }
            }

            // Each DTO goes through Gson to text and is parsed back into a JsonElement so it can
            // be nested. The body has the shape {"requestId": ..., "updatedAddress":
            // {"primaryAddress": {...}, "secondaryAddress": {...}}}.
            updatedAddress.add("primaryAddress", new JsonParser().parse(new Gson().toJson(primaryAddressDTO)));
            updatedAddress.add("secondaryAddress", new JsonParser().parse(new Gson().toJson(secondaryAddressDTO)));
            requestObject.addProperty("requestId", requestID);
            requestObject.add("updatedAddress", updatedAddress);
            // The progress dialog is shown before the call. The error callback only closes it and
            // shows no message.
            setProgressBar();
            networkManager.submitAddChangeRequest(requestObject, this::onSubmitAddChangeSuccess, error ->
                    Utility.cancelDialog(pDialog));
        }
    }

    /**
     * On 200, checkForPendingRequest runs again, which shows the dialog again, stores the new
     * request ID and locks editing. The local sets are then saved as {"primaryAddressSet": ...,
     * "secondaryAddressSet": ...}. org.json's put with a null value removes the key, so
     * secondaryAddressSet is absent when there is no secondary set.
     */
    private void onSubmitAddChangeSuccess(Response<JsonObject> response) {
        Utility.cancelDialog(pDialog);
        if (response.code() == 200) {
            checkForPendingRequest();
            Toast.makeText(this, R.string.request_submitted_for_approval_key, Toast.LENGTH_LONG).show();
            final JSONObject addressSet = new JSONObject();
            try {
                addressSet.put("primaryAddressSet", pAddSet);
            } catch (JSONException e) {
            }
            try {
                addressSet.put("secondaryAddressSet", sAddSet);
            } catch (JSONException e) {
            }
            sessionManager.setChangedAddressSet(addressSet.toString());

        } else {
            // Any other status shows the "message" field of the parsed error body.
            Toast.makeText(this, NetworkHelper.getJsonFromError(response).get("message").toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    /**
     * Switches every edit icon and both landmark fields together. GONE, used while a request is
     * pending, also disables the landmark fields, and VISIBLE enables them. The caret is moved to
     * the end of each field.
     */
    private void hideEditIcons(int visibility) {
        findViewById(R.id.p_add_edit_ic).setVisibility(visibility);
        findViewById(R.id.p_landmark_ic).setVisibility(visibility);
        findViewById(R.id.nodal_point_p_edit).setVisibility(visibility);
        findViewById(R.id.s_add_edit_ic).setVisibility(visibility);
        findViewById(R.id.s_landmark_ic).setVisibility(visibility);
        findViewById(R.id.nodal_point_s_edit).setVisibility(visibility);
        findViewById(R.id.login_shuttle_edit_iv).setVisibility(visibility);
        findViewById(R.id.logout_shuttle_edit_iv).setVisibility(visibility);
        findViewById(R.id.s_login_shuttle_edit_iv).setVisibility(visibility);
        findViewById(R.id.s_logout_shuttle_edit_iv).setVisibility(visibility);
        findViewById(R.id.shuttle_edit_iv).setVisibility(visibility);
        findViewById(R.id.landmark_et_p).setEnabled(visibility == View.VISIBLE);
        findViewById(R.id.landmark_et_s).setEnabled(visibility == View.VISIBLE);
        EditText pLandmarkEt = findViewById(R.id.landmark_et_p);
        EditText sLandmarkEt = findViewById(R.id.landmark_et_s);
        pLandmarkEt.setSelection(pLandmarkEt.length());
        sLandmarkEt.setSelection(sLandmarkEt.length());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Location results carry "location", "latitude" and "longitude". The coordinates are
            // joined as "lat,long", so latitude 12.97 and longitude 77.59 give "12.97,77.59". The
            // view, the local JSON home, geoCordsP and the DTO home are all updated, so later
            // nodal and shuttle pickers receive the new coordinates.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                if (data.getExtras().get("location") == null) {
                    return;
                }
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
                binding.primaryAddTv.setText(data.getExtras().get("location").toString());
                pAddSet.optJSONObject("home").put("address", data.getExtras().get("location").toString());
                pAddSet.optJSONObject("home").put("geoCord", data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString());
                geoCordsP = data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString();
                AddressModel addressDTO1 = new AddressModel();
                addressDTO1.setGeoCord(data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString());
                addressDTO1.setAddress(data.getExtras().get("location").toString());
                // A DTO home created earlier, for example by a landmark submit, keeps its
                // landmark; only its address and coordinates are replaced.
                if (primaryAddressDTO.getHome() != null) {
                    primaryAddressDTO.getHome().setGeoCord(data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString());
                    primaryAddressDTO.getHome().setAddress(data.getExtras().get("location").toString());
                } else {
                    primaryAddressDTO.setHome(addressDTO1);
                }

            } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                if (data.getExtras().get("location") == null) {
                    return;
                }
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
                binding.secondaryAddressTv.setText(data.getExtras().get("location").toString());
                sAddSet.optJSONObject("home").put("address", data.getExtras().get("location").toString());
                sAddSet.optJSONObject("home").put("geoCord", data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString());
                geoCordsS = data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString();
                AddressModel addressDTO1 = new AddressModel();
                addressDTO1.setGeoCord(data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString());
                addressDTO1.setAddress(data.getExtras().get("location").toString());
                if (secondaryAddressDTO.getHome() != null) {
                    secondaryAddressDTO.getHome().setGeoCord(data.getExtras().get("latitude").toString() + "," + data.getExtras().get("longitude").toString());
                    secondaryAddressDTO.getHome().setAddress(data.getExtras().get("location").toString());
                } else {
                    secondaryAddressDTO.setHome(addressDTO1);
                }

            } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                if (data.getExtras().get("nodalPoint").toString() == null) {
                    return;
                }
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
                // The picked point is serialized with Gson and replaces the local pickup as a
                // whole. The same extra is cast to AddressModel for the DTO, so the picker must
                // return an AddressModel under "nodalPoint".
                JSONObject object = new JSONObject(new Gson().toJson(data.getExtras().get("nodalPoint")));
                pAddSet.put("pickup", object);
                binding.nodalPointP.setText(object.optString("address"));
                primaryAddressDTO.setPickup((AddressModel) data.getExtras().get("nodalPoint"));
                LogUtils.debugLog("pAddSet", pAddSet.toString());
            } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                if (data.getExtras().get("nodalPoint").toString() == null) {
                    return;
                }
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
                JSONObject object = new JSONObject(new Gson().toJson(data.getExtras().get("nodalPoint")));
                sAddSet.put("pickup", object);
                binding.nodalPointS.setText(object.optString("address"));
                secondaryAddressDTO.setPickup((AddressModel) data.getExtras().get("nodalPoint"));
                LogUtils.debugLog("sAddSet", sAddSet.toString());
            } else if (requestCode == SHUTTLE_POINT_RC && resultCode == Activity.RESULT_OK) {
                // Shuttle results change only the DTO and the label, not pAddSet or sAddSet. The
                // combined code sets the same stop as both the login and the logout stop.
                AddressModel shuttlePoint = data.getParcelableExtra("shuttlePoint");
                primaryAddressDTO.setLoginShuttleStop(shuttlePoint);
                primaryAddressDTO.setLogoutShuttleStop(shuttlePoint);
                binding.shuttleTv.setText(shuttlePoint.getAddress());
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
            } else if (requestCode == LOGIN_SHUTTLE_POINT_RC && resultCode == Activity.RESULT_OK) {
                AddressModel shuttlePoint = data.getParcelableExtra("shuttlePoint");
                primaryAddressDTO.setLoginShuttleStop(shuttlePoint);
                binding.loginShuttleTv.setText(shuttlePoint.getAddress());
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
            } else if (requestCode == LOGOUT_SHUTTLE_POINT_RC && resultCode == Activity.RESULT_OK) {
                AddressModel shuttlePoint = data.getParcelableExtra("shuttlePoint");
                primaryAddressDTO.setLogoutShuttleStop(shuttlePoint);
                binding.logoutShuttleTv.setText(shuttlePoint.getAddress());
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
            } else if (requestCode == S_SHUTTLE_POINT_RC && resultCode == Activity.RESULT_OK) {
                AddressModel shuttlePoint = data.getParcelableExtra("shuttlePoint");
                secondaryAddressDTO.setLoginShuttleStop(shuttlePoint);
                secondaryAddressDTO.setLogoutShuttleStop(shuttlePoint);
                binding.sShuttleTv.setText(shuttlePoint.getAddress());
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
            } else if (requestCode == S_LOGIN_SHUTTLE_POINT_RC && resultCode == Activity.RESULT_OK) {
                AddressModel shuttlePoint = data.getParcelableExtra("shuttlePoint");
                secondaryAddressDTO.setLoginShuttleStop(shuttlePoint);
                binding.sLoginShuttleTv.setText(shuttlePoint.getAddress());
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
            } else if (requestCode == S_LOGOUT_SHUTTLE_POINT_RC && resultCode == Activity.RESULT_OK) {
                AddressModel shuttlePoint = data.getParcelableExtra("shuttlePoint");
                secondaryAddressDTO.setLogoutShuttleStop(shuttlePoint);
                binding.sLogoutShuttleTv.setText(shuttlePoint.getAddress());
                binding.secondaryAddRequest.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

    }

    /**
     * Creates a new non-cancelable dialog on each call and stores it in pDialog. The callbacks
     * close whichever dialog pDialog holds at that time.
     */
    private void setProgressBar() {
        pDialog = new ProgressDialog(this, R.style.WISProgressDialog);
        pDialog.setMessage(getString(R.string.please_wait_message));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Runs at start-up and again after each successful submit.
     */
    private void checkForPendingRequest() {
        setProgressBar();
        networkManager.checkPendingRequest(this::handlePendingRequestSuccess, this::handlePendingRequestFailure);
    }

    /**
     * Only a 200 response is treated as a pending request, and its body must contain "id". Any
     * other code just closes the dialog and leaves the screen editable. On 200 the button gets the
     * disabled edit-request look, the pending addresses are merged, editing is locked and setData
     * redraws the screen.
     */
    private void handlePendingRequestSuccess(Response<JsonObject> response) {
        Utility.cancelDialog(pDialog);
        if (response.code() == 200) {
            requestID = response.body().get("id").getAsString();
            binding.secondaryAddRequest.setVisibility(View.VISIBLE);
            binding.secondaryAddRequest.setText(R.string.edit_request_key);
            binding.secondaryAddRequest.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_disabled, null));
            binding.secondaryAddRequest.setBackground(getResources().getDrawable(R.drawable.wis_round_8_fill_disable));
            // A missing address and a JSON null address are both skipped, so only a real object is
            // merged.
            if (response.body().get("primaryAddress") != null && !response.body().get("primaryAddress").toString().equalsIgnoreCase("null")) {
                updatePandSAdress(response.body().get("primaryAddress").getAsJsonObject(), 1);
            }
            if (response.body().get("secondaryAddress") != null && !response.body().get("secondaryAddress").toString().equalsIgnoreCase("null")) {
                updatePandSAdress(response.body().get("secondaryAddress").getAsJsonObject(), 2);
            }
            hideEditIcons(View.GONE);
            isRequestRaised = true;
            setData();
        }
    }

    /**
     * Unlike a non-200 response, a failed call disables the request button, so neither submit nor
     * edit can start from it.
     */
    private void handlePendingRequestFailure(Throwable error) {
        LogUtils.debugLog("errrr", error.toString());
        Utility.cancelDialog(pDialog);
        binding.secondaryAddRequest.setEnabled(false);
        binding.secondaryAddRequest.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_disabled, null));
        binding.secondaryAddRequest.setBackground(getResources().getDrawable(R.drawable.wis_round_8_fill_disable));
    }
}
