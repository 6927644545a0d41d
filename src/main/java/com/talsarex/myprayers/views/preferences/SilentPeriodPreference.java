/*
 * A dialog preference for a silent period of 15 to 60 minutes, chosen on a seek bar. Binding the
 * dialog labels the range ends, sets the bar's maximum to the span, loads the persisted value or
 * the string default, and shows it. Each progress change adds back the 15 minute floor, updates
 * the label, persists the value and notifies listeners. The bounds 15 and 60 appear in both
 * methods and must change together.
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

public class SilentPeriodPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.seek_bar_value)
    TextView mValueText;
    @BindView(R.id.seek_bar_preference)
    SeekBar mSeekBar;
    @BindView(R.id.tv_start_value)
    TextView mStartValue;
    @BindView(R.id.tv_end_value)
    TextView mEndValue;
    /**
     * Holds minutes as stored, not seek bar progress; it is 0 when the preference does not
     * persist.
     */
    private int mValue = 0;

    public SilentPeriodPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.seek_bar_preference);
        setPositiveButtonText(context.getString(R.string.dialog_set));
        setNegativeButtonText(context.getString(R.string.dialog_cancel));
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        ButterKnife.bind(this, view);

        mStartValue.setText("15");
        mEndValue.setText("60");
        // Progress runs from 0 to 45, so the chosen value cannot leave 15..60.
        mSeekBar.setMax(60 - 15);
        mSeekBar.setOnSeekBarChangeListener(this);

        int defaultValue = Integer.parseInt(getContext().getString(R.string.pref_silent_period_default));
        if (shouldPersist())
            mValue = getPersistedInt(defaultValue);

        // A stored 30 minutes becomes progress 15. The label is also set directly below, because
        // the change callback does not fire when the bar already sits at this progress.
        mSeekBar.setProgress(mValue - 15);

        // Set the value text view
        String txtValue = String.valueOf(mValue) + " " + getContext().getString(R.string.minutes);
        mValueText.setText(txtValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
        // Progress 0 gives 15 minutes, and progress 45 gives 60.
        int newValue = value + 15;

        // Set the value text view
        String txtValue = String.valueOf(newValue) + " " + getContext().getString(R.string.minutes);
        mValueText.setText(txtValue);

        // Calling persistInt(..) etc will do nothing if shouldPersist() returns false
        // which is desirable
        if (shouldPersist()) persistInt(newValue);
        callChangeListener(newValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
