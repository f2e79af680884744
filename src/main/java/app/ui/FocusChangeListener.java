/*
 * Routes focus changes to a target chosen by mode: one of two VLAN tab fragments, or a wizard
 * fragment. Any other mode takes no action.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import ru.raltaria.snr.cpeconfig.VlanTabCommonFragment;
import ru.raltaria.snr.cpeconfig.VlanTabVlanFragment;
import ru.raltaria.snr.cpeconfig.WizardFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener
{
    public final int mode;
    public final Object target;

    public FocusChangeListener(final int strategy, final Object shipped)
    {
        mode = strategy;
        target = shipped;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus)
    {
        // The target must have the type that the mode expects, or the cast throws
        // ClassCastException.
        switch (mode) {
            case 0:
                ((VlanTabCommonFragment)target).onFocusChange(v, hasFocus);
                break;
            case 1:
                ((VlanTabVlanFragment)target).onFocusChange(v, hasFocus);
                break;
            case 2:
                ((WizardFragment)target).onFocusChangeNext(hasFocus);
                break;
            default:
                // The cast still runs, so a target that is not a SearchView throws here.
                SearchView miniSearch = (SearchView)target;
        }
    }
}
