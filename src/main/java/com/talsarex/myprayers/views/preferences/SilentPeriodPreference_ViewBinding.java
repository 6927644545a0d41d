/*
 * Binds the silent period preference's value label, seek bar and two range-end labels from an
 * inflated dialog view, and clears all four on unbind. Each lookup requires a view with that id
 * and type; the quoted field name only labels the error when it is missing.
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

public class SilentPeriodPreference_ViewBinding implements Unbinder {
  private SilentPeriodPreference target;

  @UiThread
  public SilentPeriodPreference_ViewBinding(SilentPeriodPreference target, View source) {
    this.target = target;

    // The views are looked up by id, so their order here does not matter; only the ids and types
    // must match the dialog layout.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_preference, "field 'mSeekBar'", SeekBar.class);
    target.mValueText = Utils.findRequiredViewAsType(source, R.id.seek_bar_value, "field 'mValueText'", TextView.class);
    target.mStartValue = Utils.findRequiredViewAsType(source, R.id.tv_start_value, "field 'mStartValue'", TextView.class);
    target.mEndValue = Utils.findRequiredViewAsType(source, R.id.tv_end_value, "field 'mEndValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SilentPeriodPreference target = this.target;
    // A second unbind fails because the first call nulled the target; the local copy lets the
    // fields still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mValueText = null;
    target.mStartValue = null;
    target.mEndValue = null;
  }
}
