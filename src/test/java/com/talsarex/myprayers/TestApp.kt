package com.talsarex.myprayers

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * Robolectric runs this in place of App (its "Test" naming rule). Android creates the manifest's
 * content providers before Application.onCreate, which Robolectric does not, so this creates the
 * app's start-up provider (WorkManager's initializer) first, as a device would.
 */
class TestApp : App() {
    override fun onCreate() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }
}
