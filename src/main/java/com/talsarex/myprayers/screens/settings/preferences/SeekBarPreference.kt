/*
 * A dialog-backed preference that stores a whole-minute offset as a persisted Int and shows it as
 * the summary with a minutes label. Its range labels and seek bar maximum come from XML
 * attributes. The dialog fragment reads startValue, endValue, maxValue and progress to build its
 * seek bar, and writes progress back on confirm.
 */
package com.talsarex.myprayers.screens.settings.preferences

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import com.talsarex.myprayers.R

class SeekBarPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle,
    defStyleRes: Int = defStyleAttr
) : DialogPreference(context, attrs, defStyleAttr, defStyleRes) {

    var startValue : Int = 0
    var endValue : Int = 50
    var maxValue : Int = 50

    /**
     * The field is stored first, then the setter returns early when the value equals the persisted
     * one (0 if nothing is stored). So persisted 5 set to 5 updates only the field, with no write,
     * summary change or listener call.
     */
    var progress: Int = 0
        set(value) {
            field = value
            if (value == getPersistedInt(DEFAULT_VALUE))
                return
            persistInt(value)
            updateSummary()
            callChangeListener(value)
        }

    init {
        val t = context.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.SeekBarPreference,
            defStyleAttr, 0
        )
        if (t != null) {
            // These defaults apply when the XML omits an attribute. The dialog shifts by
            // startValue, so with them seek positions 0..120 map to values -60..60.
            startValue = t.getInt(R.styleable.SeekBarPreference_startValue, -60)
            endValue = t.getInt(R.styleable.SeekBarPreference_endValue, 60)
            maxValue = t.getInt(R.styleable.SeekBarPreference_maxValue, 120)
            t.recycle()
        }

        positiveButtonText = context.getString(R.string.dialog_set)
        negativeButtonText = context.getString(R.string.dialog_cancel)
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Int {
        return a.getInt(index, DEFAULT_VALUE)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A default that is not an Int falls back to 0. updateSummary is called here because the
        // setter may have returned early.
        progress = getPersistedInt(defaultValue as? Int ?: DEFAULT_VALUE)
        updateSummary()
    }

    private fun updateSummary() {
        summary = "$progress ${context.getString(R.string.minutes)}"
    }

    override fun getDialogLayoutResource() = R.layout.seek_bar_preference

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
