/*
 * A startup task type with no members of its own.
 */
package androidx.lifecycle;

import startup.StartupTask;

public final class k_2 implements StartupTask {}
