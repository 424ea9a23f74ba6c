/*
 * Exposes the ten required children of the activity_site_selection layout as typed public fields
 * beneath a RelativeLayout root. Inflation goes through either inflate overload into bind. bind
 * resolves each id in field order and constructs the object only after every view is present.
 * Whichever id is found missing first is named in a NullPointerException, so the field types and
 * ids here must stay in step with the layout. Instances only keep references to views owned by the
 * hierarchy.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivitySiteSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Button, so the view carrying this id must be a Button or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button conatctThdRl;

  @NonNull
  public final RelativeLayout corpSitesLayout;

  @NonNull
  public final TextView corporateSitesTv;

  @NonNull
  public final RelativeLayout noCorpBackLayout;

  @NonNull
  public final RelativeLayout noCorpSitesLl;

  @NonNull
  public final TextView noCorporateSitesTv;

  @NonNull
  public final AppCompatImageView noCorporateViewIw;

  @NonNull
  public final RecyclerView sitesRv;

  @NonNull
  public final RelativeLayout titleIconRl;

  @NonNull
  public final TextView verifiedUsingTv;

  /**
   * Private, so instances come only from bind; it stores the ten found children alongside the
   * root.
   */
  private ActivitySiteSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button conatctThdRl, @NonNull RelativeLayout corpSitesLayout,
      @NonNull TextView corporateSitesTv, @NonNull RelativeLayout noCorpBackLayout,
      @NonNull RelativeLayout noCorpSitesLl, @NonNull TextView noCorporateSitesTv,
      @NonNull AppCompatImageView noCorporateViewIw, @NonNull RecyclerView sitesRv,
      @NonNull RelativeLayout titleIconRl, @NonNull TextView verifiedUsingTv) {
    this.rootView = rootView;
    this.conatctThdRl = conatctThdRl;
    this.corpSitesLayout = corpSitesLayout;
    this.corporateSitesTv = corporateSitesTv;
    this.noCorpBackLayout = noCorpBackLayout;
    this.noCorpSitesLl = noCorpSitesLl;
    this.noCorporateSitesTv = noCorporateSitesTv;
    this.noCorporateViewIw = noCorporateViewIw;
    this.sitesRv = sitesRv;
    this.titleIconRl = titleIconRl;
    this.verifiedUsingTv = verifiedUsingTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and the caller decides where it
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses a non-null parent only for layout params and never adds the
    // view itself.
    View root = inflater.inflate(R.layout.activity_site_selection, parent, false);
    // The explicit addView dereferences parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the error path, and id still holds the id that
    // was not found.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView rather than matching rootView
      // itself, and yields null for a root that is not a ViewGroup, so that case stops at this
      // first id.
      id = R.id.conatct_thd_rl;
      Button conatctThdRl = ViewBindings.findChildViewById(rootView, id);
      if (conatctThdRl == null) {
        break missingId;
      }

      id = R.id.corp_sites_layout;
      RelativeLayout corpSitesLayout = ViewBindings.findChildViewById(rootView, id);
      if (corpSitesLayout == null) {
        break missingId;
      }

      id = R.id.corporate_sites_tv;
      TextView corporateSitesTv = ViewBindings.findChildViewById(rootView, id);
      if (corporateSitesTv == null) {
        break missingId;
      }

      id = R.id.no_corp_back_layout;
      RelativeLayout noCorpBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCorpBackLayout == null) {
        break missingId;
      }

      id = R.id.no_corp_sites_ll;
      RelativeLayout noCorpSitesLl = ViewBindings.findChildViewById(rootView, id);
      if (noCorpSitesLl == null) {
        break missingId;
      }

      id = R.id.no_corporate_sites_tv;
      TextView noCorporateSitesTv = ViewBindings.findChildViewById(rootView, id);
      if (noCorporateSitesTv == null) {
        break missingId;
      }

      id = R.id.no_corporate_view_iw;
      AppCompatImageView noCorporateViewIw = ViewBindings.findChildViewById(rootView, id);
      if (noCorporateViewIw == null) {
        break missingId;
      }

      id = R.id.sites_rv;
      RecyclerView sitesRv = ViewBindings.findChildViewById(rootView, id);
      if (sitesRv == null) {
        break missingId;
      }

      id = R.id.title_icon_rl;
      RelativeLayout titleIconRl = ViewBindings.findChildViewById(rootView, id);
      if (titleIconRl == null) {
        break missingId;
      }

      id = R.id.verified_using_tv;
      TextView verifiedUsingTv = ViewBindings.findChildViewById(rootView, id);
      if (verifiedUsingTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; a layout root other than
      // RelativeLayout fails this cast with ClassCastException.
      return new ActivitySiteSelectionBinding((RelativeLayout) rootView, conatctThdRl,
          corpSitesLayout, corporateSitesTv, noCorpBackLayout, noCorpSitesLl, noCorporateSitesTv,
          noCorporateViewIw, sitesRv, titleIconRl, verifiedUsingTv);
    }
    // Resolves the saved id to its full resource name. For example, if sites_rv is absent, the
    // first seven checks pass, the eighth breaks, and the message ends in id/sites_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
