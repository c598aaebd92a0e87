/*
 * Shows a modal progress dialog built on an AlertDialog with a bar, a percent label and an
 * optional cancel button. setProgress shows the dialog while progress is below max and animates
 * the bar to the new value. This object listens to that animation, updates the percent text on
 * each frame, and dismisses the dialog once the animated value reaches max. complete drives the
 * same path by setting progress to 1 of 1.
 */
package im.actor.sdk.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.core.modules.common.util.EntityUtils;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;

public class ProgressDialog implements ValueAnimator.AnimatorUpdateListener {

    private AlertDialog alert;
    private ProgressBar progressBar;
    private TextView percent;

    /**
     * With a null listener the cancel button is hidden. Otherwise a press first disables the
     * button, so repeated taps cannot call onCancel twice, then passes the dialog to onCancel. The
     * dialog cannot be dismissed by back or by an outside touch.
     */
    public ProgressDialog(Context context, final DialogInterface.OnCancelListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        progressBar = (ProgressBar) dialogContent.findViewById(R.id.progress);
        percent = (TextView) dialogContent.findViewById(R.id.progress_percent);
        Button cancel = (Button) dialogContent.findViewById(R.id.cancel);
        if (onCancel == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(view -> {
                cancel.setEnabled(false);
                onCancel.onCancel(alert);
            });
        }
        builder.setView(dialogContent);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.progress_loading));
        alert = builder.create();
    }

    public void setProgress(int max, int progress) {
        this.setProgress(max, progress, null);
    }

    /**
     * A null or empty label resets the title to the default loading text. The dialog is shown only
     * while progress is below max, and if show throws, the update is skipped.
     */
    public void setProgress(int max, int progress, String label) {
        if (!StringUtil.isNullOrEmpty(label)) {
            alert.setTitle(label);
        } else {
            alert.setTitle(alert.getContext().getString(R.string.progress_loading));
        }
        if (alert != null) {
            if (progress < max) {
                try {
                    alert.show();
                } catch (Exception e) {
                    return;
                }
            }
            progressBar.setMax(max);

            // Animates from the bar's current value to progress over 500 ms with deceleration. For
            // example, going from 40 to 100 with max 100 updates the label on each frame until the
            // value hits 100, then dismisses the dialog.
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progress);
            animator.setDuration(500);
            animator.addUpdateListener(this);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int max = progressBar.getMax();
        int progress = (int) animation.getAnimatedValue();
        // The percent text is "%" followed by the localized whole percent from
        // EntityUtils.percent.
        if (progress < max) {
            percent.setText("%" + LayoutUtil.formatNumber((int) EntityUtils.percent(max, progress)));
        } else {
            alert.dismiss();
        }
    }

    /**
     * Acts only while the dialog is showing. Setting 1 of 1 makes the animation end at max, which
     * dismisses the dialog.
     */
    public void complete() {
        if (alert != null) {
            if (alert.isShowing()) {
                this.setProgress(1, 1);
            }
        }
    }

    public void dismiss() {
        alert.dismiss();
    }

    public boolean isShowing() {
        return alert.isShowing();
    }

    public void show() {
        alert.show();
    }
}
