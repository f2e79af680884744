/*
 * Routes debounced clicks on the information screen: action 0 calls clickEmail on the fragment,
 * and any other value calls clickImage.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.InformationFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class InformationClickListener extends DebouncingOnClickListener {
    public final int action;
    public final InformationFragment fragment;

    public InformationClickListener(InformationFragment informationFragment, int i) {
        super();
        this.action = i;
        this.fragment = informationFragment;
    }

    /**
     * The debouncing base class ignores a second click that arrives before the first has been
     * handled, so a double tap runs doClick once.
     */
    @Override // v5.ClickListener
    public final void doClick(View v) {
        switch (this.action) {
            case 0:
                this.fragment.clickEmail();
                return;
            default:
                this.fragment.clickImage();
                return;
        }
    }
}
