/* Stand-in for Huawei Mobile Services' availability check (device services, not served): HMS is reported unavailable. */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    /** Any value but 0 means "not available". */
    public static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
