/*
 * Wires six views of the indemnification sheet to the fragment and binds no fields. A checkbox
 * change goes to onTnsCheckChanged, four buttons share onClick, and a spinner selection goes to
 * onItemSelected. Each view is kept in a field because unbind must detach the matching kind of
 * listener from it. Because no fields are bound, unbind only removes listeners and drops the
 * target.
 */
package com.rallevik.ets.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class IndemnificationBottomSheetFragment_ViewBinding implements Unbinder {
  private IndemnificationBottomSheetFragment target;

  private View view2131362633;

  private View view2131362624;

  private View view2131362634;

  private View view2131362623;

  private View view2131362631;

  private View view2131362625;

  public IndemnificationBottomSheetFragment_ViewBinding(final IndemnificationBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_tnc, "method 'onTnsCheckChanged'");
    view2131362633 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the CompoundButton is passed on; the new checked state p1 is not. The handler must
        // read the state from the button itself.
        target.onTnsCheckChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
    view2131362624 = view;
    // The four buttons all share onClick, with debouncing, so the handler must tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view, "method 'onClick'");
    view2131362634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131362623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'onClick'");
    view2131362631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner, "method 'onItemSelected'");
    view2131362625 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // castParam checks that the AdapterView is a Spinner and throws if it is not. Only the
        // position p2 is passed on; the row view p1 and row id p3 are dropped.
        target.onItemSelected(Utils.castParam(p0, "onItemSelected", 0, "onItemSelected", 0, Spinner.class), p2);
      }

      // When the selection is cleared, nothing reaches the fragment.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  public void unbind() {
    // The field is checked and nulled directly, so a second unbind throws just as in the other
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) view2131362633).setOnCheckedChangeListener(null);
    // The stored references are plain Views, so each one is cast back to its listener-bearing type
    // before its listener is cleared.
    view2131362633 = null;
    view2131362624.setOnClickListener(null);
    view2131362624 = null;
    view2131362634.setOnClickListener(null);
    view2131362634 = null;
    view2131362623.setOnClickListener(null);
    view2131362623 = null;
    view2131362631.setOnClickListener(null);
    view2131362631 = null;
    ((AdapterView<?>) view2131362625).setOnItemSelectedListener(null);
    view2131362625 = null;
  }
}
