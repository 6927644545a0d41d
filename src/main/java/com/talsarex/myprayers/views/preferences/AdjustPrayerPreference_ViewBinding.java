/*
 * Looks up the preference's value label and seek bar in an inflated dialog view, assigns them to
 * its bound fields, and clears them again on unbind.
 */
package com.talsarex.myprayers.views.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class AdjustPrayerPreference_ViewBinding implements Unbinder {
  private AdjustPrayerPreference target;

  @UiThread
  public AdjustPrayerPreference_ViewBinding(AdjustPrayerPreference target, View source) {
    this.target = target;

    // Each lookup is by id and type; the quoted field name only labels the error raised when the
    // view is absent or has another type.
    target.valueText = Utils.findRequiredViewAsType(source, R.id.seek_bar_value, "field 'valueText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_preference, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustPrayerPreference target = this.target;
    // A second unbind finds the target already nulled and fails instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.seekBar = null;
  }
}
