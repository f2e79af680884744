/*
 * Debounced click listener for ConfigurationFragment buttons. The ButterKnife base filters rapid
 * repeat clicks before doClick runs.
 */
package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.ConfigurationFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class ConfigClickListener extends DebouncingOnClickListener {
    public final int type;
    public final ConfigurationFragment fragment;

    public ConfigClickListener(ConfigurationFragment configurationFragment, int i) {
        super();
        this.type = i;
        this.fragment = configurationFragment;
    }

    @Override
    public final void doClick(View view) {
        int i = this.type;
        ConfigurationFragment configurationFragment = this.fragment;
        // Codes 0 to 3 and any other value all call onClickButton with the clicked view. The code
        // therefore does not change the outcome; only the view passed in does.
        switch (i) {
            case 0:
                configurationFragment.onClickButton(view);
                break;
            case 1:
                configurationFragment.onClickButton(view);
                break;
            case 2:
                configurationFragment.onClickButton(view);
                break;
            case 3:
                configurationFragment.onClickButton(view);
                break;
            default:
                configurationFragment.onClickButton(view);
                break;
        }
    }
}
