package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Brackets a commit to the router: with busy true every view of the screen is disabled, with busy
 * false they are enabled again and the screen puts back the states that depend on its data. Kind 1
 * is the access-control list, kind 2 a rule's properties; both work the same way.
 */
public final class ScreenLockTask implements Runnable {
    public final View view;
    public final boolean busy;
    public final Fragment fragment;
    public final int kind;

    public ScreenLockTask(View view, boolean busy, Fragment fragment, int kind) {
        this.view = view;
        this.busy = busy;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        setEnabledTree(this.view, !this.busy);
        if (!this.busy && this.fragment instanceof BaseConfigFragment) {
            ((BaseConfigFragment) this.fragment).setVisibility();
        }
    }

    private static void setEnabledTree(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledTree(group.getChildAt(i), enabled);
            }
        }
    }
}
