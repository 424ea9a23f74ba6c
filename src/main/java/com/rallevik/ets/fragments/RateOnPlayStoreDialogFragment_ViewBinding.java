/*
 * Binds eight fields of the rating dialog and routes taps on four views to the fragment's single
 * onClick. The send-feedback layout and the Play Store button are each both a bound field and a
 * click target. Each of those two is found once, cast to its type for the field, and the same
 * object is kept for listener removal. unbind nulls every field, detaches the four listeners, and
 * throws if it runs twice.
 */
package com.rallevik.ets.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class RateOnPlayStoreDialogFragment_ViewBinding implements Unbinder {
  private RateOnPlayStoreDialogFragment target;

  private View view2131363557;

  private View view2131363558;

  private View view2131363086;

  private View view2131362803;

  public RateOnPlayStoreDialogFragment_ViewBinding(final RateOnPlayStoreDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mHeadingTextView = Utils.findRequiredViewAsType(source, R.id.heading_tv, "field 'mHeadingTextView'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.playstore_rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mTapStarMessage = Utils.findRequiredViewAsType(source, R.id.tap_star_to_rate_tv, "field 'mTapStarMessage'", TextView.class);
    target.mAppFeedbackCommentsEt = Utils.findRequiredViewAsType(source, R.id.app_feedback_comments_et, "field 'mAppFeedbackCommentsEt'", EditText.class);
    target.mAppFeedbackButtonsLayout = Utils.findRequiredViewAsType(source, R.id.app_feedback_add_comment_ll, "field 'mAppFeedbackButtonsLayout'", LinearLayout.class);
    // This view is bound untyped and gets no listener, so any View in the layout satisfies it.
    target.mLaterAppFeedbackView = Utils.findRequiredView(source, R.id.app_feedback_later_tv, "field 'mLaterAppFeedbackView'");
    // The description names both the field and the method, so a lookup failure points at both uses
    // of the id.
    view = Utils.findRequiredView(source, R.id.send_app_feedback_rl, "field 'mSendAppFeedbackLayout' and method 'onClick'");
    // castView throws if send_app_feedback_rl is not a RelativeLayout.
    target.mSendAppFeedbackLayout = Utils.castView(view, R.id.send_app_feedback_rl, "field 'mSendAppFeedbackLayout'", RelativeLayout.class);
    view2131363557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_to_playstore_bt, "field 'mSendToPlayStoreBt' and method 'onClick'");
    // The same view object becomes the button field here and receives the click listener below.
    target.mSendToPlayStoreBt = Utils.castView(view, R.id.send_to_playstore_bt, "field 'mSendToPlayStoreBt'", Button.class);
    view2131363558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // now_rate_later_tv and app_feedback_rl are click targets only and have no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.now_rate_later_tv, "method 'onClick'");
    view2131363086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_feedback_rl, "method 'onClick'");
    view2131362803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first means a second call fails the check above rather than clearing twice.
    RateOnPlayStoreDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadingTextView = null;
    target.mRatingBar = null;
    target.mTapStarMessage = null;
    target.mAppFeedbackCommentsEt = null;
    target.mAppFeedbackButtonsLayout = null;
    target.mLaterAppFeedbackView = null;
    target.mSendAppFeedbackLayout = null;
    target.mSendToPlayStoreBt = null;

    // Removing the listeners drops the references they hold to the fragment, so the views no
    // longer keep it reachable.
    view2131363557.setOnClickListener(null);
    view2131363557 = null;
    view2131363558.setOnClickListener(null);
    view2131363558 = null;
    view2131363086.setOnClickListener(null);
    view2131363086 = null;
    view2131362803.setOnClickListener(null);
    view2131362803 = null;
  }
}
