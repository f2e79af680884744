/*
 * Application subclass that supplies the app-wide component and sets up logging and crash
 * reporting at start. onCreate calls init, which forces the lazily built component once and then
 * runs Application.onCreate. It then plants a LogTree in Timber, turns on Crashlytics collection,
 * creates a CrashHandler and logs the device brand and fingerprint. getComponent returns that same
 * lazy component to callers.
 */
package ru.raltaria.snr.cpeconfig;

import android.app.Application;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.coroutines.LinkState;

import app.ui.AppComponent;
import app.ui.CrashHandler;

import config.AppContainer;

import components.LazyComponent;



import java.util.Locale;

import logging.LogTree;

import provider.ComponentProvider;

import timber.log.Timber;

public final class CPEConfig extends Application implements ComponentProvider {
    public boolean initialized = false;
	/**
	 * Built only on first get(); init forces that during onCreate, and getComponent reuses the
	 * same instance afterwards.
	 */
	public final LazyComponent component = new LazyComponent(new LinkState(3, this));
	public final AppContainer measurement = new AppContainer(this);
	/**
	 * This and the next three fields all refer to the one AppContainer held in measurement, not
	 * separate instances.
	 */
	public final AppContainer container = measurement;
	public final AppContainer appContainer = measurement;
	public final AppContainer stateContainer = measurement;
	public final AppContainer repository = measurement;
    public boolean enabled = true;

	/**
	 * The initialized flag limits the forced component creation to the first call, but
	 * super.onCreate still runs on every call.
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
		logger.plant(new LogTree());

		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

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
