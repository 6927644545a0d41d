/*
 * Binds LocationStartUpFragment's two text views and button from its layout and routes button
 * clicks to the fragment's locateMe method. The button view is kept in a field, so unbind can
 * detach its click listener as well as clear the fragment's fields. A second unbind throws because
 * target is already null.
 */
package com.talsarex.myprayers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class LocationStartUpFragment_ViewBinding implements Unbinder {
  private LocationStartUpFragment target;

  private View locateMeView;

  @UiThread
  public LocationStartUpFragment_ViewBinding(final LocationStartUpFragment target, View source) {
    this.target = target;

    target.startupLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_startup_location_title, "field 'startupLocationTitle'", TextView.class);
    target.startupLocationSelected = Utils.findRequiredViewAsType(source, R.id.tv_startup_location_selected, "field 'startupLocationSelected'", TextView.class);
    View view;
    // The button is looked up once as a plain View and then cast, so one reference serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_locate_me, "field 'locateMe' and method 'locateMe'");
    target.locateMe = Utils.castView(view, R.id.btn_locate_me, "field 'locateMe'", Button.class);
    locateMeView = view;
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a quick double tap does not launch the location screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locateMe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationStartUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startupLocationTitle = null;
    target.startupLocationSelected = null;
    target.locateMe = null;

    // Removing the listener drops its reference to the fragment, so the button can no longer call
    // locateMe after unbinding.
    locateMeView.setOnClickListener(null);
    locateMeView = null;
  }
}
