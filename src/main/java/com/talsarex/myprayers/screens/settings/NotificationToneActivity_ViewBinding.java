/*
 * Connects a NotificationToneActivity to its inflated layout. The constructor stores eight views
 * in the activity's fields and adds debounced click listeners to four views, which call playAzan,
 * selectMuazins, tonePicker and selectSD. unbind reverses this only once, clearing the fields and
 * listeners. The constructor must run after the layout holding these ids exists.
 */
package com.talsarex.myprayers.screens.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class NotificationToneActivity_ViewBinding implements Unbinder {
    private NotificationToneActivity target;
    // The views given click handlers, kept so unbind can detach them.
    private View playerView;
    private View muazinsListView;
    private View systemToneView;
    private View sdCardView;

    /**
     * Each lookup throws if the id is missing under source or the view has the wrong type, so a
     * layout mismatch fails here rather than later as a null field.
     */
    public NotificationToneActivity_ViewBinding(final NotificationToneActivity target, View source) {
        this.target = target;
        View view;
        // The player icon is both a field and a click target, so one lookup serves both and the
        // view is cast to ImageView afterwards.
        view = Utils.findRequiredView(source, R.id.iv_player, "field 'playerIcon' and method 'playAzan'");
        target.playerIcon = Utils.castView(view, R.id.iv_player, "field 'playerIcon'", ImageView.class);
        playerView = view;
        // The debouncing listener ignores further clicks until a runnable posted to the view
        // re-enables it, so a quick double tap calls playAzan once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playAzan();
            }
        });
        target.playerTitle = Utils.findRequiredViewAsType(source, R.id.tv_player_title, "field 'playerTitle'", TextView.class);
        target.playerStart = Utils.findRequiredViewAsType(source, R.id.tv_player_start, "field 'playerStart'", TextView.class);
        target.playerEnd = Utils.findRequiredViewAsType(source, R.id.tv_player_end, "field 'playerEnd'", TextView.class);
        target.mPlayerProgress = Utils.findRequiredViewAsType(source, R.id.sk_player_progress, "field 'mPlayerProgress'", SeekBar.class);
        target.sdCard = Utils.findRequiredViewAsType(source, R.id.tv_sd_card, "field 'sdCard'", TextView.class);
        target.muazinsList = Utils.findRequiredViewAsType(source, R.id.tv_muazins_list, "field 'muazinsList'", TextView.class);
        target.systemTone = Utils.findRequiredViewAsType(source, R.id.tv_system_tone, "field 'systemTone'", TextView.class);

        // These three rows are bound only for clicks and get no field, so the views kept here are
        // used only by unbind.
        view = Utils.findRequiredView(source, R.id.ll_muazins_list, "method 'selectMuazins'");
        muazinsListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectMuazins();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_system_tone, "method 'tonePicker'");
        systemToneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tonePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sd_card, "method 'selectSD'");
        sdCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selectSD();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationToneActivity target = this.target;
        // Moving target into a local and nulling the field first makes a second unbind throw
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerIcon = null;
        target.playerTitle = null;
        target.playerStart = null;
        target.playerEnd = null;
        target.mPlayerProgress = null;
        target.sdCard = null;
        target.muazinsList = null;
        target.systemTone = null;

        // Removing each listener drops the anonymous listeners' hold on target, which would
        // otherwise keep the activity reachable from its views.
        playerView.setOnClickListener(null);
        playerView = null;
        muazinsListView.setOnClickListener(null);
        muazinsListView = null;
        systemToneView.setOnClickListener(null);
        systemToneView = null;
        sdCardView.setOnClickListener(null);
        sdCardView = null;
    }
}
