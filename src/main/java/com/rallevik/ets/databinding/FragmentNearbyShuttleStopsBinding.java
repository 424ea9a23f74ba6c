/*
 * Binds the views of the fragment_nearby_shuttle_stops layout, whose root is a ConstraintLayout.
 * Two inflate overloads lead to bind: the one-argument form passes no parent and no attach. bind
 * looks up eighteen required children one by one, and builds the binding only if each is present.
 * Otherwise it throws a NullPointerException naming the first missing id. Every reference is final
 * and set once, so a binding stays tied to the tree it was created from.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class FragmentNearbyShuttleStopsBinding implements ViewBinding {
    /**
     * Returns the root passed to bind. The cast in bind is what guarantees it is a
     * ConstraintLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private final ConstraintLayout rootView;
    public final MaterialButton btnConfirm;

    public final MaterialButton btnRetry;

    public final MaterialCardView cardBottomView;

    /**
     * Typed as ImageView, so only image operations are reachable through this field without a
     * cast.
     */
    public final ImageView emptyViewShimmer;

    public final FloatingActionButton fabBack;

    public final FloatingActionButton fabCurrentLocation;

    /**
     * Only the container view is held here. Binding does not look up or touch any fragment placed
     * inside it.
     */
    @NonNull
    public final FragmentContainerView fragmentMap;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * A ConstraintLayout Group refers to other views by id, and visibility set on it is applied to
     * each view it references.
     */
    public final Group groupAddress;

    public final MaterialTextView lblNearestShuttleStopsLimits;

    public final MaterialTextView lblShuttleStop;

    public final ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Both the address shimmer and the title address shimmer are ImageView references despite
     * their prefix. Text can only be set through the MaterialTextView fields.
     */
    public final ImageView txtAddressShimmer;

    public final MaterialTextView txtBottomViewMsg;

    public final MaterialTextView txtBottomViewTitle;

    public final ImageView txtTitleAddressShimmer;

    /**
     * Both border fields are plain View, so only generic View methods apply to them.
     */
    public final View viewBorder1;

    public final View viewBorder2;

    /**
     * Private, so bind is the only caller, and it passes all nineteen views at once after checking
     * each one.
     */
    private FragmentNearbyShuttleStopsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnConfirm, @NonNull MaterialButton btnRetry,
            @NonNull MaterialCardView cardBottomView, @NonNull ImageView emptyViewShimmer,
            @NonNull FloatingActionButton fabBack, @NonNull FloatingActionButton fabCurrentLocation,
            @NonNull FragmentContainerView fragmentMap, @NonNull FrameLayout frameLayout,
            @NonNull Group groupAddress, @NonNull MaterialTextView lblNearestShuttleStopsLimits,
            @NonNull MaterialTextView lblShuttleStop, @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull ImageView txtAddressShimmer, @NonNull MaterialTextView txtBottomViewMsg,
            @NonNull MaterialTextView txtBottomViewTitle,
            @NonNull ImageView txtTitleAddressShimmer, @NonNull View viewBorder1,
            @NonNull View viewBorder2) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnRetry = btnRetry;
        this.cardBottomView = cardBottomView;
        this.emptyViewShimmer = emptyViewShimmer;
        this.fabBack = fabBack;
        this.fabCurrentLocation = fabCurrentLocation;
        this.fragmentMap = fragmentMap;
        this.frameLayout = frameLayout;
        this.groupAddress = groupAddress;
        this.lblNearestShuttleStopsLimits = lblNearestShuttleStopsLimits;
        this.lblShuttleStop = lblShuttleStop;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.txtAddressShimmer = txtAddressShimmer;
        this.txtBottomViewMsg = txtBottomViewMsg;
        this.txtBottomViewTitle = txtBottomViewTitle;
        this.txtTitleAddressShimmer = txtTitleAddressShimmer;
        this.viewBorder1 = viewBorder1;
        this.viewBorder2 = viewBorder2;
    }

    /**
     * Convenience form equal to inflate(inflater, null, false). With no parent, the root's layout_
     * attributes have no parent type to be resolved against, and the caller must attach the view
     * itself.
     */
    @NonNull
    public static FragmentNearbyShuttleStopsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNearbyShuttleStopsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching is requested. The returned view is
        // therefore the layout root, which is what bind needs to search.
        View root = inflater.inflate(R.layout.fragment_nearby_shuttle_stops, parent, false);
        // Attaching needs a non-null parent because addView is called on it. A null parent is only
        // valid with false.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view can throw while the root is already a
        // child of parent.
        return bind(root);
    }

    @NonNull
    public static FragmentNearbyShuttleStopsBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        // Code after the block runs only through a break. A complete lookup returns from inside
        // the block and never reaches the throw.
        missingId:
        {
            // id is set before each lookup so it still holds the failing id at the throw. For
            // example, if card_bottom_view is absent, the two button lookups have already passed
            // and the message names R.id.card_bottom_view.
            id = R.id.btn_confirm;
            // findChildViewById searches below rootView only and returns null rather than
            // throwing, which is what each null check relies on.
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_retry;
            MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.card_bottom_view;
            MaterialCardView cardBottomView = ViewBindings.findChildViewById(rootView, id);
            if (cardBottomView == null) {
                break missingId;
            }

            id = R.id.empty_view_shimmer;
            ImageView emptyViewShimmer = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewShimmer == null) {
                break missingId;
            }

            id = R.id.fab_back;
            FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
            if (fabBack == null) {
                break missingId;
            }

            id = R.id.fab_current_location;
            FloatingActionButton fabCurrentLocation = ViewBindings.findChildViewById(rootView, id);
            if (fabCurrentLocation == null) {
                break missingId;
            }

            // The map container must be present like any other child. Its absence throws here
            // before any later view is looked up.
            id = R.id.fragment_map;
            FragmentContainerView fragmentMap = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMap == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // A Group is found by id like any other view, so it must be declared in the layout
            // with this id for binding to succeed.
            id = R.id.group_address;
            Group groupAddress = ViewBindings.findChildViewById(rootView, id);
            if (groupAddress == null) {
                break missingId;
            }

            id = R.id.lbl_nearest_shuttle_stops_limits;
            MaterialTextView lblNearestShuttleStopsLimits = ViewBindings.findChildViewById(rootView, id);
            if (lblNearestShuttleStopsLimits == null) {
                break missingId;
            }

            id = R.id.lbl_shuttle_stop;
            MaterialTextView lblShuttleStop = ViewBindings.findChildViewById(rootView, id);
            if (lblShuttleStop == null) {
                break missingId;
            }

            id = R.id.shimmer_frame_layout;
            ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = R.id.txt_address_shimmer;
            ImageView txtAddressShimmer = ViewBindings.findChildViewById(rootView, id);
            if (txtAddressShimmer == null) {
                break missingId;
            }

            id = R.id.txt_bottom_view_msg;
            MaterialTextView txtBottomViewMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtBottomViewMsg == null) {
                break missingId;
            }

            id = R.id.txt_bottom_view_title;
            MaterialTextView txtBottomViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBottomViewTitle == null) {
                break missingId;
            }

            id = R.id.txt_title_address_shimmer;
            ImageView txtTitleAddressShimmer = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleAddressShimmer == null) {
                break missingId;
            }

            id = R.id.view_border_1;
            View viewBorder1 = ViewBindings.findChildViewById(rootView, id);
            if (viewBorder1 == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the constructor call below means all eighteen
            // children were found.
            id = R.id.view_border_2;
            View viewBorder2 = ViewBindings.findChildViewById(rootView, id);
            if (viewBorder2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other root type throws ClassCastException
            // here after all lookups succeed.
            return new FragmentNearbyShuttleStopsBinding((ConstraintLayout) rootView, btnConfirm,
                    btnRetry, cardBottomView, emptyViewShimmer, fabBack, fabCurrentLocation,
                    fragmentMap, frameLayout, groupAddress, lblNearestShuttleStopsLimits,
                    lblShuttleStop, shimmerFrameLayout, txtAddressShimmer, txtBottomViewMsg,
                    txtBottomViewTitle, txtTitleAddressShimmer, viewBorder1, viewBorder2);
        }
        // getResourceName maps the numeric id of the failed lookup to its package:type/entry name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
