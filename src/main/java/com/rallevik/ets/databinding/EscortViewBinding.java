/*
 * Binds an already inflated view made of two images, two MaterialTextViews and a divider inside a
 * RelativeLayout; there is no inflate method, so the caller must supply the tree. bind finds each
 * child by id in turn and throws, naming the first one absent. The root RelativeLayout is exposed
 * twice, through getRoot and through rlMarshalDetails.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class EscortViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgMarshal;

    @NonNull
    public final AppCompatImageView imgPickedMark;

    /**
     * This field is the same object that getRoot returns, not a separate child layout.
     */
    @NonNull
    public final RelativeLayout rlMarshalDetails;

    @NonNull
    public final MaterialTextView txtMarshalName;

    @NonNull
    public final MaterialTextView txtMarshalPickedStatus;

    @NonNull
    public final View viewDashedDivider1;

    private EscortViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMarshal,
                              @NonNull AppCompatImageView imgPickedMark, @NonNull RelativeLayout rlMarshalDetails,
                              @NonNull MaterialTextView txtMarshalName, @NonNull MaterialTextView txtMarshalPickedStatus,
                              @NonNull View viewDashedDivider1) {
        this.rootView = rootView;
        this.imgMarshal = imgMarshal;
        this.imgPickedMark = imgPickedMark;
        this.rlMarshalDetails = rlMarshalDetails;
        this.txtMarshalName = txtMarshalName;
        this.txtMarshalPickedStatus = txtMarshalPickedStatus;
        this.viewDashedDivider1 = viewDashedDivider1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EscortViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported.
        int id;
        // Lookups run in the listed order, so when several views are missing only the earliest one
        // is named. For example, if both img_marshal and txt_marshal_name are absent, the message
        // reports img_marshal.
        missingId: {
            id = R.id.img_marshal;
            ImageView imgMarshal = ViewBindings.findChildViewById(rootView, id);
            if (imgMarshal == null) {
                break missingId;
            }

            id = R.id.img_picked_mark;
            AppCompatImageView imgPickedMark = ViewBindings.findChildViewById(rootView, id);
            if (imgPickedMark == null) {
                break missingId;
            }

            // This view is the root itself, so it is taken by a cast instead of a lookup and can
            // never reach the missing-id error. A root of another type throws ClassCastException
            // here, before the remaining lookups run.
            RelativeLayout rlMarshalDetails = (RelativeLayout) rootView;

            id = R.id.txt_marshal_name;
            MaterialTextView txtMarshalName = ViewBindings.findChildViewById(rootView, id);
            if (txtMarshalName == null) {
                break missingId;
            }

            id = R.id.txt_marshal_picked_status;
            MaterialTextView txtMarshalPickedStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtMarshalPickedStatus == null) {
                break missingId;
            }

            id = R.id.view_dashed_divider1;
            View viewDashedDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (viewDashedDivider1 == null) {
                break missingId;
            }

            // The root is cast a second time here, so the first and fourth constructor arguments
            // are the same object.
            return new EscortViewBinding((RelativeLayout) rootView, imgMarshal, imgPickedMark, rlMarshalDetails,
                    txtMarshalName, txtMarshalPickedStatus, viewDashedDivider1);
        }
        // id still holds the failed lookup's id, because every lookup assigns id before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
