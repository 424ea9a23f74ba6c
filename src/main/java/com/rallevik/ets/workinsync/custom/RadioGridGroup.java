/*
 * A TableLayout that makes RadioButtons spread over several TableRows act as one single-choice
 * group. When a row is added, each RadioButton directly inside it gets this group as its click
 * listener. A click then unchecks the previously active button, checks the clicked one and records
 * it as active, and getCheckedRadioButtonId reports that recorded button.
 */
package com.rallevik.ets.workinsync.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class RadioGridGroup extends TableLayout implements View.OnClickListener {
	/**
	 * Holds the current selection; it is null until a button is clicked or a pre-checked button is
	 * found in an added row.
	 */
	private RadioButton activeRadioButton;

	public RadioGridGroup(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public void onClick(View view) {
		RadioButton clickedRadioButton = (RadioButton) view;

		// Clicking the button that is already active unchecks it and then immediately rechecks it,
		// so it stays selected.
		if (activeRadioButton != null)
			activeRadioButton.setChecked(false);

		clickedRadioButton.setChecked(true);

		activeRadioButton = clickedRadioButton;
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);

		// Every child must be a TableRow; any other view makes this cast throw after super.addView
		// has already attached it.
		setChildrenOnClickListener((TableRow) child);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);

		setChildrenOnClickListener((TableRow) child);
	}

	/**
	 * Only buttons already in the row when it is added get wired; buttons added to the row later
	 * get no listener. If several buttons are pre-checked, the last one scanned becomes active and
	 * the others stay checked.
	 */
	private void setChildrenOnClickListener(TableRow tableRow) {
		int childCount = tableRow.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View view = tableRow.getChildAt(i);

			if (view instanceof RadioButton) {
				view.setOnClickListener(this);

				if (((RadioButton) view).isChecked())
					activeRadioButton = (RadioButton) view;
			}
		}
	}

	// Return current selection
	public int getCheckedRadioButtonId() {
		// Returns -1 when nothing is checked yet.
		int RadioButtonId;

		// A checked button with no id set also yields -1 here, because View.getId then returns
		// View.NO_ID.
		if (activeRadioButton != null)
			RadioButtonId = activeRadioButton.getId();
		else
			RadioButtonId = -1;

		return RadioButtonId;
	}
}
