/*
 * Depth-first searches of a view tree for a TextView by its text, checking the root before its
 * children and returning the first match in child order, or null when nothing matches.
 */
package com.rallevik.ets.workinsync;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds shown text on a screen. */
final class Views {
  private Views() {}

  /**
   * Matches the whole text exactly and ignores visibility, so a hidden view with that text is
   * returned too.
   */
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

  /** The shown text view whose text starts so. */
  static TextView startingWith(View root, String prefix) {
    // Unlike withText, only a TextView that is shown (itself and its ancestors) can match, though
    // the search still descends into hidden groups.
    if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) return (TextView) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = startingWith(((ViewGroup) root).getChildAt(i), prefix);
        if (found != null) return found;
      }
    }
    return null;
  }
}
