/*
 * Reports the concrete subclass's simple class name to Firebase Analytics through trackScreen
 * whenever a fragment extending this class resumes.
 */
package com.talsarex.myprayers.screens

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsarex.myprayers.extensions.trackScreen

open class BaseFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        mFirebaseAnalytics.trackScreen(this::class.java.simpleName)
    }
}
