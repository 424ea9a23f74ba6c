/*
 * Wraps the carbon-savings screen's view tree in one object whose public fields reach its eighteen
 * named child views directly. The views include framework, AppCompat and Lottie widgets. inflate
 * builds the tree from R.layout.activity_carbon_savings and passes the root to bind. bind looks up
 * every child under that root and calls the private constructor only when none is missing. The
 * instance holds only references into that one tree, with the ConstraintLayout root exposed
 * through getRoot.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallevik.ets.R;

public final class ActivityCarbonSavingsBinding implements ViewBinding {
  /**
   * Private top-level view that getRoot returns; all eighteen public fields below sit inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView5;

  @NonNull
  public final TextView carbonUnit;

  @NonNull
  public final TextView carbonValue;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Typed as the Lottie animation view, so the view under this id must be that class; a view of
   * another class with the same id fails at the assignment in bind.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView2;

  @NonNull
  public final LinearLayout mainCard;

  @NonNull
  public final TextView organisationUnit;

  @NonNull
  public final TextView organisationValue;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout rlNavBack;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final TextView shareHeader;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TextView trees;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind after every view has been found. The arguments are
   * stored unchanged, with no copying or wrapping.
   */
  private ActivityCarbonSavingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView5, @NonNull TextView carbonUnit,
      @NonNull TextView carbonValue, @NonNull LinearLayout linerLayout,
      @NonNull AppCompatImageView logo, @NonNull LottieAnimationView lottieAnimationView2,
      @NonNull LinearLayout mainCard, @NonNull TextView organisationUnit,
      @NonNull TextView organisationValue, @NonNull TextView primaryText,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull RelativeLayout rlNavBack, @NonNull RelativeLayout rlShare,
      @NonNull TextView shareHeader, @NonNull LinearLayout shareLl, @NonNull TextView trees,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.appCompatImageView5 = appCompatImageView5;
    this.carbonUnit = carbonUnit;
    this.carbonValue = carbonValue;
    this.linerLayout = linerLayout;
    this.logo = logo;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.mainCard = mainCard;
    this.organisationUnit = organisationUnit;
    this.organisationValue = organisationValue;
    this.primaryText = primaryText;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.rlNavBack = rlNavBack;
    this.rlShare = rlShare;
    this.shareHeader = shareHeader;
    this.shareLl = shareLl;
    this.trees = trees;
    this.userName = userName;
  }

  /**
   * Gives back the exact ConstraintLayout bind received; adding it to an activity or parent
   * attaches all bound children with it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root carries no container layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityCarbonSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarbonSavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params because attachToRoot is false, so it
    // returns the layout root itself rather than the parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.activity_carbon_savings, parent, false);
    // Attaching happens by hand after inflation; a true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root. It is cast unchecked only at the end, so
   * a wrong root type surfaces as ClassCastException after all eighteen lookups pass.
   */
  @NonNull
  public static ActivityCarbonSavingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Children are checked in alphabetical order of field name. If both main_card and trees were
      // absent, only main_card would appear in the exception message.
      id = R.id.appCompatImageView5;
      // findChildViewById returns a generic type that is cast to the declared class on assignment.
      // An id that exists but belongs to a view of another class throws ClassCastException, not
      // the missing-view exception.
      AppCompatImageView appCompatImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView5 == null) {
        break missingId;
      }

      id = R.id.carbonUnit;
      TextView carbonUnit = ViewBindings.findChildViewById(rootView, id);
      if (carbonUnit == null) {
        break missingId;
      }

      id = R.id.carbonValue;
      TextView carbonValue = ViewBindings.findChildViewById(rootView, id);
      if (carbonValue == null) {
        break missingId;
      }

      id = R.id.linerLayout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView2;
      LottieAnimationView lottieAnimationView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView2 == null) {
        break missingId;
      }

      id = R.id.main_card;
      LinearLayout mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.organisationUnit;
      TextView organisationUnit = ViewBindings.findChildViewById(rootView, id);
      if (organisationUnit == null) {
        break missingId;
      }

      id = R.id.organisationValue;
      TextView organisationValue = ViewBindings.findChildViewById(rootView, id);
      if (organisationValue == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.rl_nav_back;
      RelativeLayout rlNavBack = ViewBindings.findChildViewById(rootView, id);
      if (rlNavBack == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.share_header;
      TextView shareHeader = ViewBindings.findChildViewById(rootView, id);
      if (shareHeader == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.trees;
      TextView trees = ViewBindings.findChildViewById(rootView, id);
      if (trees == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups returned non-null, which lets every field be marked
      // NonNull.
      return new ActivityCarbonSavingsBinding((ConstraintLayout) rootView, appCompatImageView5,
          carbonUnit, carbonValue, linerLayout, logo, lottieAnimationView2, mainCard,
          organisationUnit, organisationValue, primaryText, relativeLayout, relativeLayout2,
          rlNavBack, rlShare, shareHeader, shareLl, trees, userName);
    }
    // Converts the failing int id into its full package:type/entry resource name, so the message
    // names the absent view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
