package ru.raltaria.snr.cpeconfig;

import app.ui.Tagged;

import activity.ActivityCallbacks;

import lifecycle.LifecycleCallbacks;

import owner.Owner;

/**
 * Has no members of its own. It combines five callback interfaces into one abstract type.
 */
public abstract class BaseCallbacks
		implements ActivityCallbacks,
		LifecycleCallbacks,
		Owner,
		Tagged,
		LogInFragment.LogInListener {
}
