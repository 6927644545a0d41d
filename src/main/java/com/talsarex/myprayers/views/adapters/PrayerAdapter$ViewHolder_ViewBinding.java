/*
 * Copies the name text, time text and alarm icon of a prayer row into a PrayerAdapter.ViewHolder,
 * and clears those three fields on unbind. unbind can run only once; a second call throws
 * IllegalStateException because the target is already null.
 */
package com.talsarex.myprayers.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class PrayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrayerAdapter.ViewHolder target;

  @UiThread
  public PrayerAdapter$ViewHolder_ViewBinding(PrayerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is of another
    // type.
    target.mPrayerNames = Utils.findRequiredViewAsType(source, R.id.tv_prayer_names, "field 'mPrayerNames'", TextView.class);
    target.mPrayerTimes = Utils.findRequiredViewAsType(source, R.id.tv_prayer_times, "field 'mPrayerTimes'", TextView.class);
    target.mPrayerAlarm = Utils.findRequiredViewAsType(source, R.id.iv_prayer_alarm, "field 'mPrayerAlarm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrayerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrayerNames = null;
    target.mPrayerTimes = null;
    target.mPrayerAlarm = null;
  }
}
