package app.ui;

import java.util.Collections;
import java.util.Map;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

public final class RequestFactory implements DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, MarkerInterface {
    public final AppComponent store;
    public final ClientProvider config;
    public final RequestFactory self = this;

    public RequestFactory(AppComponent appComponent, ClientProvider clientProvider) {
        this.store = appComponent;
        this.config = clientProvider;
    }

    /**
     * All four keys are set to TRUE, so the map is never empty here and the unmodifiable branch is
     * always taken.
     */
    public final t.a_2 a() {
        v.b_2 builder = new v.b_2(1);
        Boolean bool = Boolean.TRUE;
        Map keys = builder.a;
        keys.put("rd.w", bool);
        keys.put("sd.z", bool);
        keys.put("cd.o6", bool);
        keys.put("vd.m", bool);
        Map map = keys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(keys);
        return new t.a_2(LazyClassKeyMap.of(map), new j0.ConfigHolder(8, this.store, this.config));
    }
}
