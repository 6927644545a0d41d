/*
 * Produces a day's prayer times either from a stored per-city table (fajr, sunrise, dhuhr, asr,
 * maghrib, isha columns) or by computing them with PrayTime from the saved coordinates and method
 * settings, all read from default shared preferences. The listener overload hands back the times
 * as text plus Calendars, asynchronously on the table path and synchronously on the computed path.
 * The other overload returns just the Calendars, or null. Table times pass through
 * getPrayersString, which parses them, adds an hour in daylight time, applies per-prayer minute
 * offsets and re-formats them. stringToCalendar then turns the strings into Calendars on the
 * requested date.
 */
package com.talsarex.myprayers.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.talsarex.myprayers.R;
import com.talsarex.myprayers.data.PrayerDbContract;
import com.talsarex.myprayers.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PrayerTimes {
    private Context mContext;

    public PrayerTimes(Context context){
        mContext = context;
    }

    /**
     * Results reach listener.onFinished with the given id. On the table path this method returns
     * before they arrive, and nothing is delivered when no row exists or parsing fails.
     */
    public void getPrayerTimes(Calendar calender, int id, PrayerListener listener){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String latitude = preferences.getString(mContext.getString(R.string.pref_location_latitude_key),
                mContext.getString(R.string.pref_location_latitude_default));
        String longitude = preferences.getString(mContext.getString(R.string.pref_location_longitude_key),
                mContext.getString(R.string.pref_location_longitude_default));
        int fajr_min = preferences.getInt(mContext.getString(R.string.pref_adjust_fajr_key), 0);
        int sunris_min = preferences.getInt(mContext.getString(R.string.pref_adjust_sunrise_key), 0);
        int zuhr_min = preferences.getInt(mContext.getString(R.string.pref_adjust_zuhr_key), 0);
        int asr_min = preferences.getInt(mContext.getString(R.string.pref_adjust_asr_key), 0);
        int maghrib_min = preferences.getInt(mContext.getString(R.string.pref_adjust_maghrib_key), 0);
        int isha_min = preferences.getInt(mContext.getString(R.string.pref_adjust_isha_key), 0);
        // The order must match the six table columns, since adjustPrayerOffset adds offsets[i] to
        // the i-th prayer.
        int[] offsets = {fajr_min, sunris_min, zuhr_min, asr_min, maghrib_min, isha_min};
        // Hours from UTC at the current moment rather than at the requested date; for example an
        // offset of -16200000 ms gives -4.5.
        double timeZone = calender.getTimeZone().getOffset(System.currentTimeMillis()) / ((double) 3600000);
        String city = preferences.getString(mContext.getString(R.string.pref_location_city_key),
                mContext.getString(R.string.pref_location_city_default));
        boolean isStatic = preferences.getBoolean(mContext.getString(R.string.pref_location_static_state_key), false);
        // These settings are stored as strings, so they are parsed here; a non-numeric value
        // throws NumberFormatException.
        int prayer_method = Integer.parseInt(preferences.getString(mContext.getString(R.string.pref_methods_key), "0"));
        int asr_method = Integer.parseInt(preferences.getString(mContext.getString(R.string.pref_asr_method_key), "0"));
        int high_lats = Integer.parseInt(preferences.getString(mContext.getString(R.string.pref_higher_latitude_key), "0"));
        boolean is24 = preferences.getBoolean(mContext.getString(R.string.pref_time_format_key), true);
        // 0 selects the HH:mm pattern and 1 selects hh:mm aa in prayerTimeFormat.
        int time_format;
        if(is24){
            time_format = 0;
        } else{
            time_format = 1;
        }
        if(isStatic){
            // The table row is keyed by the mapped city name and the formatted date of calender.
            Uri uri = PrayerDbContract.StaticPrayerEntry.buildStaticPrayerCityWithDate(Utils.cityMapper(city), Utils.getFormattedDate(calender));
            FetchPrayerFromDb prayerFromDb = new FetchPrayerFromDb(id, offsets, time_format, calender, listener);

            prayerFromDb.execute(uri);
        }else{
            PrayTime prayTime = new PrayTime();
            prayTime.setTimeFormat(time_format);
            prayTime.setCalcMethod(prayer_method);
            prayTime.setAsrJuristic(asr_method);
            prayTime.setAdjustHighLats(high_lats);
            prayTime.tune(offsets);
            // Computed times are used as returned: the offsets went to tune instead of
            // adjustPrayerOffset, and no daylight hour is added on this path.
            ArrayList<String> mPrayerTimes = prayTime.getPrayerTimes(calender, Double.parseDouble(latitude), Double.parseDouble(longitude), timeZone);
            try {
                ArrayList<Calendar> prayersCal = stringToCalendar(mPrayerTimes, calender);
                // This runs on the calling thread, so the listener fires before getPrayerTimes
                // returns.
                listener.onFinished(mPrayerTimes, prayersCal, id);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the table query off the main thread and delivers in onPostExecute on the main thread.
     * It keeps the request values because the outer call has already returned by then.
     */
    private class FetchPrayerFromDb extends AsyncTask<Uri, Void, ArrayList<String>>{
        String[] STATIC_PRAYER_PROJECTION = {"fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha"};

        private int mId;
        private int[] mOffsets;
        private int mTimeFormat;
        private Calendar mCalender;
        private PrayerListener mListener;

        private FetchPrayerFromDb(int id, int[] offsets, int timeFormat, Calendar calendar, PrayerListener listener){
            mId = id;
            mOffsets = offsets;
            mTimeFormat = timeFormat;
            mCalender = calendar;
            mListener = listener;
        }

        @Override
        protected ArrayList<String> doInBackground(Uri... uris) {
            Uri uri = uris[0];
            // The projection fixes the column order that the loop below relies on.
            Cursor data = mContext.getContentResolver().query(uri, STATIC_PRAYER_PROJECTION, null, null, null);

            if(null!= data){
                if(!data.moveToFirst()){
                    data.close();
                } else{
                    ArrayList<String> mPrayerTimes = new ArrayList<>();
                    // One string per returned column, in projection order.
                    for(int i=0; i<data.getColumnCount(); i++){
                        mPrayerTimes.add(data.getString(i));
                    }
                    try {
                        // If parsing fails the assignment is skipped, so the raw, unadjusted
                        // strings are returned instead.
                        mPrayerTimes = getPrayersString(mPrayerTimes, mOffsets, mTimeFormat, mCalender);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } finally {
                        data.close();
                    }
                    return mPrayerTimes;
                }
            }
            // Null covers both a missing cursor and an empty result; onPostExecute then delivers
            // nothing.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> arrayList) {
            super.onPostExecute(arrayList);
            // no row for the date: there is nothing to deliver
            if (arrayList == null) return;
            try {
                // Re-parses the formatted strings; 12-hour output containing PM is read back with
                // the hh:mm a pattern.
                ArrayList<Calendar> prayersCal = stringToCalendar(arrayList, mCalender);
                mListener.onFinished(arrayList, prayersCal, mId);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous variant that returns the Calendars. It returns null when the table has no cursor
     * or row, or when parsing fails. On the table path it blocks on the content query, so the
     * caller's thread does the I/O.
     */
    public ArrayList<Calendar> getPrayerTimes(Calendar calender){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String latitude = preferences.getString(mContext.getString(R.string.pref_location_latitude_key),
                mContext.getString(R.string.pref_location_latitude_default));
        String longitude = preferences.getString(mContext.getString(R.string.pref_location_longitude_key),
                mContext.getString(R.string.pref_location_longitude_default));
        int fajr_min = preferences.getInt(mContext.getString(R.string.pref_adjust_fajr_key), 0);
        int sunris_min = preferences.getInt(mContext.getString(R.string.pref_adjust_sunrise_key), 0);
        int zuhr_min = preferences.getInt(mContext.getString(R.string.pref_adjust_zuhr_key), 0);
        int asr_min = preferences.getInt(mContext.getString(R.string.pref_adjust_asr_key), 0);
        int maghrib_min = preferences.getInt(mContext.getString(R.string.pref_adjust_maghrib_key), 0);
        int isha_min = preferences.getInt(mContext.getString(R.string.pref_adjust_isha_key), 0);
        int[] offsets = {fajr_min, sunris_min, zuhr_min, asr_min, maghrib_min, isha_min};
        double timeZone = calender.getTimeZone().getOffset(System.currentTimeMillis()) / ((double) 3600000);
        String city = preferences.getString(mContext.getString(R.string.pref_location_city_key),
                mContext.getString(R.string.pref_location_city_default));
        boolean isStatic = preferences.getBoolean(mContext.getString(R.string.pref_location_static_state_key), false);
        int prayer_method = Integer.parseInt(preferences.getString(mContext.getString(R.string.pref_methods_key), "0"));
        int asr_method = Integer.parseInt(preferences.getString(mContext.getString(R.string.pref_asr_method_key), "0"));
        int high_lats = Integer.parseInt(preferences.getString(mContext.getString(R.string.pref_higher_latitude_key), "0"));
        boolean is24 = preferences.getBoolean(mContext.getString(R.string.pref_time_format_key), true);
        int time_format;
        if(is24){
            time_format = 0;
        } else{
            time_format = 1;
        }
        if(isStatic){
            String[] STATIC_PRAYER_PROJECTION = {"fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha"};
            Uri uri = PrayerDbContract.StaticPrayerEntry.buildStaticPrayerCityWithDate(Utils.cityMapper(city), Utils.getFormattedDate(calender));
            Cursor data = mContext.getContentResolver().query(uri, STATIC_PRAYER_PROJECTION, null, null, null);
            if(null == data){
                return null;
            }

            if(!data.moveToFirst()){
                data.close();
                return null;
            }
            ArrayList<String> mPrayerTimes = new ArrayList<>();
            for(int i=0; i<data.getColumnCount(); i++){
                mPrayerTimes.add(data.getString(i));
            }
            // The cursor is closed before parsing, so a ParseException cannot leave it open.
            data.close();
            try {
                mPrayerTimes = getPrayersString(mPrayerTimes, offsets, time_format, calender);
                return stringToCalendar(mPrayerTimes, calender);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else{
            PrayTime prayTime = new PrayTime();
            prayTime.setTimeFormat(time_format);
            prayTime.setCalcMethod(prayer_method);
            prayTime.setAsrJuristic(asr_method);
            prayTime.setAdjustHighLats(high_lats);
            prayTime.tune(offsets);
            ArrayList<String> mPrayerTimes = prayTime.getPrayerTimes(calender, Double.parseDouble(latitude), Double.parseDouble(longitude), timeZone);
            try {
                // Computed strings are converted directly, with no daylight or offset adjustment
                // here.
                return stringToCalendar(mPrayerTimes, calender);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // convert prayer times String representation to Calendar instances array
    private ArrayList<Calendar> stringToCalendar(ArrayList<String> prayers, Calendar calendar) throws ParseException {
        // Only strings containing PM use the 12-hour pattern. An AM string goes to HH:mm, and
        // because parse(String) stops once the pattern is matched, "05:30 AM" reads as 05:30. Each
        // result takes its time of day from the string and its date from calendar, in the default
        // zone; for example "01:15 PM" becomes 13:15 on that date.
        ArrayList<Calendar> calPrayer = new ArrayList<>();
        SimpleDateFormat dateFormat24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        SimpleDateFormat dateFormat12 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        for(int i=0; i<prayers.size(); i++){
            Calendar c = Calendar.getInstance();
            Date prayerDate;
            if(prayers.get(i).contains("PM")){
                prayerDate = dateFormat12.parse(prayers.get(i));
                c.setTime(prayerDate);
            } else{
                prayerDate = dateFormat24.parse(prayers.get(i));
                c.setTime(prayerDate);
            }
            // A time-only parse yields 1970-01-01, so year, month and day are replaced with the
            // requested date.
            c.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            c.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            c.set(Calendar.DATE, calendar.get(Calendar.DATE));
            calPrayer.add(c);
        }
        return calPrayer;
    }

    /**
     * Adds one hour to every time when the device zone is in daylight time on the date the
     * prayers are for.
     */
    private void adjustPrayerDst(ArrayList<Calendar> prayers){
        // Daylight status is taken from the first prayer's instant in the default zone and applied
        // to all of them; an empty list is left unchanged.
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        boolean inDayLightTime = !prayers.isEmpty() && timeZone.inDaylightTime(prayers.get(0).getTime());
        if(inDayLightTime){
            for(int i=0; i<prayers.size(); i++){
                prayers.get(i).add(Calendar.HOUR, 1);
            }
        }
    }

    private void adjustPrayerOffset(ArrayList<Calendar> prayers, int[] offsets){
        for(int i=0; i<prayers.size(); i++){
            // offsets must have at least as many entries as prayers. For example, 05:10 with
            // offset -3 becomes 05:07, and a large offset can move a time into another day.
            prayers.get(i).add(Calendar.MINUTE, offsets[i]);
        }
    }

    // convert Hour to specified time format
    private ArrayList<String> prayerTimeFormat(ArrayList<Calendar> prayers, int timeFormat){
        ArrayList<String> formattedPrayer = new ArrayList<>();
        SimpleDateFormat dateFormatter12 = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat dateFormatter24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        for(int i=0; i<prayers.size(); i++){
            // Any timeFormat other than 0 or 1 adds nothing, so the result can be shorter than
            // prayers.
            final int TIME_24 = 0, TIME_12 = 1;
            if(timeFormat == TIME_12){ //time 12
                formattedPrayer.add(dateFormatter12.format(prayers.get(i).getTime()));
            } else if(timeFormat == TIME_24){ //time 24
                formattedPrayer.add(dateFormatter24.format(prayers.get(i).getTime()));
            }
        }
        return formattedPrayer;
    }

    /**
     * The order matters: the daylight hour and offsets are applied to Calendars before formatting.
     * For example, a stored 04:50 in daylight time with offset +2 gives 05:52.
     */
    private ArrayList<String> getPrayersString(ArrayList<String> prayers, int[] offsets, int timeFormat, Calendar calendar) throws ParseException {
        ArrayList<Calendar> calPrayer = stringToCalendar(prayers, calendar);
        adjustPrayerDst(calPrayer);
        adjustPrayerOffset(calPrayer, offsets);
        return prayerTimeFormat(calPrayer, timeFormat);
    }
}
