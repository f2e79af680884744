package ru.raltaria.snr.cpeconfig;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import app.coroutines.LinkState;

import app.ui.AppComponent;
import app.ui.CrashHandler;

import com.google.android.gms.internal.measurement.h3_2;

import components.LazyComponent;

import datacollection.CollectionSettings;

import deferred.DeferredTask;

import java.util.Locale;

import logging.LogTree;

import provider.ComponentProvider;

import reporting.ErrorReporter;
import timber.log.Timber;

/**
 * Application subclass that also serves as the app's ComponentProvider; getComponent() hands out
 * the same LazyComponent that init() touches.
 */
public final class CPEConfig extends Application implements ComponentProvider {
    public boolean initialized = false;
	public final LazyComponent component = new LazyComponent(new LinkState(3, this));
	public final h3_2 measurement = new h3_2(8);
    public boolean enabled = true;

	/**
	 * Application.onCreate runs from here, not from onCreate, so anything needing it must come
	 * after init(). The component get() call happens only on the first init().
	 */
	public final void init() {
		if (!initialized) {
			initialized = true;
			((AppComponent) component.get()).getClass();
		}
		super.onCreate();
	}

	@Override
	public final Object getComponent() {
		return component.get();
	}

	@Override
    public final void onCreate() {
		init();
        Timber.Forest logger = Timber.Forest;
		// Planted before any logging below, so the info calls at the end of onCreate go through
		// this tree.
		logger.plant(new LogTree());

		ErrorReporter errorReporter = ErrorReporter.getInstance();
        CollectionSettings settings = errorReporter.core.settings;
        Boolean value = true;

        // Locks are always taken settings first, then settings.lock; any other code taking both
        // must use the same order.
        synchronized (settings) {
        	settings.deferred = false;
        	settings.enabledOverride = value;

        	SharedPreferences.Editor editor = ((SharedPreferences) settings.prefs).edit();
        	editor.putBoolean("firebase_crashlytics_collection_enabled", true);
        	// apply() writes the preference asynchronously; the in-memory fields above take effect
        	// at once.
        	editor.apply();

        	synchronized (settings.lock) {
        		// collecting changes only when it disagrees with shouldCollect(); a repeated pass
        		// leaves it as is.
        		if (settings.shouldCollect()) {
        			if (!settings.collecting) {
        				((DeferredTask) settings.collector).setDelegate(null);
        				settings.collecting = true;
        			}
        		} else if (settings.collecting) {
        			settings.collector = new DeferredTask();
        			settings.collecting = false;
        		}
        	}
        }

		new CrashHandler();

        String brand = Build.BRAND;
        logger.i("Build.BRAND %s", Build.BRAND);
        logger.i("Build.FINGERPRINT %s", Build.FINGERPRINT);
		Locale locale = Locale.getDefault();
		String lowerCase = brand.toLowerCase(locale);
		if (!lowerCase.equals("android")) {
			lowerCase.equals("generic");
		}

	}
}
