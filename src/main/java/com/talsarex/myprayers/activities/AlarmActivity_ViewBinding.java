/*
 * Connects AlarmActivity's three display views and snooze button to its fields, and wires snooze
 * and cancel clicks to snoozeAlarm and cancelAlarm through debounced listeners. unbind undoes
 * every assignment and can succeed only once.
 */
package com.talsarex.myprayers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class AlarmActivity_ViewBinding implements Unbinder {
    private AlarmActivity target;

    private View view2131755154;
    private View view2131755155;

    @UiThread
    public AlarmActivity_ViewBinding(AlarmActivity target) {
        // Uses the decor view as the search root, so the activity's content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
        this.target = target;

        View view;
        target.alarmPrayerName = Utils.findRequiredViewAsType(source, R.id.tv_alarm_prayer_name, "field 'alarmPrayerName'", TextView.class);
        target.alarmPrayerTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_prayer_time, "field 'alarmPrayerTime'", TextView.class);
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_alarm, "field 'activityLayout'", LinearLayout.class);
        // The snooze button is both a field and a click target, so it is looked up once and then
        // cast; castView throws if the view is not a FloatingActionButton.
        view = Utils.findRequiredView(source, R.id.btn_alarm_snooze, "field 'alarmSnooze' and method 'snoozeAlarm'");
        target.alarmSnooze = Utils.castView(view, R.id.btn_alarm_snooze, "field 'alarmSnooze'", FloatingActionButton.class);
        view2131755154 = view;
        // The debounced listener keeps a quick double tap from snoozing twice and counting two
        // snoozes in the stored count.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.snoozeAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alarm_cancel, "method 'cancelAlarm'");
        view2131755155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelAlarm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmActivity target = this.target;
        // Throws on a repeated call, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.alarmPrayerName = null;
        target.alarmPrayerTime = null;
        target.activityLayout = null;
        target.alarmSnooze = null;

        // Listeners are removed before the view references are dropped, so neither button keeps
        // the activity reachable.
        view2131755154.setOnClickListener(null);
        view2131755154 = null;
        view2131755155.setOnClickListener(null);
        view2131755155 = null;

        this.target = null;
    }
}
