/*
 * Click listener for ForkWizardFragment whose kind picks the action: kinds 0 and 2 reset the
 * wizard, while kind 1 and any other kind call goBack.
 */
package app.ui;

import android.view.View;

public final class ViewSwitcherClickListener implements View.OnClickListener {
    public final int kind;
    public final ForkWizardFragment owner;

    public ViewSwitcherClickListener(ForkWizardFragment forkWizardFragment, int i) {
        this.kind = i;
        this.owner = forkWizardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.resetWizard();
                return;
            case 1:
                this.owner.goBack();
                return;
            case 2:
                this.owner.resetWizard();
                return;
            default:
                this.owner.goBack();
                return;
        }
    }
}
