/*
 * Holds direct references to the views of the fragment_trip_details layout, so callers read fields
 * instead of repeating id lookups. Either inflate overload creates the layout and hands its root
 * to bind, or a caller passes an already inflated root straight to bind. bind looks up every
 * required child id in a fixed order and stops at the first one not found, throwing with that id's
 * resource name. Only when all are present does it call the private constructor. The resulting
 * object is immutable: each view field is final and assigned once, and getRoot returns the same
 * root that was bound.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

/**
 * Implements ViewBinding so code written against that interface can obtain the root view through
 * getRoot without knowing this concrete layout.
 */
public final class FragmentTripDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references, as configured in
   * the layout, so it moves when those views change size or visibility.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * A ConstraintLayout Group applies its visibility to all views it references, so setting
   * visibility on one of these four Group fields shows or hides that whole set at once instead of
   * each view separately.
   */
  @NonNull
  public final Group groupCabDriver;

  @NonNull
  public final Group groupCarbonSavings;

  @NonNull
  public final Group groupPickupDropTime;

  @NonNull
  public final Group groupRating;

  /**
   * Typed as a plain ImageView, unlike the AppCompatImageView fields below, so AppCompat-specific
   * methods are not available on it without a cast.
   */
  @NonNull
  public final ImageView imageVIewBackground;

  @NonNull
  public final AppCompatImageView imageViewCab;

  @NonNull
  public final AppCompatImageView imageViewDriver;

  @NonNull
  public final AppCompatImageView imageViewDrop;

  @NonNull
  public final AppCompatImageView imageViewPickup;

  @NonNull
  public final AppCompatImageView imageViewSpacer;

  @NonNull
  public final AppCompatImageView imageViewSpacer2;

  @NonNull
  public final LottieAnimationView lottieCarbonSavings;

  /**
   * Plain android.widget RatingBar, which stores its rating as a float, so whole-number values
   * read from it need converting.
   */
  @NonNull
  public final RatingBar ratingBarTripRating;

  @NonNull
  public final MaterialTextView textViewCarbonSubtitle;

  @NonNull
  public final MaterialTextView textViewCarbonTitle;

  @NonNull
  public final MaterialTextView textViewDate;

  @NonNull
  public final MaterialTextView textViewDirection;

  @NonNull
  public final MaterialTextView textViewDriverName;

  @NonNull
  public final MaterialTextView textViewDriverRating;

  @NonNull
  public final MaterialTextView textViewDropAddress;

  @NonNull
  public final MaterialTextView textViewDropTime;

  @NonNull
  public final MaterialTextView textViewMonth;

  @NonNull
  public final MaterialTextView textViewPickupAddress;

  @NonNull
  public final MaterialTextView textViewPickupTime;

  @NonNull
  public final MaterialTextView textViewRating;

  @NonNull
  public final MaterialTextView textViewShiftTime;

  @NonNull
  public final MaterialTextView textViewStatus;

  @NonNull
  public final MaterialTextView textViewTripType;

  @NonNull
  public final MaterialTextView textViewVehicleId;

  @NonNull
  public final MaterialTextView textViewVehicleRegNumber;

  @NonNull
  public final MaterialTextView textViewVehicleType;

  /**
   * This is the AppCompat Toolbar rather than the platform one, which is the type
   * setSupportActionBar in an AppCompatActivity accepts.
   */
  @NonNull
  public final Toolbar toolBarDetails;

  /**
   * Typed only as View, so the lookups in bind for these six fields check presence but place no
   * constraint on the view's class.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  /**
   * Private so instances come only from bind, which has already checked every argument; the
   * argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private FragmentTripDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Group groupCabDriver, @NonNull Group groupCarbonSavings,
      @NonNull Group groupPickupDropTime, @NonNull Group groupRating,
      @NonNull ImageView imageVIewBackground, @NonNull AppCompatImageView imageViewCab,
      @NonNull AppCompatImageView imageViewDriver, @NonNull AppCompatImageView imageViewDrop,
      @NonNull AppCompatImageView imageViewPickup, @NonNull AppCompatImageView imageViewSpacer,
      @NonNull AppCompatImageView imageViewSpacer2, @NonNull LottieAnimationView lottieCarbonSavings,
      @NonNull RatingBar ratingBarTripRating, @NonNull MaterialTextView textViewCarbonSubtitle,
      @NonNull MaterialTextView textViewCarbonTitle, @NonNull MaterialTextView textViewDate,
      @NonNull MaterialTextView textViewDirection, @NonNull MaterialTextView textViewDriverName,
      @NonNull MaterialTextView textViewDriverRating, @NonNull MaterialTextView textViewDropAddress,
      @NonNull MaterialTextView textViewDropTime, @NonNull MaterialTextView textViewMonth,
      @NonNull MaterialTextView textViewPickupAddress, @NonNull MaterialTextView textViewPickupTime,
      @NonNull MaterialTextView textViewRating, @NonNull MaterialTextView textViewShiftTime,
      @NonNull MaterialTextView textViewStatus, @NonNull MaterialTextView textViewTripType,
      @NonNull MaterialTextView textViewVehicleId,
      @NonNull MaterialTextView textViewVehicleRegNumber,
      @NonNull MaterialTextView textViewVehicleType, @NonNull Toolbar toolBarDetails,
      @NonNull View viewLine, @NonNull View viewLine2, @NonNull View viewLine3,
      @NonNull View viewLine4, @NonNull View viewLine5, @NonNull View viewLine6) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.groupCabDriver = groupCabDriver;
    this.groupCarbonSavings = groupCarbonSavings;
    this.groupPickupDropTime = groupPickupDropTime;
    this.groupRating = groupRating;
    this.imageVIewBackground = imageVIewBackground;
    this.imageViewCab = imageViewCab;
    this.imageViewDriver = imageViewDriver;
    this.imageViewDrop = imageViewDrop;
    this.imageViewPickup = imageViewPickup;
    this.imageViewSpacer = imageViewSpacer;
    this.imageViewSpacer2 = imageViewSpacer2;
    this.lottieCarbonSavings = lottieCarbonSavings;
    this.ratingBarTripRating = ratingBarTripRating;
    this.textViewCarbonSubtitle = textViewCarbonSubtitle;
    this.textViewCarbonTitle = textViewCarbonTitle;
    this.textViewDate = textViewDate;
    this.textViewDirection = textViewDirection;
    this.textViewDriverName = textViewDriverName;
    this.textViewDriverRating = textViewDriverRating;
    this.textViewDropAddress = textViewDropAddress;
    this.textViewDropTime = textViewDropTime;
    this.textViewMonth = textViewMonth;
    this.textViewPickupAddress = textViewPickupAddress;
    this.textViewPickupTime = textViewPickupTime;
    this.textViewRating = textViewRating;
    this.textViewShiftTime = textViewShiftTime;
    this.textViewStatus = textViewStatus;
    this.textViewTripType = textViewTripType;
    this.textViewVehicleId = textViewVehicleId;
    this.textViewVehicleRegNumber = textViewVehicleRegNumber;
    this.textViewVehicleType = textViewVehicleType;
    this.toolBarDetails = toolBarDetails;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
  }

  /**
   * Returns the same root instance on every call; this is the view to hand to whatever hosts the
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root gets no layout params derived from a parent and
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the attach branch below is never
    // taken on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_trip_details and binds it; when attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it, so bind always receives the layout's own root and never the
    // parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_trip_details, parent, false);
    if (attachToParent) {
      // Added only after inflation, so the root keeps the parent-derived layout params computed
      // above.
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a missing-id exception from this path means the
    // layout resource itself lacks that view.
    return bind(root);
  }

  /**
   * Checks that every required view exists under rootView before building the binding; rootView
   * must be a ConstraintLayout, otherwise the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentTripDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names exactly the view whose lookup failed.
    int id;
    // Labeled block used as a jump target: any break skips the constructor call and falls through
    // to the exception code after the block, so one throw site serves all forty lookups.
    missingId: {
      id = R.id.barrier;
      // findChildViewById is generic in its return type, so a view with this id but of an
      // unrelated class fails as a ClassCastException at this assignment rather than coming back
      // as null.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Example: if barrier is found but groupCabDriver is absent, id holds R.id.groupCabDriver
      // when the break fires, the remaining lookups never run, and the message is "Missing
      // required view with ID: " followed by that id's resource name.
      id = R.id.groupCabDriver;
      Group groupCabDriver = ViewBindings.findChildViewById(rootView, id);
      if (groupCabDriver == null) {
        break missingId;
      }

      id = R.id.groupCarbonSavings;
      Group groupCarbonSavings = ViewBindings.findChildViewById(rootView, id);
      if (groupCarbonSavings == null) {
        break missingId;
      }

      id = R.id.groupPickupDropTime;
      Group groupPickupDropTime = ViewBindings.findChildViewById(rootView, id);
      if (groupPickupDropTime == null) {
        break missingId;
      }

      id = R.id.groupRating;
      Group groupRating = ViewBindings.findChildViewById(rootView, id);
      if (groupRating == null) {
        break missingId;
      }

      id = R.id.imageVIewBackground;
      ImageView imageVIewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageVIewBackground == null) {
        break missingId;
      }

      id = R.id.imageViewCab;
      AppCompatImageView imageViewCab = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCab == null) {
        break missingId;
      }

      id = R.id.imageViewDriver;
      AppCompatImageView imageViewDriver = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDriver == null) {
        break missingId;
      }

      id = R.id.imageViewDrop;
      AppCompatImageView imageViewDrop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDrop == null) {
        break missingId;
      }

      id = R.id.imageViewPickup;
      AppCompatImageView imageViewPickup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPickup == null) {
        break missingId;
      }

      id = R.id.imageViewSpacer;
      AppCompatImageView imageViewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpacer == null) {
        break missingId;
      }

      id = R.id.imageViewSpacer2;
      AppCompatImageView imageViewSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpacer2 == null) {
        break missingId;
      }

      id = R.id.lottieCarbonSavings;
      LottieAnimationView lottieCarbonSavings = ViewBindings.findChildViewById(rootView, id);
      if (lottieCarbonSavings == null) {
        break missingId;
      }

      id = R.id.ratingBarTripRating;
      // Any view with this id must be a RatingBar or a subclass of it; the typed assignment
      // enforces that, as it does for every typed lookup here.
      RatingBar ratingBarTripRating = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarTripRating == null) {
        break missingId;
      }

      id = R.id.textViewCarbonSubtitle;
      MaterialTextView textViewCarbonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCarbonSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewCarbonTitle;
      MaterialTextView textViewCarbonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCarbonTitle == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      MaterialTextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDirection;
      MaterialTextView textViewDirection = ViewBindings.findChildViewById(rootView, id);
      if (textViewDirection == null) {
        break missingId;
      }

      id = R.id.textViewDriverName;
      MaterialTextView textViewDriverName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDriverName == null) {
        break missingId;
      }

      id = R.id.textViewDriverRating;
      MaterialTextView textViewDriverRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewDriverRating == null) {
        break missingId;
      }

      id = R.id.textViewDropAddress;
      MaterialTextView textViewDropAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewDropAddress == null) {
        break missingId;
      }

      id = R.id.textViewDropTime;
      MaterialTextView textViewDropTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewDropTime == null) {
        break missingId;
      }

      id = R.id.textViewMonth;
      MaterialTextView textViewMonth = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonth == null) {
        break missingId;
      }

      id = R.id.textViewPickupAddress;
      MaterialTextView textViewPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewPickupAddress == null) {
        break missingId;
      }

      id = R.id.textViewPickupTime;
      MaterialTextView textViewPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewPickupTime == null) {
        break missingId;
      }

      id = R.id.textViewRating;
      MaterialTextView textViewRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewRating == null) {
        break missingId;
      }

      id = R.id.textViewShiftTime;
      MaterialTextView textViewShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewShiftTime == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      MaterialTextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewTripType;
      MaterialTextView textViewTripType = ViewBindings.findChildViewById(rootView, id);
      if (textViewTripType == null) {
        break missingId;
      }

      id = R.id.textViewVehicleId;
      MaterialTextView textViewVehicleId = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleId == null) {
        break missingId;
      }

      id = R.id.textViewVehicleRegNumber;
      MaterialTextView textViewVehicleRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleRegNumber == null) {
        break missingId;
      }

      id = R.id.textViewVehicleType;
      MaterialTextView textViewVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleType == null) {
        break missingId;
      }

      // Checked against androidx.appcompat.widget.Toolbar, so a platform android.widget.Toolbar
      // carrying this id would fail at this assignment.
      id = R.id.toolBarDetails;
      Toolbar toolBarDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolBarDetails == null) {
        break missingId;
      }

      // Every lookup is mandatory, including these untyped ones, so removing any of these ids from
      // the layout makes bind throw on every call.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.viewLine4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.viewLine5;
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.viewLine6;
      View viewLine6 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine6 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the ConstraintLayout cast happens here, after the
      // child checks, so a root of another class is reported as ClassCastException rather than as
      // a missing id.
      return new FragmentTripDetailsBinding((ConstraintLayout) rootView, barrier, groupCabDriver,
          groupCarbonSavings, groupPickupDropTime, groupRating, imageVIewBackground, imageViewCab,
          imageViewDriver, imageViewDrop, imageViewPickup, imageViewSpacer, imageViewSpacer2,
          lottieCarbonSavings, ratingBarTripRating, textViewCarbonSubtitle, textViewCarbonTitle,
          textViewDate, textViewDirection, textViewDriverName, textViewDriverRating,
          textViewDropAddress, textViewDropTime, textViewMonth, textViewPickupAddress,
          textViewPickupTime, textViewRating, textViewShiftTime, textViewStatus, textViewTripType,
          textViewVehicleId, textViewVehicleRegNumber, textViewVehicleType, toolBarDetails, viewLine,
          viewLine2, viewLine3, viewLine4, viewLine5, viewLine6);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message; it throws Resources.NotFoundException if rootView's resources cannot resolve the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise of bind and of every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
