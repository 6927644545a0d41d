/*
 * Static helpers with no shared state: a network check, date and time formatting that follows the
 * time-format preference, a lookup from district names to a parent city, media progress and timer
 * conversions, restoring alarms from saved settings, language setup, and dp/sp conversion. Several
 * methods read the default SharedPreferences using keys taken from string resources, so their
 * results depend on settings saved elsewhere. checkAlarmServices probes each alarm with
 * FLAG_NO_CREATE and then recreates or cancels it to match those settings. setLanguage changes the
 * process default locale, which changeTimeSuffix reads through Locale.getDefault() for any
 * language other than the Kurdish value.
 */
package com.talsarex.myprayers.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.managers.AzkarAlarmManager;
import com.talsarex.myprayers.managers.ForwardAlarmManager;
import com.talsarex.myprayers.managers.PrayerAlarmManager;
import com.talsarex.myprayers.managers.SilentAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Miscellaneous utilities
 */
public class Utils {

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come before isConnectedOrConnecting.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up also counts as available.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    public static String getFormattedDate(Calendar calendar) {
        // Produces month and day only, for example "03-07". Locale.ENGLISH keeps the digits ASCII
        // whatever the device locale is.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
        return dateFormatter.format(calendar.getTime());
    }

    public static String getFormattedTime (Context context, Calendar calendar) {
        SimpleDateFormat dateFormatter24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        SimpleDateFormat dateFormatter12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        String result;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // If the preference has never been saved, the default of true selects the 24-hour format.
        boolean format24 = prefs.getBoolean(
                context.getString(R.string.pref_time_format_key),
                true);

        if (format24) {
            result = dateFormatter24.format(calendar.getTime());
        } else {
            // With Locale.ENGLISH the 12-hour pattern gives output like "07:05 PM".
            result = dateFormatter12.format(calendar.getTime());
        }

        return result;
    }


    /**
     * Maps a city/district name to the city name it belongs to.
     * Names that are not in the list are returned unchanged.
     */
    public static String cityMapper(String city) {
        // The map is rebuilt on every call and searched linearly; the values are raw Lists, so
        // contains falls back to equals on whatever it is given.
        Map<String, List> cities = new HashMap<>();
        List<String> akre = Arrays.asList("Amedi", "Sulav", "Kani",
                "Sheladiz", "Barzan", "Bele", "Shanidar",
                "Bujal", "Mergin", "Susna", "Sersink");

        List<String> bardarash = Collections.singletonList("Mamuzin");
        List<String> darbandikhan = Collections.singletonList("Zarayan");

        List<String> duhok = Arrays.asList("Sumel",
                "Zawita", "Atrish", "Sharya", "Mrebah");

        List<String> erbil = Arrays.asList("Kalak", "Pirmam",
                "Shaqlawa", "Harir", "Khalifan", "Rawanduz", "Soran"
                , "Mergasur", "Galala", "Choman", "Hiran", "Makhmur"
                , "Qushtapa", "Kasnazan");

        List<String> halabja = Arrays.asList("Khurmal",
                "Sirwan", "Byara", "Tawella");

        List<String> kifri = Arrays.asList("Hajiawa",
                "Chwarqurna", "Ranya");

        List<String> kirkuk = Collections.singletonList("Taza Khurmatu");

        List<String> koysinjaq = Arrays.asList("Taqtaq", "Khalakan");

        List<String> qalatDizah = Arrays.asList("Sangasar", "Zharawa");

        List<String> sulaymaniyah = Arrays.asList("Dokan",
                "Bazian", "Chamchamal", "Qaran Dagh", "Arbat",
                "Penjwen", "Said Sadiq", "Kalar");

        List<String> kamyaran = Collections.singletonList("Divandarreh");

        // Kuwait cities
        List<String> alAsimah = Arrays.asList("Kuwait City",
                "Dasman Palace", "Sharq", "Mirqab", "Jibla",
                "Dasma", "Daiya", "Salhia", "Bneid Al Qar",
                "Kaifan", "Mansouriya", "Abdullah al-Salem", "Nuzha", "Faiha",
                "Shamiya", "Rawda", "Adailiya", "Khaldiya",
                "Qadsiya", "Qortuba", "Surra", "Yarmouk",
                "Shuwaikh Industrial", "Rai", "Granada", "Sulaibikhat",
                "Doha", "Nahdha",
                "Jaber Al Ahmad", "Qairawan", "Ahmadi",
                "Al Wafrah", "Sabah Al Salem", "Messila", "Al-Masayel",
                "Adan", "Fnaitees", "Qusor", "Qurain", "Abu Fatira",
                "Mubarak Al Kabeer", "Jeleeb Al-Shuyoukh", "Eqaila", "Fintas",
                "Dahar", "Mahboula", "Hadiya", "Al-Riqqa", "Abu Halifa",
                "Fahad Al Ahmad", "Assabahiyah", "Mangaf",
                "Fahaheel", "South Sabahiya",
                "Ali Sabah Al Salem",
                "Shalayhat Mina Abdullah",
                "Zour", "Al Khiran");
        List<String> failaka = Arrays.asList("Zoor", "Kubbar Island", "Al-Nuwaiseeb");// 3 Areas
        List<String> abdali = Collections.singletonList("Jahra");

        cities.put("Akre", akre);
        cities.put("Bardarash", bardarash);
        cities.put("Darbandikhan", darbandikhan);
        cities.put("Duhok", duhok);
        cities.put("Erbil", erbil);
        cities.put("Halabja", halabja);
        cities.put("Kifri", kifri);
        cities.put("Kirkuk", kirkuk);
        cities.put("Koysinjaq", koysinjaq);
        cities.put("Qalat Dizah", qalatDizah);
        cities.put("Sulaymaniyah", sulaymaniyah);
        cities.put("Kamyaran", kamyaran);

        // Kuwait
        cities.put("Al Asimah", alAsimah);
        cities.put("Failaka Island", failaka);
        cities.put("Abdali", abdali);

        // The match is exact and case-sensitive. The first list that contains the name ends the
        // loop, so a name found in no list comes back unchanged. For example, "Soran" returns
        // "Erbil".
        for (Map.Entry<String, List> ee : cities.entrySet()) {
            String key = ee.getKey();
            List<Integer> values = ee.getValue();

            if (values.contains(city)) {
                city = key;
                break;
            }
        }
        return city;
    }


    public static String milliSecondsToTimer(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part appears only when it is non-zero. 65000 ms becomes "1:05" and 3725000 ms
        // becomes "1:2:05", because minutes are never zero-padded.
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepend 0 if seconds is less than 10
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get Progress percentage
     *
     * @param currentDuration
     * @param totalDuration
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        // Both values are truncated to whole seconds before dividing. For example, 45500 and
        // 120000 become 45 and 120, so the result is 37.5, returned as 37.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        Double percentage = (((double) currentSeconds / totalSeconds) * 100);

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     *
     * @param progress      progress in percent
     * @param totalDuration total duration in milliseconds
     * @return current duration in milliseconds
     */
    public static int progressToTimer(int progress, int totalDuration) {
        // The total is first cut to whole seconds, so the result is a multiple of 1000. For
        // example, progress 25 with 200500 ms gives 200 s, then 50 s, then 50000 ms.
        totalDuration = totalDuration / 1000;
        int currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Resume the AlarmService if it was cancelled
     *
     * @param context
     */
    public static void checkAlarmServices(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // FLAG_NO_CREATE only looks up an existing matching PendingIntent and never creates one,
        // so each null result below means that alarm is not scheduled.
        final int FLAG = PendingIntent.FLAG_NO_CREATE;
        // With FLAG_NO_CREATE a null result means the alarm does not exist
        Intent notificationIntent = new Intent(context, PrayerAlarmManager.class);
        PendingIntent alarmPendingIntent;
        // Request code 0 together with the PrayerAlarmManager component identifies the prayer
        // alarm. The lookup must use the same code and intent that setAlarm used, or it will never
        // match.
        alarmPendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, FLAG);

        // If the alarm has been cancelled
        if (alarmPendingIntent == null) {
            // Recreate the alarm
            PrayerAlarmManager am = new PrayerAlarmManager();
            am.setAlarm(context);
        }

        // Check whether any forward notification and any prayer notification is enabled
        boolean isAllSet = false, isOneSet = false;

        String[] forwardKeys = context.getResources().getStringArray(R.array.forward_notification_keys);
        String[] prayerKeys = context.getResources().getStringArray(R.array.prayer_notification_keys);

        // Reads the first six keys of each array, so both resource arrays need at least six
        // entries. parseInt throws if a stored forward value is not an integer string.
        for (int i = 0; i < 6; i++) {
            if (Integer.parseInt(prefs.getString(forwardKeys[i], "0")) > 0) {
                isAllSet = true;
            }
            // Prayer notifications default to enabled, so a key that was never saved counts as on.
            if (prefs.getBoolean(prayerKeys[i], true)) {
                isOneSet = true;
            }
        }

        notificationIntent = new Intent(context, ForwardAlarmManager.class);
        alarmPendingIntent = PendingIntent.getBroadcast(context, 1, notificationIntent, FLAG);

        // The forward alarm is recreated only when some forward value is positive and some prayer
        // notification is on. It is not cancelled here when that no longer holds.
        if (isAllSet && isOneSet) {
            if (alarmPendingIntent == null) {
                // Recreate the alarm
                ForwardAlarmManager am = new ForwardAlarmManager();
                am.setAlarm(context);
            }
        }
        // If silent is set to true and the alarm intent is null, recreate the alarm
        boolean silentStatus = prefs.getBoolean(
                context.getString(R.string.pref_silent_state_key),
                false
        );
        notificationIntent = new Intent(context, SilentAlarmManager.class);
        alarmPendingIntent = PendingIntent.getBroadcast(context, 1, notificationIntent, FLAG);
        // The silent alarm is restored only when the silent preference is true, which defaults to
        // false. It is never cancelled here.
        if (silentStatus) {
            if (alarmPendingIntent == null) {
                // Recreate the alarm
                SilentAlarmManager am = new SilentAlarmManager();
                am.setSilentAlarm(context);
            }
        }

        // Azkar notifications
        boolean wakingNotification = prefs.getBoolean(
                context.getString(R.string.pref_waking_notify_key),
                true
        );
        boolean morningNotification = prefs.getBoolean(
                context.getString(R.string.pref_morning_notify_key),
                true
        );
        boolean eveningNotification = prefs.getBoolean(
                context.getString(R.string.pref_evening_notify_key),
                true
        );
        boolean sleepNotification = prefs.getBoolean(
                context.getString(R.string.pref_sleep_notify_key),
                true
        );

        // Each azkar alarm is looked up by its own request code, 300 to 303, with the same one
        // passed to setAzkarAlarm and cancelAzkarAlarm below.
        PendingIntent wakingIntent = AzkarAlarmManager.createPendingIntent(context, 300, FLAG);
        PendingIntent morningIntent = AzkarAlarmManager.createPendingIntent(context, 301, FLAG);
        PendingIntent eveningIntent = AzkarAlarmManager.createPendingIntent(context, 302, FLAG);
        PendingIntent sleepIntent = AzkarAlarmManager.createPendingIntent(context, 303, FLAG);

        // Unlike the alarms above, each azkar alarm is synced both ways: it is scheduled when
        // enabled but missing, and cancelled when disabled but still pending.
        if (wakingNotification && wakingIntent == null) {
            AzkarAlarmManager.setAzkarAlarm(context, 300);
        } else if (!wakingNotification && wakingIntent != null) {
            AzkarAlarmManager.cancelAzkarAlarm(context, 300);
        }

        if (morningNotification && morningIntent == null) {
            AzkarAlarmManager.setAzkarAlarm(context, 301);
        } else if (!morningNotification && morningIntent != null) {
            AzkarAlarmManager.cancelAzkarAlarm(context, 301);
        }

        if (eveningNotification && eveningIntent == null) {
            AzkarAlarmManager.setAzkarAlarm(context, 302);
        } else if (!eveningNotification && eveningIntent != null) {
            AzkarAlarmManager.cancelAzkarAlarm(context, 302);
        }

        if (sleepNotification && sleepIntent == null) {
            AzkarAlarmManager.setAzkarAlarm(context, 303);
        } else if (!sleepNotification && sleepIntent != null) {
            AzkarAlarmManager.cancelAzkarAlarm(context, 303);
        }
    }

    public static boolean isFirstOpen (Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The literal "null" is the default, so this returns true both when no city was ever saved
        // and when the stored value is the text "null".
        return prefs.getString(
                context.getString(R.string.pref_location_city_key),
                "null")
                .equals("null");
    }

    public static void setLanguage (Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String lan = prefs.getString(
                context.getString(R.string.pref_language_key),
                context.getString(R.string.pref_language_english_value));

        Locale locale;
        // Before Lollipop, the "ckb" setting is replaced by Arabic (Egypt). Every other value, or
        // any value on a newer API, is used directly as a language tag.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && lan.equals("ckb")) {
            locale = new Locale("ar", "EG");
        }else {
            locale = new Locale(lan);
        }
        // Sets both the JVM default locale, which later Locale.getDefault() calls read, and the
        // locale of this context's resources. Strings loaded afterwards follow the new language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static ArrayList<String> changeTimeSuffix(Context context, ArrayList<Calendar> prayers) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = prefs.getString(
                context.getString(R.string.pref_language_key),
                context.getString(R.string.pref_language_english_value));

        ArrayList<String> formattedPrayer = new ArrayList<>();

        SimpleDateFormat dateFormatter12;
        SimpleDateFormat dateFormatter24;

        // The Kurdish value formats with an Arabic locale. Every other language uses the default
        // locale, which setLanguage sets.
        if (lang.equals(context.getString(R.string.pref_language_kurdish_value))){
            dateFormatter12 = new SimpleDateFormat("hh:mm aa", new Locale("ar"));
            dateFormatter24 = new SimpleDateFormat("HH:mm", new Locale("ar"));
        }else {
            dateFormatter12 = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
            dateFormatter24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
        // As in getFormattedTime, a missing preference means the 24-hour format.
        boolean is24 = prefs.getBoolean(
                context.getString(R.string.pref_time_format_key),
                true);

        for (int i = 0; i < prayers.size(); i++) {
            if (is24){
                formattedPrayer.add(dateFormatter24.format(prayers.get(i).getTime()));
            }else {
                formattedPrayer.add(dateFormatter12.format(prayers.get(i).getTime()));
            }

        }

        ArrayList<String> newList = new ArrayList<>();
        // Only "fa" and "ckb" get their day-period text rewritten. For any other language newList
        // stays empty, and the formatted list is returned as it is.
        switch (lang) {
            case "fa":
                // Each entry that contains either of the two marker substrings is added with that
                // marker replaced by a shorter form. Entries containing neither are not added.
                for (int i = 0; i < formattedPrayer.size(); i++) {
                    if (formattedPrayer.get(i).contains("\u0642\u0628\u0644\u200c\u0627\u0632\u0638\u0647\u0631")) {
                        newList.add(formattedPrayer.get(i).replace("\u0642\u0628\u0644\u200c\u0627\u0632\u0638\u0647\u0631", "\u0642 \u0638"));
                    } else if (formattedPrayer.get(i).contains("\u0628\u0639\u062f\u0627\u0632\u0638\u0647\u0631")) {
                        newList.add(formattedPrayer.get(i).replace("\u0628\u0639\u062f\u0627\u0632\u0638\u0647\u0631", "\u0628 \u0638"));
                    }
                }
                break;

            case "ckb":
                // Swaps the first matching single character for its replacement in every
                // occurrence; the second is checked only if the first is absent. Entries
                // containing neither are left out of newList.
                for (int i = 0; i < formattedPrayer.size(); i++) {
                    if (formattedPrayer.get(i).contains("\u0635")) {
                        newList.add(formattedPrayer.get(i).replace("\u0635", "\u0628"));
                    } else if (formattedPrayer.get(i).contains("\u0645")) {
                        newList.add(formattedPrayer.get(i).replace("\u0645", "\u062f \u0646"));
                    }
                }
                break;

        }
        // If no entry matched a marker, newList is empty and the unmodified formatted list is
        // returned instead.
        if (newList.size() <= 0) {
            newList = formattedPrayer;
        }
        return newList;
    }

    public static float dp2px(Resources resources, float dp){
        final float scale = resources.getDisplayMetrics().density;
        // The +0.5 makes a later int cast round to the nearest pixel instead of truncating. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0.
        return  dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        // scaledDensity also includes the user's font size setting, so the same sp value can give
        // more pixels than the same dp value.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
