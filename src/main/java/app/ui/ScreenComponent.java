/*
 * The fragment-level Hilt component for the screens that use it. It implements each screen's
 * injector interface, and those interfaces have no fields to fill. It keeps the activity component
 * it was created from and forwards the view-model factory request there, so each fragment gets the
 * activity's factory.
 */
package app.ui;

import app.discovery.ButtonHolder;
import app.webview.WebViewComponent;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component of the Hilt screens (HomeFragment, SavedDevicesFragment,
 * WebViewFragment): hands out the activity's view-model factory.
 */
public final class ScreenComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
        ButtonHolder, SavedDevicesComponent, WebViewComponent {
    public final RequestFactory activityComponent;

    public ScreenComponent(RequestFactory activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
