/*
 * Connects AboutActivity's views to its fields and click handlers. The constructor looks up each
 * required view under the source view and stores the text view in target.appVersion. It gives the
 * five buttons debounced listeners that call rate, feedback, facebook, twitter and google. unbind
 * reverses all of this and can succeed only once.
 */
package com.talsarex.myprayers.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsarex.myprayers.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Clicked views are kept only so that unbind can detach their listeners.
     */
    private View view2131755149;
    private View view2131755150;
    private View view2131755148;
    private View view2131755147;
    private View view2131755145;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Without an explicit source, views are searched under the activity window's decor view,
        // so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent from the layout;
        // the quoted text names the field in that message.
        target.appVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_app_version, "field 'appVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'rate'");
        view2131755149 = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // re-enables it, so a quick double tap runs rate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback_app, "method 'feedback'");
        view2131755150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_about_social_facebook, "method 'facebook'");
        view2131755148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.facebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_about_social_twitter, "method 'twitter'");
        view2131755147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.twitter();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_about_social_google, "method 'google'");
        view2131755145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.google();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.appVersion = null;

        // Removing the listeners drops the references they hold back to the activity.
        view2131755149.setOnClickListener(null);
        view2131755149 = null;
        view2131755150.setOnClickListener(null);
        view2131755150 = null;
        view2131755148.setOnClickListener(null);
        view2131755148 = null;
        view2131755147.setOnClickListener(null);
        view2131755147 = null;
        view2131755145.setOnClickListener(null);
        view2131755145 = null;

        this.target = null;
    }
}
