/*
 * Shows one row per prayer with its name, today's time and an alarm icon that toggles that
 * prayer's notification setting in the default SharedPreferences. The constructor reads six flags
 * from preferences into isNotify, using the keys array and defaults stored as strings. Binding
 * draws the icon from isNotify, and a click flips both the stored preference and the cached flag.
 * Names and times are read at the same position, and the row count follows the names array.
 */
package com.talsarex.myprayers.views.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;

public class PrayerAdapter extends RecyclerView.Adapter<PrayerAdapter.ViewHolder> {
    private String[] mPrayerNames;
    private String[] mPrayerTimes;
    private Context mContext;

    private SharedPreferences mPreferences;
    /**
     * Sized for six rows, where position i maps to key i and default i of the resource arrays.
     */
    private boolean[] isNotify = new boolean[6];
    private String[] mNotifyDefaults;
    private String[] mNotifyKeys;

    public PrayerAdapter(Context context, String[] prayerNames, String[] todayPrayerTimes) {
        mPrayerNames = prayerNames;
        mPrayerTimes = todayPrayerTimes;
        mContext = context;
        getIsNotify();
    }

    private void getIsNotify() {
        mNotifyKeys = mContext.getResources().getStringArray(R.array.prayer_notification_keys);
        mNotifyDefaults = mContext.getResources().getStringArray(R.array.prayer_notification_defaults);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        for (int i = 0; i < 6; i++) {
            // A missing preference falls back to the default string, and only "true", ignoring
            // case, parses as true.
            isNotify[i] = mPreferences.getBoolean(mNotifyKeys[i], Boolean.parseBoolean(mNotifyDefaults[i]));
        }
    }

    /**
     * Reads the stored value rather than isNotify, then writes its inverse. For example, a stored
     * true sets the off icon and saves false.
     */
    private void setIsNotify(ViewHolder holder, int which) {
        boolean oldValue = mPreferences.getBoolean(mNotifyKeys[which],
                Boolean.parseBoolean(mNotifyDefaults[which]));
        holder.mPrayerAlarm.setImageResource(oldValue ?
                R.drawable.ic_notifications_off : R.drawable.ic_notifications_on);
        // apply writes asynchronously, so isNotify is updated as well to keep later binds in step
        // without reading preferences again.
        mPreferences.edit().putBoolean(mNotifyKeys[which], !oldValue).apply();
        isNotify[which] = !oldValue;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prayer_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mPrayerNames.setText(mPrayerNames[position]);
        holder.mPrayerTimes.setText(mPrayerTimes[position]);
        holder.mPrayerAlarm.setImageResource(isNotify[position] ?
                R.drawable.ic_notifications_on : R.drawable.ic_notifications_off);
        holder.mPrayerAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a recycled holder toggles the row it
                // currently shows.
                setIsNotify(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null names array gives an empty list.
        return (mPrayerNames == null) ? 0 : mPrayerNames.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_prayer_names)
        TextView mPrayerNames;
        @BindView(R.id.tv_prayer_times)
        TextView mPrayerTimes;
        @BindView(R.id.iv_prayer_alarm)
        ImageView mPrayerAlarm;

        View mView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mView = v;
        }
    }
}
