/*
 * A dialog preference that lets the user pick a signed offset in minutes on a seek bar and stores
 * it as an int. A seek bar has no negative positions, so its progress is the stored value shifted
 * up by 60. Binding the dialog reads the persisted value, or the string default, and moves the
 * bar. Each progress change shifts the value back, updates the label, persists it and notifies
 * listeners.
 */
package com.talsarex.myprayers.views.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;

public class AdjustPrayerPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.seek_bar_value)
    TextView valueText;
    @BindView(R.id.seek_bar_preference)
    SeekBar seekBar;
    /**
     * Holds the last value read from storage; it stays 0 when the preference does not persist.
     */
    private int mValue = 0;

    public AdjustPrayerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.seek_bar_preference);
        setPositiveButtonText(context.getString(R.string.dialog_set));
        setNegativeButtonText(context.getString(R.string.dialog_cancel));
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        ButterKnife.bind(this, view);
        seekBar.setOnSeekBarChangeListener(this);
        int defaultValue = Integer.parseInt(getContext().getString(R.string.pref_adjust_default));
        if (shouldPersist()) {
            mValue = getPersistedInt(defaultValue);
        }
        // The 60 offset maps minutes to progress: a stored -5 puts the bar at 55, and a stored 0
        // at 60.
        seekBar.setProgress(mValue + 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
        // Undoes the offset, so progress 70 becomes +10 and progress 0 becomes -60.
        int newValues = value - 60;

        // Set the value text view
        String txtValue = String.valueOf(newValues) + " " + getContext().getString(R.string.minutes);
        valueText.setText(txtValue);

        // Calling persistInt(..) etc will do nothing if shouldPersist() returns false
        // which is desirable
        if (shouldPersist()) persistInt(newValues);
        // Listeners hear every move of the bar, not only the value left when the dialog closes.
        callChangeListener(newValues);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
