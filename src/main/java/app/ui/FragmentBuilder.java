/*
 * Collects what a fragment component needs, the activity component at construction and the
 * fragment through fragment(), which returns this so the call chains into build(), where a new
 * ScreenComponent is made.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builds the fragment component (ScreenComponent) inside an activity component.
 */
public final class FragmentBuilder implements FragmentComponentBuilder {
    /**
     * Parent passed to each ScreenComponent that build() creates.
     */
    public final RequestFactory activityComponent;
    public Fragment fragment;

    public FragmentBuilder(RequestFactory activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public final FragmentComponent build() {
        return new ScreenComponent(this.activityComponent);
    }
}
