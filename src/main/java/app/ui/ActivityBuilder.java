/*
 * Supplies the activity-level component to Hilt. activity() records the activity and returns the
 * same builder for chaining, and build() then creates a RequestFactory from the app and retained
 * components given to the constructor. Each call to build() makes a new factory.
 */
package app.ui;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component (RequestFactory) inside a retained component.
 */
public final class ActivityBuilder implements ActivityComponentBuilder {
    public final AppComponent host;
    public final ClientProvider retained;
    public Activity activity;

    public ActivityBuilder(AppComponent host, ClientProvider retained) {
        this.host = host;
        this.retained = retained;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new RequestFactory(this.host, this.retained);
    }
}
