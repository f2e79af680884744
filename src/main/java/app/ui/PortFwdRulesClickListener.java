/*
 * Debounced click handler that hands the clicked view to PortFwdRulesFragment.onClick. Both
 * branches make the same call, so the fragment tells buttons apart by the view it receives, not by
 * the variant.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.PortFwdRulesFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class PortFwdRulesClickListener extends DebouncingOnClickListener {
    public final int variant;
    public final PortFwdRulesFragment fragment;
    public PortFwdRulesClickListener(PortFwdRulesFragment fragment, int variant) {
         this.variant = variant;
         this.fragment = fragment;
    }
    @Override
    public final void doClick(View v) {
            switch (variant) {
            case 0:
    this.fragment.onClick(v);
        break;
            default:
    this.fragment.onClick(v);
        break;
            }
        }
    }
