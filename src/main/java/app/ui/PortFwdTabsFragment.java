/*
 * Port forwarding screen with two pages, PortFwdMainFragment and PortFwdRulesFragment, in a
 * ViewPager2 tied to the tab layout inherited from TabFragmentBase. onCreateView builds
 * everything: the header title and back arrow, the adapter, the tab titles through
 * TabLayoutMediator, and the apply-all state. Back presses and incoming data maps are passed only
 * to the page that getSelectedFragment returns.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import ru.raltaria.snr.cpeconfig.PortFwdMainFragment;
import ru.raltaria.snr.cpeconfig.PortFwdRulesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ui.devices.DeviceTaskHandler;
import kotlin.collections.CollectionsKt;
import com.google.android.material.tabs.TabLayoutMediator;
import timber.log.Timber;

public final class PortFwdTabsFragment extends TabFragmentBase {
	public ViewPager2 viewPager;

	@Override
	public final boolean onBackPressed() {
		Fragment selected = getSelectedFragment();

		// false means the selected page did not take the press or is not a BackPressHandler.
		if (selected instanceof BackPressHandler) {
			return ((BackPressHandler)selected).onBackPressed();
		}

		return false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context context = requireContext();
		final View root = inflater.inflate(R.layout.fragment_universal_tabs5, container, false);
		View tmp = root.findViewById(R.id.universal_viewpager);

		viewPager = (ViewPager2)tmp;
		tabLayout = root.findViewById(R.id.tab_layout_uni);

		TextView headerTitle = root.findViewById(R.id.blue_header_title);

		if (headerTitle != null) {
			headerTitle.setText(R.string.port_forwarding);
		}

		ImageView prevButton = (ImageButton) root.findViewById(R.id.blue_header_prev_button);

		if (prevButton != null) {
			prevButton.setImageDrawable(context.getDrawable(R.drawable.arrow_left2_bg_selector));
		}

		List<String> titles = CollectionsKt.listOf(new String[] {getString(R.string.main), getString(R.string.rules)});

		// Item ids 40 and 41 pair by index with the two fragments and the two titles; ids is
		// assigned before getIds() is read for the adapter.
		ids = CollectionsKt.listOf(new Long[] {40L, 41L});

		TabPagerAdapter adapter = new TabPagerAdapter(this,
				CollectionsKt.listOf(new BaseConfigFragment[] {new PortFwdMainFragment(), new PortFwdRulesFragment()}),
				getIds());
		boolean applyAllVisible = true;

		viewPager.setAdapter(adapter);
		// TabLayoutMediator.attach needs the pager's adapter already set, so this must stay after
		// setAdapter.
		new TabLayoutMediator(getTabLayout(), viewPager, new DeviceTaskHandler(6, titles, this)).attach();

		ImageView backButton = root.findViewById(R.id.blue_header_prev_button);

		if (backButton != null) {
			backButton.setOnClickListener( new ActionClickListener(context, 3));
		}

		// applyAllVisible is never changed above, so apply-all is always enabled here.
		setApplyAllEnabled(applyAllVisible);
		return root;
	}

	@Override
	public final void updateUI(Map data) {
		Fragment selected = getSelectedFragment();

		// Only the selected page receives the data; any other page, including no selection, only
		// produces a log entry.
		if (selected instanceof PortFwdMainFragment) {
			((PortFwdMainFragment)selected).updateUI(data);
		}
		else if (selected instanceof PortFwdRulesFragment) {
			((PortFwdRulesFragment)selected).updateUI(data);
		}
		else {
			Timber.w("qqq unknown fragment %s", selected == null ? null: selected.getClass().getCanonicalName());
		}
	}
}
