/*
 * Binds the thirteen child views of the indem layout to typed fields under a RelativeLayout root.
 * These cover close and cancel controls, a reason spinner with its progress bar, shift date and
 * time rows, a terms checkbox with its header, and a submit layout with its text. inflate builds
 * the tree from that layout and passes it to bind, which checks each id in a fixed order and
 * throws a NullPointerException naming the first absent one, so the private constructor only sees
 * complete sets. getRoot returns the exact view bind received.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentIndemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentIndemCancelTv;

  /**
   * Declared as AppCompatImageButton, while the shift date and time icons are AppCompatImageView;
   * the view found must be of this type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton fragmentIndemCloseIw;

  @NonNull
  public final Spinner fragmentIndemReasonSpinner;

  @NonNull
  public final AppCompatImageView fragmentIndemShiftDateIw;

  @NonNull
  public final TextView fragmentIndemShiftDateTv;

  @NonNull
  public final TextView fragmentIndemShiftHeaderTv;

  @NonNull
  public final AppCompatImageView fragmentIndemShiftTimeIw;

  @NonNull
  public final TextView fragmentIndemShiftTimeTv;

  @NonNull
  public final RelativeLayout fragmentIndemSubmitLayout;

  @NonNull
  public final TextView fragmentIndemSubmitTv;

  @NonNull
  public final CheckBox fragmentIndemTnsCheckbox;

  @NonNull
  public final TextView fragmentIndemTnsHeaderTv;

  @NonNull
  public final ProgressBar reasonListProgressBar;

  /**
   * Private; only bind calls it, with every argument already checked non-null.
   */
  private FragmentIndemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentIndemCancelTv,
      @NonNull AppCompatImageButton fragmentIndemCloseIw,
      @NonNull Spinner fragmentIndemReasonSpinner,
      @NonNull AppCompatImageView fragmentIndemShiftDateIw,
      @NonNull TextView fragmentIndemShiftDateTv, @NonNull TextView fragmentIndemShiftHeaderTv,
      @NonNull AppCompatImageView fragmentIndemShiftTimeIw,
      @NonNull TextView fragmentIndemShiftTimeTv,
      @NonNull RelativeLayout fragmentIndemSubmitLayout, @NonNull TextView fragmentIndemSubmitTv,
      @NonNull CheckBox fragmentIndemTnsCheckbox, @NonNull TextView fragmentIndemTnsHeaderTv,
      @NonNull ProgressBar reasonListProgressBar) {
    this.rootView = rootView;
    this.fragmentIndemCancelTv = fragmentIndemCancelTv;
    this.fragmentIndemCloseIw = fragmentIndemCloseIw;
    this.fragmentIndemReasonSpinner = fragmentIndemReasonSpinner;
    this.fragmentIndemShiftDateIw = fragmentIndemShiftDateIw;
    this.fragmentIndemShiftDateTv = fragmentIndemShiftDateTv;
    this.fragmentIndemShiftHeaderTv = fragmentIndemShiftHeaderTv;
    this.fragmentIndemShiftTimeIw = fragmentIndemShiftTimeIw;
    this.fragmentIndemShiftTimeTv = fragmentIndemShiftTimeTv;
    this.fragmentIndemSubmitLayout = fragmentIndemSubmitLayout;
    this.fragmentIndemSubmitTv = fragmentIndemSubmitTv;
    this.fragmentIndemTnsCheckbox = fragmentIndemTnsCheckbox;
    this.fragmentIndemTnsHeaderTv = fragmentIndemTnsHeaderTv;
    this.reasonListProgressBar = reasonListProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned unchanged on every call, so repeated calls give the same view that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentIndemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attachToParent decides attachment below, and a
    // true value with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_indem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labelled block: a break on any null jumps past the return to the error code, and id still
    // holds the failing view's id.
    missingId: {
      id = R.id.fragment_indem_cancel_tv;
      TextView fragmentIndemCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemCancelTv == null) {
        break missingId;
      }

      id = R.id.fragment_indem_close_iw;
      // findChildViewById is generic, so the result is cast to the declared type at assignment; a
      // view with this id but of another class throws ClassCastException instead of breaking out.
      AppCompatImageButton fragmentIndemCloseIw = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemCloseIw == null) {
        break missingId;
      }

      id = R.id.fragment_indem_reason_spinner;
      Spinner fragmentIndemReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemReasonSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_indem_shift_date_iw;
      AppCompatImageView fragmentIndemShiftDateIw = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemShiftDateIw == null) {
        break missingId;
      }

      id = R.id.fragment_indem_shift_date_tv;
      TextView fragmentIndemShiftDateTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemShiftDateTv == null) {
        break missingId;
      }

      id = R.id.fragment_indem_shift_header_tv;
      TextView fragmentIndemShiftHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemShiftHeaderTv == null) {
        break missingId;
      }

      id = R.id.fragment_indem_shift_time_iw;
      AppCompatImageView fragmentIndemShiftTimeIw = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemShiftTimeIw == null) {
        break missingId;
      }

      id = R.id.fragment_indem_shift_time_tv;
      TextView fragmentIndemShiftTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemShiftTimeTv == null) {
        break missingId;
      }

      id = R.id.fragment_indem_submit_layout;
      RelativeLayout fragmentIndemSubmitLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemSubmitLayout == null) {
        break missingId;
      }

      id = R.id.fragment_indem_submit_tv;
      TextView fragmentIndemSubmitTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemSubmitTv == null) {
        break missingId;
      }

      id = R.id.fragment_indem_tns_checkbox;
      // If the checkbox alone is absent, the ten earlier lookups succeed, id becomes
      // R.id.fragment_indem_tns_checkbox, and the error names it; later views are not looked up.
      CheckBox fragmentIndemTnsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemTnsCheckbox == null) {
        break missingId;
      }

      id = R.id.fragment_indem_tns_header_tv;
      TextView fragmentIndemTnsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIndemTnsHeaderTv == null) {
        break missingId;
      }

      id = R.id.reason_list_progress_bar;
      ProgressBar reasonListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reasonListProgressBar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups pass; arguments follow constructor order, and
      // rootView is cast to RelativeLayout.
      return new FragmentIndemBinding((RelativeLayout) rootView, fragmentIndemCancelTv,
          fragmentIndemCloseIw, fragmentIndemReasonSpinner, fragmentIndemShiftDateIw,
          fragmentIndemShiftDateTv, fragmentIndemShiftHeaderTv, fragmentIndemShiftTimeIw,
          fragmentIndemShiftTimeTv, fragmentIndemSubmitLayout, fragmentIndemSubmitTv,
          fragmentIndemTnsCheckbox, fragmentIndemTnsHeaderTv, reasonListProgressBar);
    }
    // Resolves the failing id to its package:type/entry name for the message, then throws; the
    // NullPointerException signals a missing view here and does not come from dereferencing null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
