/*
 * Subclasses inherit an onCreate that calls setLanguage on the activity, but only after the
 * framework's own onCreate has run.
 */
package com.talsarex.myprayers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talsarex.myprayers.extensions.setLanguage

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage(this)
    }
}
