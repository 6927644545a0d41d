/*
 * Stand-in for Play Core's in-app update manager (an app-store service): there is no store here, so
 * the info always answers "no update available" and no update flow starts.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppUpdateManager {
    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo());
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        return false;
    }
}
