/*
 * Top-level tab screen that shows HomeFragment, LogInFragment and SavedDevicesFragment as pages of
 * a ViewPager2 linked to a TabLayout. onCreateView checks the inflated layout by hand and builds
 * the binding. onViewCreated then creates the adapter and tab titles and restores the position,
 * and onResume moves the pager to savedPos. savedPos survives recreation through the saved-state
 * bundle and is reset to 0 by a ConnectEvent, which arrives only between onStart and onStop. Back
 * presses go to the visible page when it implements BackPressHandler.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import ru.raltaria.snr.cpeconfig.databinding.UniversalTabsBinding;
import app.datastore.ResultHandlers;
import app.discovery.HomeFragment;
import ru.raltaria.snr.cpeconfig.LogInFragment;
import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayoutMediator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

public final class EnterTabsFragment extends BaseConfigFragment {

	/**
	 * Page index shown on resume; 0 is the first tab and also the value that makes onStart post
	 * TabsResetEvent.
	 */
	public int savedPos = 0;
	public UniversalTabsBinding binding;
	/**
	 * Item ids of the pages in page order; onBackPressed turns the selected position into the
	 * child tag "f" + id, so the lookup relies on the adapter tagging its pages that way.
	 */
	public List<Long> tabIds;

	@Override
	public final boolean onBackPressed() {
		Fragment fragment = null;

		// Before the view exists, or once detached, no child is looked up and the press is
		// reported as not handled.
		if (isAdded() && !isDetached()) {
			if (binding != null) {
				int selectedTabPosition = binding.tabLayout.getSelectedTabPosition();
				// Example: the second tab is position 1, id 71, tag "f71".
				String tag = String.format(Locale.US, "f%d", tabIds.get(selectedTabPosition));
				fragment = getChildFragmentManager().findFragmentByTag(tag);
				Timber.d("qqq selectedFragment tag %s, fragment %s", tag,
						fragment == null ? null : fragment.getClass().getCanonicalName());
			}
		}
		// false means no page consumed the press.
		return fragment instanceof BackPressHandler ? ((BackPressHandler) fragment).onBackPressed() : false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onConnectEvent(ConnectEvent event) {
		// The next onResume then opens the first tab instead of the remembered one.
		savedPos = 0;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_universal_tabs5, container, false);
		int i = R.id.header;
		View header = ViewBindings.findChildViewById(root, R.id.header);

		// Each required view is looked up in turn; i3 holds the id of the header child being
		// checked and i the id of the root child, so the exception names the first view that is
		// missing.
		missingView:
		{
			if (header != null) {
				int i3 = R.id.blue_header_back;
				ImageView blueHeaderBack = (ImageView) ViewBindings.findChildViewById(header, R.id.blue_header_back);

				if (blueHeaderBack != null) {
					i3 = R.id.blue_header_prev_button;
					ImageButton blueHeaderPrevButton = (ImageButton) ViewBindings.findChildViewById(header, R.id.blue_header_prev_button);

					if (blueHeaderPrevButton != null) {
						i3 = R.id.blue_header_title;
						TextView blueHeaderTitle = (TextView) ViewBindings.findChildViewById(header, R.id.blue_header_title);

						if (blueHeaderTitle != null) {
							i3 = R.id.blue_header_update;
							ImageView blueHeaderUpdate = (ImageView) ViewBindings.findChildViewById(header, R.id.blue_header_update);

							if (blueHeaderUpdate != null) {
								i3 = R.id.bulk_apply;
								ImageView bulkApply = (ImageView) ViewBindings.findChildViewById(header, R.id.bulk_apply);

								if (bulkApply != null) {
									i3 = R.id.bulk_apply_balloon;
									ImageView bulkApplyBalloon = (ImageView) ViewBindings.findChildViewById(header, R.id.bulk_apply_balloon);

									if (bulkApplyBalloon != null) {
										i3 = R.id.bulk_apply_text;
										TextView bulkApplyText = (TextView) ViewBindings.findChildViewById(header, R.id.bulk_apply_text);

										if (bulkApplyText != null) {
											ConstraintLayout layout = (ConstraintLayout) header;
											i = R.id.tab_layout_uni;
											TabLayout tabLayoute5 = (TabLayout) ViewBindings.findChildViewById(root, R.id.tab_layout_uni);

											if (tabLayoute5 != null) {
												i = R.id.universal_viewpager;
												ViewPager2 universalViewpager2 = (ViewPager2) ViewBindings.findChildViewById(root, R.id.universal_viewpager);

												if (universalViewpager2 != null) {
													binding = new UniversalTabsBinding(
															(ConstraintLayout) root, tabLayoute5, universalViewpager2);
													return root;
												}
											}
											// Reached when the tab layout or the pager is missing;
											// falls through to the root-level error, which names
											// i.
											break missingView;
										}
									}
								}
							}
						}
					}
				}
				// Reached when one of the header's children is missing; the name comes from i3.
				String resourceName = header.getResources().getResourceName(i3);

				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			}
		}
		// Reached when the header itself is missing, or through the break when the tab layout or
		// pager is; with no tab_layout_uni the message names that id.
		String resourceName = root.getResources().getResourceName(i);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onResume() {
		super.onResume();

		final FragmentActivity activity = getActivity();

		// The status bar colour is set only while attached to an activity, since requireContext
		// would throw otherwise.
		if (activity != null) {
			final Context context = requireContext();

			CpeHelper.applyStatusBarStyle(activity,
					ContextCompat.getColor(context, R.color.frame_content_background), false);
		}

		Timber.d("qqq setCurrentItem " + savedPos);

		if (binding != null) {
			// false jumps straight to the page without the scroll animation.
			binding.viewPager.setCurrentItem(savedPos, false);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Read back under the same key in onViewCreated.
		outState.putInt("ENTER_TABS_FRAGMENT_SAVE_POS", savedPos);
	}

	@Override
	public final void onStart() {
		super.onStart();

		Timber.d("qqq savedPos " + savedPos);

		// Posted only when the first tab is to be shown, and before registering, so this fragment
		// itself does not receive it.
		if (savedPos == 0) {
			EventBus.getDefault().post(new TabsResetEvent());
		}

		// Registration lasts until onStop, so ConnectEvent is handled only while the fragment is
		// started.
		EventBus.getDefault().register(this);
	}

	@Override
	public final void onStop() {
		super.onStop();

		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		if (binding != null) {
			binding.tabLayout.addOnTabSelectedListener(new ViewPagerPageListener(0, this));
		}

		if (savedInstanceState != null) {
			// A bundle without the key gives 0; with no bundle at all the field keeps its current
			// value.
			savedPos = savedInstanceState.getInt("ENTER_TABS_FRAGMENT_SAVE_POS", 0);
		}

		ConstraintLayout l = (ConstraintLayout) view.findViewById(R.id.header);

		if (l != null) {
			// The header's children are only checked for in onCreateView; the header itself is
			// hidden here.
			l.setVisibility(View.GONE);
		}

		// The three ids, the three fragments and the three titles below are matched by index, so
		// changing one list means changing all of them.
		tabIds = CollectionsKt.listOf(new Long[] {70L, 71L, 72L});

		List<Fragment> fragments = CollectionsKt.listOf(
				new Fragment[] {new HomeFragment(), new LogInFragment(), new SavedDevicesFragment()});
		final TabPagerAdapter adapter = new TabPagerAdapter(this, fragments, tabIds);

		if (binding != null) {
			binding.viewPager.setAdapter(adapter);
		}

		if (binding != null) {
			// attach needs the pager's adapter set above; the titles are given in page order.
			new TabLayoutMediator(binding.tabLayout, binding.viewPager, new ResultHandlers(4,
					CollectionsKt.listOf(new String[] {getString(R.string.auto_second), getString(R.string.ip_mode), getString(R.string.saved)}))).attach();
		}
	}
}
