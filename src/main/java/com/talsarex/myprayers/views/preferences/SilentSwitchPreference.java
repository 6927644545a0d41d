/*
 * A dialog preference for a silent switch delay of 5 to 30 minutes, picked on a seek bar. Binding
 * the dialog labels the range ends, sets the bar's maximum to the span, loads the persisted value
 * or the string default, and shows it. Moving the bar only updates the label and the pending value
 * in mValue. onDialogClosed writes and reports that value, and only when Set was pressed.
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

public class SilentSwitchPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.seek_bar_value)
    TextView mValueText;
    @BindView(R.id.seek_bar_preference)
    SeekBar mSeekBar;
    @BindView(R.id.tv_start_value)
    TextView mStartValue;
    @BindView(R.id.tv_end_value)
    TextView mEndValue;
    /**
     * Stored minutes: after binding it holds the loaded value, then the pending choice while the
     * dialog is open.
     */
    private int mValue = 0;

    public SilentSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.seek_bar_preference);
        setPositiveButtonText(context.getString(R.string.dialog_set));
        setNegativeButtonText(context.getString(R.string.dialog_cancel));
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        ButterKnife.bind(this, view);

        mStartValue.setText("5");
        mEndValue.setText("30");
        // Progress from 0 to 25 maps to 5..30 minutes, so values outside that range cannot be
        // picked.
        mSeekBar.setMax(30 - 5);
        mSeekBar.setOnSeekBarChangeListener(this);

        int defaultValue = Integer.parseInt(getContext().getString(R.string.pref_silent_switch_default));
        if (shouldPersist())
            mValue = getPersistedInt(defaultValue);

        // A stored 10 minutes becomes progress 5; the label is set directly below in case the
        // progress does not change and no callback fires.
        mSeekBar.setProgress(mValue - 5);

        // Set the value text view
        String txtValue = String.valueOf(mValue) + " " + getContext().getString(R.string.minutes);
        mValueText.setText(txtValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
        // Progress 0 gives 5 minutes, and progress 25 gives 30.
        int newValue = value + 5;

        // Set the value text view
        String txtValue = String.valueOf(newValue) + " " + getContext().getString(R.string.minutes);
        mValueText.setText(txtValue);

        // Kept until the dialog closes: Set persists and reports it, Cancel drops it.
        mValue = newValue;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // On Cancel or dismiss storage stays untouched, and the moved value lingers only in mValue
        // until the next bind reloads it, when the preference persists.
        if (!positiveResult) return;
        // Calling persistInt(..) etc will do nothing if shouldPersist() returns false
        // which is desirable
        if (shouldPersist()) persistInt(mValue);
        callChangeListener(mValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
