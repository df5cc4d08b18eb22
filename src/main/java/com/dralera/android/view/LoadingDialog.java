/*
 * Title-less progress dialog that switches between a spinning loading state, a success state and a
 * failure state. newLoading builds the dialog, records it in the static instance field and resets
 * it to loading, but leaves showing it to the caller. Each result method swaps the spinner for an
 * icon. It attaches a listener that forwards dismissal to the DismissCallback if one is already
 * set, and starts a ShowDelayTask. After about 500 ms that task calls showLoading, which dismisses
 * the dialog and so triggers the callback. The spinner animation is started from
 * onWindowFocusChanged.
 */
package com.dralera.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.lib.R;

public final class LoadingDialog extends Dialog {

    /**
     * Holds the dialog most recently built by newLoading; show clears it when the owning activity
     * is finishing.
     */
    static LoadingDialog instance = null;

    /**
     * It has to be an Activity, because show casts it to one.
     */
    Context context = null;
    DismissCallback dismissCallback;
    TextView messageView;
    ImageView progressSpinner;
    ImageView failureView;
    ImageView successView;
    AnimationDrawable spinnerAnimation;
    View contentView;

    public final void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public static LoadingDialog newLoading(Context context) {
        instance = new LoadingDialog(context);
        instance.showLoading();
        return instance;
    }

    private LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(false);
        this.context = context;
        contentView = getLayoutInflater().inflate(R.layout.dialog_progress, null, false);
        messageView = ((TextView) contentView.findViewById(R.id.textview_message));
        successView = ((ImageView) contentView.findViewById(R.id.imageview_success));
        failureView = ((ImageView) contentView.findViewById(R.id.imageview_failure));
        progressSpinner = ((ImageView) contentView.findViewById(R.id.imageview_progress_spinner));
        // Must run before the dialog is shown, because onWindowFocusChanged starts
        // spinnerAnimation, which this call fills in.
        setSpinnerStyle(0);
        setContentView(contentView);
    }

    // 0 (and any unknown value): fading round spinner, 1: gear spinner, 2: round spinner
    public final void setSpinnerStyle(int style) {
        int resId = R.anim.round_spinner_fade;
        switch(style) {
            case 1:
                resId = R.anim.gear_spinner;
                break;
            case 2:
                resId = R.anim.round_spinner;
                break;
        }
        progressSpinner.setImageResource(resId);
        // The cast requires each of the three resources to be an animation-list drawable. A later
        // call replaces spinnerAnimation, and the new one starts on the next focus change.
        spinnerAnimation = (AnimationDrawable) progressSpinner.getDrawable();
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public final void show() {
        // On a finishing activity, the dialog is not shown and the static instance is dropped
        // instead.
        if (!(((Activity) context).isFinishing())) {
            super.show();
        } else {
            instance = null;
        }
    }

    public final void showSuccess(String message) {
        progressSpinner.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setText("");
        }

        // The listener is attached only if a callback is already set. Once attached, it stays on
        // the dialog for later dismissals as well.
        if (dismissCallback != null) {
            setOnDismissListener(new SuccessDismissListener(this));
        }
        // When the delay ends, showLoading dismisses the dialog, which fires the listener attached
        // above.
        startHideTimer();
    }

    public final void showFailure() {
        showFailureViews();
        messageView.setText("Failure");
        if (dismissCallback != null) {
            setOnDismissListener(new FailureDismissListener(this));
        }
        startHideTimer();
    }

    public final void showFailureMessage(String message) {
        showFailureViews();
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setText("");
        }
        if (dismissCallback != null) {
            // Same forwarding as in the other result methods, through its own listener class.
            setOnDismissListener(new MessageDismissListener(this));
        }
        startHideTimer();
    }

    private void showFailureViews(){
        progressSpinner.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    private void startHideTimer() {
        // doInBackground ignores its parameters, so an empty array is passed.
        new ShowDelayTask(this).execute(new String[0]);
    }

    public final void showLoading() {
        // Dismissing first means that a dialog showing a result closes here while its views are
        // reset for the next use.
        dismiss();
        progressSpinner.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        messageView.setText("Loading ...");
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Posting defers the start until the spinner view's queue runs. hasFocus is not checked,
        // so the post happens both when focus is gained and when it is lost.
        progressSpinner.post(new StartSpinnerRunnable(this));
    }

    public static interface DismissCallback {
        void onDismiss();
    }
}
