package com.talsarex.myprayers.screens.settings.notifications

import android.os.Bundle
import com.talsarex.myprayers.R
import com.talsarex.myprayers.screens.settings.BasePreferenceFragment

/**
 * Fragment to handle the preferences related to notifications interaction
 */
class NotificationSettings : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This only loads the screen from XML and attaches no listeners.
        setPreferencesFromResource(R.xml.notification_settings, rootKey)
    }

}
