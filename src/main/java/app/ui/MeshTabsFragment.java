/*
 * Builds the mesh screen with a single network tab. onCreateView inflates the shared tabs layout,
 * puts one MeshTabNetFragment into a ViewPager2 under id 80, and attaches a TabLayoutMediator
 * configured by DeviceTaskHandler. Back presses go to the selected tab when it implements
 * BackPressHandler. updateUI touches no views: it posts a RefreshTabEvent on the default EventBus
 * and leaves the work to its subscribers. Both header buttons use MeshRefreshClickListener, told
 * apart by codes 0 and 1.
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

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ui.devices.DeviceTaskHandler;

import java.util.List;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.MeshTabNetFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayoutMediator;
import org.greenrobot.eventbus.EventBus;

public final class MeshTabsFragment extends TabFragmentBase {
    public ViewPager2 viewPager;
    public Long meshId;

    public MeshTabsFragment() {
    }

    /**
     * Returns false, meaning not handled, both when no tab is selected and when the selected tab
     * does not implement BackPressHandler.
     */
    @Override
    public final boolean onBackPressed() {
        Fragment selected = this.getSelectedFragment();
        boolean handled;
        if (selected instanceof BackPressHandler) {
            handled = ((BackPressHandler) selected).onBackPressed();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_universal_tabs5_swapped, container, false);
        View found = view.findViewById(R.id.universal_viewpager);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.viewPager = (ViewPager2) found;
        found = view.findViewById(R.id.tab_layout_uni);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.tabLayout = (TabLayout) found;
        TextView title = (TextView) view.findViewById(R.id.blue_header_title);
        if (title != null) {
            title.setText(this.getString(R.string.mesh_title));
        }

        ImageView prevButton = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
        if (prevButton != null) {
            // This uses getContext rather than requireContext. On a detached fragment, the back
            // icon is set to null, which clears it, instead of throwing.
            Context context = this.getContext();
            prevButton.setImageDrawable(context != null ? context.getDrawable(R.drawable.arrow_left2_bg_selector) : null);
        }

        MeshTabNetFragment netFragment = new MeshTabNetFragment();
        List fragments = CollectionsKt.listOf(netFragment);
        String netTitle = this.getString(R.string.mesh_net);
        List titles = CollectionsKt.listOf(netTitle);
        // There is one tab and one id: the fragments, titles and ids lists each hold exactly one
        // element, so position 0 pairs the net fragment, its title and id 80.
        this.ids = CollectionsKt.listOf(80L);
        ViewPager2 pager = this.viewPager;
        if (pager != null) {
            // The adapter is set before the mediator attaches, because TabLayoutMediator.attach
            // throws when the pager has no adapter.
            pager.setAdapter(new TabPagerAdapter(this, fragments, this.getIds()));
            TabLayout tabs = this.getTabLayout();
            ViewPager2 mediatorPager = this.viewPager;
            if (mediatorPager != null) {
                // DeviceTaskHandler gets code 5 with the titles before the fragment. This argument
                // order differs from the devices screen, which passes code 2, the fragment, then
                // the titles.
                DeviceTaskHandler tabConfiguration = new DeviceTaskHandler(5, titles, this);
                (new TabLayoutMediator(tabs, mediatorPager, tabConfiguration)).attach();
                ImageView backButton = (ImageView) view.findViewById(R.id.blue_header_prev_button);
                if (backButton != null) {
                    // The back button uses listener code 0 and the update button uses code 1. Both
                    // listeners hold this fragment.
                    backButton.setOnClickListener(new MeshRefreshClickListener(this, 0));
                }

                ImageView updateButton = (ImageView) view.findViewById(R.id.blue_header_update);
                // The update button is not null-checked, so the layout must contain
                // blue_header_update.
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setOnClickListener(new MeshRefreshClickListener(this, 1));
                this.setApplyAllEnabled(true);
                return view;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }

    /**
     * data must be non-null but is ignored. Every call posts a new RefreshTabEvent, whatever tab
     * is selected.
     */
    @Override
    public final void updateUI(Map data) {
        Intrinsics.checkNotNullParameter(data, "data");
        EventBus.getDefault().post(new RefreshTabEvent());
    }
}
