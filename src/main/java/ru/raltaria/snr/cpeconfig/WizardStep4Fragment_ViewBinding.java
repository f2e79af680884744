/*
 * Binds the step-4 switches and the switch and circle lists into the fragment, and clears them on
 * unbind.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class WizardStep4Fragment_ViewBinding extends WizardFragment_ViewBinding {
  public WizardStep4Fragment target;

  public WizardStep4Fragment_ViewBinding(WizardStep4Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Only the IGMP switch is required. A missing UPnP switch leaves swUpnp null, and absent views
    // are dropped from both lists.
    target.swIgmp = Utils.findRequiredViewAsType(source, R.id.wizard_step_4_igmp_switch, "field 'swIgmp'", SwitchCompat.class);
    target.swUpnp = Utils.castView(source.findViewById(R.id.wizard_step_4_upnp_switch), R.id.wizard_step_4_upnp_switch, "field 'swUpnp'", SwitchCompat.class);
    target.pkSwitches = Utils.listFilteringNull(new View[]{
        source.findViewById(R.id.wizard_step_4_igmp_switch),
        source.findViewById(R.id.wizard_step_4_upnp_switch)});
    target.pkCircles = Utils.listFilteringNull(new View[]{
        source.findViewById(R.id.circle_1),
        source.findViewById(R.id.circle_2),
        source.findViewById(R.id.circle_3)});
  }

  @Override
  public void unbind() {
    WizardStep4Fragment target = this.target;
    // A repeated unbind throws; the base binding is cleared last through super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swIgmp = null;
    target.swUpnp = null;
    target.pkSwitches = null;
    target.pkCircles = null;

    super.unbind();
  }
}
