/*
 * Callback receiving formatted prayer times, matching calendars, and the caller's request id.
 */
package com.talsarex.myprayers.models;

import java.util.ArrayList;
import java.util.Calendar;

public interface PrayerListener {
    void onFinished(ArrayList<String> prayerTimes, ArrayList<Calendar> prayerCals, int id);
}
