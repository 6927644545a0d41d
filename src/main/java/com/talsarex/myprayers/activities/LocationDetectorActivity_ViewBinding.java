/*
 * Wires LocationDetectorActivity's views to its fields and its refresh button to refreshLocation,
 * then undoes that wiring on unbind. The constructor looks up each view under a root view and
 * stores it on the activity. The refresh button's view is also kept in view7f0900d3 so that unbind
 * can detach its click listener. Binding must happen after the activity's layout is set, and
 * unbind may run only once.
 */
package com.talsarex.myprayers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class LocationDetectorActivity_ViewBinding implements Unbinder {
  private LocationDetectorActivity target;

  private View view7f0900d3;

  @UiThread
  public LocationDetectorActivity_ViewBinding(LocationDetectorActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationDetectorActivity_ViewBinding(final LocationDetectorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_detector, "field 'progressBar'", ProgressBar.class);
    target.progressSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_progress_subtitle, "field 'progressSubtitle'", TextView.class);
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'locationTitle'", TextView.class);
    target.locationInfo = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'locationInfo'", TextView.class);
    target.locationInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'locationInfoIcon'", ImageView.class);
    target.locationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'locationStatus'", TextView.class);
    target.locationStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'locationStatusIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'refreshButton' and method 'refreshLocation'");
    target.refreshButton = Utils.castView(view, R.id.btn_refresh, "field 'refreshButton'", Button.class);
    view7f0900d3 = view;
    // DebouncingOnClickListener ignores a second click that lands in the same short window as the
    // first, so a fast double tap triggers one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDetectorActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressSubtitle = null;
    target.locationTitle = null;
    target.locationInfo = null;
    target.locationInfoIcon = null;
    target.locationStatus = null;
    target.locationStatusIcon = null;
    target.refreshButton = null;

    // The listener holds the activity, so it is detached before the stored view reference is
    // dropped.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
  }
}
