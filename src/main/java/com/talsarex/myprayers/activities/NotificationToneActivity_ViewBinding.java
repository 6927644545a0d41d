/*
 * Wires NotificationToneActivity's player views and three tone-source rows to its fields and click
 * handlers, then undoes that on unbind. The player icon is both a field and a click target for
 * playAthan. The muazins-list, system-tone and SD-card rows are only click targets, so they get no
 * field on the activity. Each of the four clickable views is also kept in a view field here, so
 * unbind can detach its listener.
 */
package com.talsarex.myprayers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

  private View view7f0900bf;

  private View view7f090170;

  private View view7f09017a;

  private View view7f0900c6;

  @UiThread
  public NotificationToneActivity_ViewBinding(NotificationToneActivity target) {
    // Looks views up under the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationToneActivity_ViewBinding(final NotificationToneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_player, "field 'playerIcon' and method 'playAthan'");
    target.playerIcon = Utils.castView(view, R.id.iv_player, "field 'playerIcon'", ImageView.class);
    view7f0900bf = view;
    // The debouncing listener ignores a second tap in the same short window, so one quick double
    // tap calls playAthan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAthan();
      }
    });
    target.playerTitle = Utils.findRequiredViewAsType(source, R.id.tv_player_title, "field 'playerTitle'", TextView.class);
    target.playerStart = Utils.findRequiredViewAsType(source, R.id.tv_player_start, "field 'playerStart'", TextView.class);
    target.playerEnd = Utils.findRequiredViewAsType(source, R.id.tv_player_end, "field 'playerEnd'", TextView.class);
    target.mPlayerProgress = Utils.findRequiredViewAsType(source, R.id.sk_player_progress, "field 'mPlayerProgress'", SeekBar.class);
    target.sdCard = Utils.findRequiredViewAsType(source, R.id.tv_sd_card, "field 'sdCard'", TextView.class);
    target.muazinsList = Utils.findRequiredViewAsType(source, R.id.tv_muazins_list, "field 'muazinsList'", TextView.class);
    target.systemTone = Utils.findRequiredViewAsType(source, R.id.tv_system_tone, "field 'systemTone'", TextView.class);
    // These rows are found only to attach a handler; no field on the activity refers to them.
    view = Utils.findRequiredView(source, R.id.ll_muazins_list, "method 'selectMuazins'");
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMuazins();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_tone, "method 'tonePicker'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tonePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sd_card, "method 'selectSD'");
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSD();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationToneActivity target = this.target;
    // A second call fails here, since target was cleared by the first.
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

    // Each listener captures the activity, so all four are detached before their view references
    // are dropped.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
  }
}
