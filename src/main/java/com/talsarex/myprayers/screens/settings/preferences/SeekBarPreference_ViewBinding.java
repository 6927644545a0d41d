package com.talsarex.myprayers.screens.settings.preferences;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.talsarex.myprayers.R;

public class SeekBarPreference_ViewBinding implements Unbinder {
    /**
     * Only assigns the four fields and adds no listeners; source must hold all four ids.
     */
    public SeekBarPreference_ViewBinding(SeekBarPreference target, View source) {
        target.seekBar = c.c(source, R.id.seek_bar_preference, "field 'seekBar'", SeekBar.class);
        target.valueText = c.c(source, R.id.seek_bar_value, "field 'valueText'", TextView.class);
        target.startValue = c.c(source, R.id.tv_start_value, "field 'startValue'", TextView.class);
        target.endValue = c.c(source, R.id.tv_end_value, "field 'endValue'", TextView.class);
    }

}
