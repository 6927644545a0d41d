/*
 * Opens the prebuilt MyPrayersDb.db from the app's assets through SQLiteAssetHelper at version 2,
 * forcing older installed copies to be replaced by the asset.
 */
package com.talsarex.myprayers.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class PrayerDbHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "MyPrayersDb.db";
    private static final int DATABASE_VERSION = 2;

    public PrayerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade(DATABASE_VERSION);
    }
}
