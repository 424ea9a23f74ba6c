/*
 * Wraps an already inflated reminder-settings view tree and gives typed, non-null handles to its
 * two sliders, two switches and three text views. Callers pass the layout's root to bind. bind
 * looks up each child by resource id in a fixed order and builds the holder only when all seven
 * are found; otherwise it throws, naming the first missing id. The holder keeps the root and the
 * children as final fields, and getRoot hands back that same root, which must be a RelativeLayout.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.rallevik.ets.R;

public final class LayoutTripReminderSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Slider reminderSeekbar;

    @NonNull
    public final TextView reminderSeekbarValue;

    @NonNull
    public final SwitchCompat reminderSwitch;

    @NonNull
    public final SwitchCompat snoozeCheckBox;

    @NonNull
    public final Slider snoozeSeekbar;

    @NonNull
    public final TextView snoozeSeekbarValue;

    @NonNull
    public final TextView snoozeTv;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked that
     * every argument was found.
     */
    private LayoutTripReminderSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull Slider reminderSeekbar, @NonNull TextView reminderSeekbarValue,
            @NonNull SwitchCompat reminderSwitch, @NonNull SwitchCompat snoozeCheckBox,
            @NonNull Slider snoozeSeekbar, @NonNull TextView snoozeSeekbarValue,
            @NonNull TextView snoozeTv) {
        this.rootView = rootView;
        this.reminderSeekbar = reminderSeekbar;
        this.reminderSeekbarValue = reminderSeekbarValue;
        this.reminderSwitch = reminderSwitch;
        this.snoozeCheckBox = snoozeCheckBox;
        this.snoozeSeekbar = snoozeSeekbar;
        this.snoozeSeekbarValue = snoozeSeekbarValue;
        this.snoozeTv = snoozeTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTripReminderSettingsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup returns null, the break leaves it
        // pointing at the missing view, and the code after the block reports that view.
        int id;
        missingId: {
            id = R.id.reminder_seekbar;
            // findChildViewById searches the root's descendants but not the root itself. It yields
            // null when the id is absent or the root is not a ViewGroup.
            Slider reminderSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (reminderSeekbar == null) {
                break missingId;
            }

            id = R.id.reminder_seekbar_value;
            TextView reminderSeekbarValue = ViewBindings.findChildViewById(rootView, id);
            if (reminderSeekbarValue == null) {
                break missingId;
            }

            id = R.id.reminder_switch;
            SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
            if (reminderSwitch == null) {
                break missingId;
            }

            id = R.id.snooze_check_box;
            SwitchCompat snoozeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (snoozeCheckBox == null) {
                break missingId;
            }

            id = R.id.snooze_seekbar;
            Slider snoozeSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (snoozeSeekbar == null) {
                break missingId;
            }

            id = R.id.snooze_seekbar_value;
            TextView snoozeSeekbarValue = ViewBindings.findChildViewById(rootView, id);
            if (snoozeSeekbarValue == null) {
                break missingId;
            }

            id = R.id.snooze_tv;
            TextView snoozeTv = ViewBindings.findChildViewById(rootView, id);
            if (snoozeTv == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new LayoutTripReminderSettingsBinding((RelativeLayout) rootView, reminderSeekbar,
                    reminderSeekbarValue, reminderSwitch, snoozeCheckBox, snoozeSeekbar,
                    snoozeSeekbarValue, snoozeTv);
        }
        // For example, if the reminder switch lookup fails, id still holds R.id.reminder_switch,
        // and the message ends with that id's full resource name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
