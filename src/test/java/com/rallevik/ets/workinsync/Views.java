package com.rallevik.ets.workinsync;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds shown text on a screen and taps what a user would tap to reach it. */
final class Views {
  private Views() {}

  static TextView withText(View root, CharSequence text) {
    if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) return (TextView) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Clicks the view or the nearest parent that listens for clicks. */
  static void tap(View view) {
    while (!view.hasOnClickListeners()) view = (View) view.getParent();
    view.performClick();
  }
}
