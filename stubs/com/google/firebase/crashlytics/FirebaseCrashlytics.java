/*
 * Stand-in for Firebase Crashlytics (a Google-hosted service): custom keys are kept in memory and
 * logged, nothing is sent.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();
    private final Map<String, Object> mKeys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void setCustomKey(String key, Object value) {
        mKeys.put(key, value);
        Log.i("FirebaseCrashlytics", key + " = " + value);
    }

    /** The custom keys set so far. */
    public Map<String, Object> getCustomKeys() {
        return mKeys;
    }
}
