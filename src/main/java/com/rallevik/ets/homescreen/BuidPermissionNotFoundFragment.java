/*
 * newInstance packs the caller's texts, drawable, cancelable flag and unit id into the fragment
 * arguments, so they survive the fragment being recreated. onViewCreated applies them and starts
 * the presenter's request. The presenter answers through the IThdDetailsView methods, which switch
 * between the shimmer and the contact cards. Tapping a card opens the dialer or a mail app with
 * the number or address shown on it. onDestroyView tells the presenter before releasing the
 * bindings, and the reply methods return early when their view field is null.
 */
package com.rallevik.ets.homescreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseBottomSheetDialogFragment;
import com.rallevik.ets.homescreen.thddetailspresenter.IThdDetailsView;
import com.rallevik.ets.homescreen.thddetailspresenter.ThdDetailsPresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sheet shown when the user has no permission for a business unit (site selection, error 6000) or
 * for schedules (home FAB): a header, message and picture given by the caller, and the travel help
 * desk's phone and e-mail for that unit (GET ets/user/thd-details/{buid}), a shimmer while they
 * load. The close icon is shown only when the caller lets the user dismiss the sheet.
 */
public class BuidPermissionNotFoundFragment extends BaseBottomSheetDialogFragment implements IThdDetailsView {
    /**
     * Argument keys: only newInstance writes them and only onViewCreated reads them.
     */
    private static final String KEY_HEADER = "header";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_DRAWABLE = "drawable";
    private static final String KEY_BUID = "buid";

    /**
     * TAG is the short class name and className the fully qualified one.
     */
    public final String TAG = BuidPermissionNotFoundFragment.class.getSimpleName();
    public final String className = BuidPermissionNotFoundFragment.class.getName();

    /**
     * contactThdLayout holds both contact cards. It is hidden while loading, on failure, and when
     * neither contact is known.
     */
    LinearLayout contactThdLayout;
    CardView callThdLayout;
    TextView callThdNoTv;
    CardView emailThdLayout;
    TextView emailThdTv;
    AppCompatImageView crossIw;
    TextView headerTv;
    TextView messageTv;
    AppCompatImageView centreIw;
    ShimmerFrameLayout shimmerFrameLayout;

    private Unbinder unbinder;
    /**
     * Created in onViewCreated and handed to onDestroy in onDestroyView, so each view gets its own
     * presenter.
     */
    private ThdDetailsPresenterImpl presenter;

    /**
     * drawableId goes straight to setImageResource, so it must name a drawable resource. A null
     * buid is read back as an empty string.
     */
    public static BuidPermissionNotFoundFragment newInstance(String header, String message, boolean cancelable,
                                                             int drawableId, String buid) {
        Bundle args = new Bundle();
        args.putString(KEY_HEADER, header);
        args.putString(KEY_MESSAGE, message);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putInt(KEY_DRAWABLE, drawableId);
        args.putString(KEY_BUID, buid);
        BuidPermissionNotFoundFragment fragment = new BuidPermissionNotFoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buid_permission_not_found, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        boolean cancelable = args.getBoolean(KEY_CANCELABLE);
        // With cancelable false, back presses and outside taps do not dismiss the sheet, and the
        // close icon is hidden as well.
        setCancelable(cancelable);
        crossIw.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        headerTv.setText(args.getString(KEY_HEADER));
        messageTv.setText(args.getString(KEY_MESSAGE));
        centreIw.setImageResource(args.getInt(KEY_DRAWABLE));
        // The presenter receives a NetworkManager for this fragment's context and this fragment as
        // its view.
        presenter = new ThdDetailsPresenterImpl(new NetworkManager(requireContext()), this);
        // The contacts are requested for the unit passed in, and the presenter's loader callbacks
        // show and hide the shimmer around the request.
        presenter.getThdDetails(args.getString(KEY_BUID, ""));
    }

    /**
     * Dispatches by view id. Each card uses the text already shown on it, so the call card becomes
     * a tel: URI and the mail card a mailto: URI. ACTION_DIAL only fills in the dialer, and
     * ACTION_SENDTO with mailto: is answered by e-mail apps.
     */
    void Tapped(View view) {
        if (view.getId() == R.id.callThd_layout) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callThdNoTv.getText())));
        } else if (view.getId() == R.id.emailThd_layout) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailThdTv.getText())));
        }
    }

    void onCloseTapped() {
        // Reached only from the close icon, which is shown only for cancelable sheets.
        dismiss();
    }

    @Override
    public void showNetworkLoader() {
        // The shimmer takes the place of the contact area while the request runs.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        contactThdLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNetworkLoader() {
        // Skips the update when the view field is null, for a reply that arrives after the views
        // are gone.
        if (shimmerFrameLayout == null) return;
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /** Each contact card is shown only when the unit has that contact. */
    @Override
    public void getThdDetailsSuccess(@NonNull JsonObject jsonObject) {
        // Returns early for the same reason as hideNetworkLoader, so a late reply does not touch
        // the views.
        if (contactThdLayout == null) return;
        // A missing or JSON-null key reads as an empty string, which hides the matching card. When
        // both are empty, the whole contact block stays hidden.
        String number = getString(jsonObject, "thdContactNumber");
        String email = getString(jsonObject, "contactTHDEmailList");
        callThdNoTv.setText(number);
        emailThdTv.setText(email);
        callThdLayout.setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
        emailThdLayout.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
        contactThdLayout.setVisibility(TextUtils.isEmpty(number) && TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getThdDetailsFailed(@Nullable Throwable throwable) {
        // On failure, the sheet keeps its header, message and picture and simply shows no
        // contacts.
        if (contactThdLayout != null) contactThdLayout.setVisibility(View.GONE);
    }

    private static String getString(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        // A missing key and an explicit JSON null are both treated as an empty string.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, then the bindings are released, and only then does the base
        // class tear down the view.
        if (presenter != null) presenter.onDestroy();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
