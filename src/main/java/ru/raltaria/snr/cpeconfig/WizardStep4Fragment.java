/*
 * Fourth wizard step with IGMP and UPnP switches: it fills them from a data map, overlays saved
 * pending edits, and reports only switch states that differ from the data values. When isOpenWrt()
 * holds and RequestTracker still returns entries for ids 30 or 31, the fragment subscribes to
 * EventBus and starts local requests. Each EmptyHolder event then reloads the switches through
 * updateUI. updateUI must run before prepareListOfChanges, because the initial flags it sets are
 * the baseline for that comparison.
 */
package ru.raltaria.snr.cpeconfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import app.ui.EmptyHolder;
import app.ui.RequestStepHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import app.network.mac.RequestTracker;

import ru.raltaria.snr.cpeconfig.api28.R;



import kotlin.collections.CollectionsKt;
import androidx.preference.PreferenceManager;
import timber.log.Timber;

public final class WizardStep4Fragment extends WizardFragment {

	/**
	 * This is a key in the default SharedPreferences, not a file name; updateUI reads the saved
	 * change list from it as JSON.
	 */
	static final String PREFS_NAME = "WizardStep4Fragment";

	public @BindViews({R.id.wizard_step_4_igmp_switch, R.id.wizard_step_4_upnp_switch}) List<View> pkSwitches;
	public @BindView(R.id.wizard_step_4_igmp_switch) SwitchCompat swIgmp;
	public @BindView(R.id.wizard_step_4_upnp_switch) SwitchCompat swUpnp;
	public @BindViews({R.id.circle_1, R.id.circle_2, R.id.circle_3}) List<View> pkCircles;

	@Override
	public int getCurrentStep() {
		return 4;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wizard_step_4_2, container, false);
		if (isOpenWrt() && !RequestTracker.filter(CollectionsKt.listOf(new Integer[]{30, 31})).isEmpty()) {
			// Guarded because EventBus throws when an already-registered subscriber registers
			// again.
			if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
			makeLocalRequests(
					new RequestStepHandler(26),
					new RequestStepHandler(27) );
		}
		return view;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshStepLocalRequestEvent(EmptyHolder event) {
		updateUI(getData());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Repeats the onCreateView condition, so returning after onStop, which unregisters,
		// subscribes again under the same rule.
		if (isOpenWrt() && !RequestTracker.filter(CollectionsKt.listOf(new Integer[]{30, 31})).isEmpty()
				&& !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Fields must be bound before any view work below; the unbinder is handed to the base
		// class.
		setUnbinder(ButterKnife.bind(this, view));

		updateStepViews(view, 4);

		// hide or show switches

		boolean show = true;
		for (View v : pkSwitches) {
			v.setVisibility(show ? View.VISIBLE : View.GONE);
		}

		btNext.setEnabled(true);

		ivCircle4.setEnabled(false);

		for (View pkCircle : pkCircles) {
			pkCircle.setEnabled(true);
		}
	}

	@Override
	public List<ChangedItem> prepareListOfChanges() {
		List<ChangedItem> changes = new ArrayList<>();

		// Hidden switches are skipped, so an invisible switch never produces a change.
		if (swIgmp.getVisibility() == View.VISIBLE) {
			boolean igmpEnabled = swIgmp.isChecked();
			// Example: initial IGMP true with the switch now off yields one item, igmpEnabled=0.
			// Unchanged switches add nothing, so the list can be empty.
			if (initialIgmpEnabled != igmpEnabled)
				changes.add(new ChangedItem("igmpEnabled", igmpEnabled ? "1" : "0"));
		}

		if (swUpnp.getVisibility() == View.VISIBLE) {
			boolean upnpEnabled = swUpnp.isChecked();
			if (initialUpnpEnabled != upnpEnabled)
				changes.add(new ChangedItem("upnpEnabled", upnpEnabled ? "1" : "0"));
		}

		Timber.d("qqq changes:\n%s", changes.toString());
		return changes;
	}

	@Override
	public int prepareMetas(List<ChangedItem> changes) {
		return 1280;
	}

	public void resetInitials(Map<String, String> data) {
		// After stripQuotes, anything other than exactly "1", including a missing key, counts as
		// disabled.
		initialIgmpEnabled = "1".equals(Utilities2KtKt.stripQuotes(data.get("igmpEnabled")));
		initialUpnpEnabled = "1".equals(Utilities2KtKt.stripQuotes(data.get("upnpEnabled")));
	}

	public boolean initialIgmpEnabled;
	public boolean initialUpnpEnabled;

	@Override
	synchronized public void updateUI(Map<String, String> data) {
		if (!isAdded()) {
			Timber.w("qqq could not updateUI");
			return;
		}

		setUpdating(true);

		resetInitials(data);

		swIgmp.setChecked(initialIgmpEnabled);
		swUpnp.setChecked(initialUpnpEnabled);

		// Saved items override the data map. With igmpEnabled "1" in the data but a saved item
		// igmpEnabled "0", initialIgmpEnabled stays true while the switch shows off, so
		// prepareListOfChanges later reports igmpEnabled=0.
		String json = PreferenceManager.getDefaultSharedPreferences(swUpnp.getContext()).getString(PREFS_NAME, "");
		List<ChangedItem> items;
		// Missing or empty prefs and an unparsable result both fall back to an empty list, which
		// leaves the switches at the data values.
		if (json != null && json.length() != 0) {
			items = Utilities2KtKt.parseChangedItems(json);
			if (items == null) items = new ArrayList<>();
		} else {
			items = new ArrayList<>();
		}
		for (ChangedItem item : items) {
			String ifName = item.component1();
			String value = item.component2();
			if (ifName == null || ifName.length() == 0 || value == null || value.length() == 0) {
				Timber.w("qqq null params - this case should be unreachable!");
				continue;
			}
			// Any value other than "1" turns the switch off; item names other than the two known
			// keys are ignored.
			boolean state = value.equals("1");
			if (ifName.equals("igmpEnabled")) {
				swIgmp.setChecked(state);
			} else if (ifName.equals("upnpEnabled")) {
				swUpnp.setChecked(state);
			}
		}

		setUpdating(false);
	}
}
