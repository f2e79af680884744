package provider;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the Application. Hilt's activity and fragment component managers find the
 * application component through GeneratedComponentManager, so generatedComponent() hands out the
 * same component as getComponent().
 */
public interface ComponentProvider extends GeneratedComponentManager<Object> {
    Object getComponent();

    @Override
    default Object generatedComponent() {
        return getComponent();
    }
}
