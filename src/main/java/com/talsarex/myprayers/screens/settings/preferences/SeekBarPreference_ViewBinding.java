/*
 * Looks up the seek bar, its value label and the start and end labels under source and assigns
 * them to the preference's fields. Each lookup throws if the id is absent or the view has another
 * type. No reference to the target is kept after construction.
 */
package com.talsarex.myprayers.screens.settings.preferences;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class SeekBarPreference_ViewBinding implements Unbinder {
    public SeekBarPreference_ViewBinding(SeekBarPreference target, View source) {
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_preference, "field 'seekBar'", SeekBar.class);
        target.valueText = Utils.findRequiredViewAsType(source, R.id.seek_bar_value, "field 'valueText'", TextView.class);
        target.startValue = Utils.findRequiredViewAsType(source, R.id.tv_start_value, "field 'startValue'", TextView.class);
        target.endValue = Utils.findRequiredViewAsType(source, R.id.tv_end_value, "field 'endValue'", TextView.class);
    }

}
