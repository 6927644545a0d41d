/*
 * Connects AlarmActivity's annotated fields and click handlers to views under a given root view.
 * The constructor looks up each id, assigns the two text views, the layout and the snooze button,
 * and attaches click listeners that call snoozeAlarm and cancelAlarm on the target.
 */
package com.talsarex.myprayers.screens.alarm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talsarex.myprayers.R;

public class AlarmActivity_ViewBinding implements Unbinder {

    public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type.
        target.alarmPrayerName = Utils.findRequiredViewAsType(source, R.id.tv_alarm_prayer_name,
                "field 'alarmPrayerName'", TextView.class);
        target.alarmPrayerTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_prayer_time,
                "field 'alarmPrayerTime'", TextView.class);
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_alarm,
                "field 'activityLayout'", LinearLayout.class);

        View view;
        // The snooze view is fetched once and used both for the field and for its click listener.
        view = Utils.findRequiredView(source, R.id.btn_alarm_snooze,
                "field 'alarmSnooze' and method 'snoozeAlarm'");
        target.alarmSnooze = Utils.castView(view, R.id.btn_alarm_snooze,
                "field 'alarmSnooze'", FloatingActionButton.class);
        // DebouncingOnClickListener ignores further clicks until a runnable posted after the first
        // click re-enables them, so a quick double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.snoozeAlarm();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_alarm_cancel,
                "method 'cancelAlarm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelAlarm();
            }
        });
    }

    @Override
    public void unbind() {
    }

}
