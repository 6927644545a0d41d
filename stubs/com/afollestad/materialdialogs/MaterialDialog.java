/*
 * Stand-in for material-dialogs 0.9's MaterialDialog (the served 0.9 build needs the pre-androidx
 * support library): the builder API the app calls, on an androidx AlertDialog that shows the title,
 * content, the RecyclerView adapter handed to it and two buttons.
 */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an AppCompat AlertDialog instead of being a Dialog itself, as the library's MaterialDialog
 * is, so it cannot be passed where a Dialog is expected.
 */
public class MaterialDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog mDialog;
    private final RecyclerView mRecyclerView;

    MaterialDialog(Builder builder) {
        Context context = builder.mContext;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        if (builder.mTitle != null) alert.setTitle(builder.mTitle);
        if (builder.mContent != null) alert.setMessage(builder.mContent);
        if (builder.mAdapter != null) {
            mRecyclerView = new RecyclerView(context);
            mRecyclerView.setLayoutManager(builder.mLayoutManager != null
                    ? builder.mLayoutManager : new LinearLayoutManager(context));
            mRecyclerView.setAdapter(builder.mAdapter);
            alert.setView(mRecyclerView);
        } else {
            mRecyclerView = null;
        }
        // The click handlers are set once shown, so that autoDismiss(false) keeps the dialog open.
        if (builder.mPositiveText != null) alert.setPositiveButton(builder.mPositiveText, null);
        if (builder.mNegativeText != null) alert.setNegativeButton(builder.mNegativeText, null);
        mDialog = alert.create();
        mDialog.setOnDismissListener(builder.mDismissListener);
        mDialog.setOnShowListener(dialog -> {
            // Only the positive and negative buttons are wired. The library also offers a neutral
            // button that answers DialogAction.NEUTRAL, which this builder cannot set.
            wire(AlertDialog.BUTTON_POSITIVE, builder.mOnPositive, DialogAction.POSITIVE, builder.mAutoDismiss);
            wire(AlertDialog.BUTTON_NEGATIVE, builder.mOnNegative, DialogAction.NEGATIVE, builder.mAutoDismiss);
        });
    }

    private void wire(int which, SingleButtonCallback callback, DialogAction action, boolean autoDismiss) {
        Button button = mDialog.getButton(which);
        if (button == null) return;
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, action);
            if (autoDismiss) dismiss();
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private RecyclerView.Adapter<?> mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        private SingleButtonCallback mOnPositive;
        private SingleButtonCallback mOnNegative;
        private DialogInterface.OnDismissListener mDismissListener;
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(@StringRes int title) {
            return title(mContext.getText(title));
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            mAdapter = adapter;
            mLayoutManager = layoutManager;
            return this;
        }

        public Builder positiveText(@StringRes int text) {
            return positiveText(mContext.getText(text));
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder negativeText(@StringRes int text) {
            return negativeText(mContext.getText(text));
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
