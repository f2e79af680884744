/*
 * Abstract type with no members of its own that merges several Hilt and Dagger entry-point and
 * component interfaces with Tagged into one supertype, so any concrete subclass must satisfy all
 * of them.
 */
package ru.raltaria.snr.cpeconfig;

import app.ui.Tagged;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseCallbacks
		implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
		FragmentGetContextFix.FragmentGetContextFixEntryPoint,
		GeneratedComponent,
		Tagged,
		dagger.hilt.components.SingletonComponent {
}
