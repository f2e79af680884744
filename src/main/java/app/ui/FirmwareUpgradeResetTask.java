/*
 * Runnable that ends the upgrade progress animation and shows a result text on the upgrade button.
 * It holds the animator, the animated image, the fragment and the text, and every kind runs the
 * same three steps.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import ru.raltaria.snr.cpeconfig.FirmwareUpgradeFragment;

public final class FirmwareUpgradeResetTask implements Runnable {
    /** Selects which upgrade outcome this task reports. */
    public final int kind;
    public final ObjectAnimator animator;
    public final FirmwareUpgradeFragment fragment;
    public final String text;
    public final ImageView view;

    public FirmwareUpgradeResetTask(ObjectAnimator objectAnimator, ImageView imageView, FirmwareUpgradeFragment firmwareUpgradeFragment, String str, int kind) {
        this.kind = kind;
        this.animator = objectAnimator;
        this.view = imageView;
        this.fragment = firmwareUpgradeFragment;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Must run on the UI thread, since it touches views and the animator.
        switch (this.kind) {
            case 0: {
                // Cancelling first stops the animation from updating the image before it is
                // hidden; cancel leaves the animated property at its current value.
                this.animator.cancel();
                // 4 is View.INVISIBLE: the image disappears but keeps its layout space.
                this.view.setVisibility(4);
                TextView textView = this.fragment.btUpgrade;
                // When btUpgrade is null the text is dropped, but the animation is still stopped
                // and the image hidden.
                if (textView != null) {
                    textView.setText(this.text);
                    return;
                }
                return;
            }
            case 1: {
                this.animator.cancel();
                this.view.setVisibility(4);
                TextView textView = this.fragment.btUpgrade;
                if (textView != null) {
                    textView.setText(this.text);
                    return;
                }
                return;
            }
            case 2: {
                this.animator.cancel();
                this.view.setVisibility(4);
                TextView textView = this.fragment.btUpgrade;
                if (textView != null) {
                    textView.setText(this.text);
                    return;
                }
                return;
            }
            default: {
                this.animator.cancel();
                this.view.setVisibility(4);
                TextView textView = this.fragment.btUpgrade;
                if (textView != null) {
                    textView.setText(this.text);
                    return;
                }
                return;
            }
        }
    }
}
