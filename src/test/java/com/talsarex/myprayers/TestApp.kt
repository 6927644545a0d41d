package com.talsarex.myprayers

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.talsarex.myprayers.database.MyPrayersDatabase
import org.robolectric.Robolectric

/**
 * Robolectric runs this in place of App (its "Test" naming rule). Android creates the manifest's
 * content providers before Application.onCreate, which Robolectric does not, so this creates the
 * app's start-up provider (WorkManager's initializer) first, as a device would. Android also names
 * the app's default process after its package when the manifest names none; Robolectric leaves
 * that name out, and WorkManager reads it to decide to run work in this process. Each test is a
 * fresh process, so the start-up, WorkManager and database instances of the previous test are
 * dropped first.
 */
class TestApp : App() {
    override fun onCreate() {
        applicationInfo.processName = packageName
        for ((type, field) in listOf(WorkManagerImpl::class.java to "sDefaultInstance",
                WorkManagerImpl::class.java to "sDelegatedInstance", AppInitializer::class.java to "sInstance",
                MyPrayersDatabase::class.java to "INSTANCE"))
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }
}
