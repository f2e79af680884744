/*
 * Two-level composable lambda selected by kind. Kind 0 wraps a new kind 1 instance with y0.f_2.c
 * under a fixed key and hands it to n0.s_2.a. Kind 1 reads the view model's connectedDevice and
 * expectedNumber through q0.d_2.t and passes the connected service and a stored CpeActionCoroutine
 * to q0.d_2.e. It then hands openNextScreen, openSettings and quitApp references to
 * HomeScreenComposables.homeScreen. Each lambda and reference is stored in the composer and
 * rebuilt only when the composer's f or h checks return true or the slot holds q0.l_2.a.
 */
package app.discovery;

import app.device.MdnsServiceItem;
import app.network.CpeActionCoroutine;
import app.ui.HomeScreenComposables;

import q0.b2_2;
import q0.n0_2;
import q0.s0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final int kind;
    /**
     * The HomeFragment whose view model and methods both kinds use.
     */
    public final HomeFragment viewModel;

    public ScreenContent(HomeFragment viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object changedState) {
        int kind = this.kind;
        q0.o_2 composable = (q0.o_2) composer;
        switch (kind) {
            case 0: {
                int changed = ((Integer) changedState).intValue();
                // Only when the low two bits of changed equal 2 and x() is true does it call L()
                // instead of building content. For example, changed 6 gives 6 & 3 = 2 and defers
                // to x(), while changed 3 always builds.
                if ((changed & 3) == 2 && composable.x()) {
                    composable.L();
                } else {
                    ScreenContent composeLambda = new ScreenContent(this.viewModel, 1);
                    n0.s_2.a(null, null, null, y0.f_2.c(-1726796796, composeLambda, composable), composable, 3072);
                }
                return Unit.INSTANCE;
            }
            default: {
                int changed = ((Integer) changedState).intValue();
                if ((changed & 3) == 2 && composable.x()) {
                    composable.L();
                } else {
                    HomeFragment fragment = this.viewModel;
                    b2_2 connectedDevice = q0.d_2.t(fragment.getMainViewModel().connectedDevice, composable);
                    s0_2 expectedNumber = q0.d_2.t(fragment.getMainViewModel().expectedNumber, composable);
                    Object connectedServiceValue = connectedDevice.getValue();
                    // The current value of connectedDevice, read on this pass.
                    MdnsServiceItem connectedService = (MdnsServiceItem) connectedServiceValue;

                    // Single bars make all three checks run on every pass. The lambda is rebuilt
                    // when any check is true or the slot still holds the sentinel q0.l_2.a, as on
                    // the first pass; otherwise the value from G() is reused.
                    boolean changedInvalid = composable.f(connectedDevice) | composable.f(expectedNumber) | composable.h(fragment);
                    Object invalidObject = composable.G();
                    n0_2 invalidKey = q0.l_2.a;
                    if (changedInvalid || invalidObject == invalidKey) {
                        Object composeLambda = new CpeActionCoroutine(connectedDevice, fragment, expectedNumber, null, 2);
                        composable.Z(composeLambda);
                        invalidObject = composeLambda;
                    }

                    q0.d_2.e(connectedService, (Function2) invalidObject, composable);

                    DiscoveryViewModel viewModel = fragment.getMainViewModel();
                    boolean changedNavigate = composable.h(fragment);
                    Object navigateObject = composable.G();
                    if (changedNavigate || navigateObject == invalidKey) {
                        // Each reference binds the fragment to a method name and JVM signature and
                        // is stored with Z, so later passes reuse it while h(fragment) is false.
                        c.a0_2 reference = new c.a0_2(0, fragment, HomeFragment.class, "openNextScreen", "openNextScreen()V", 0, 0, 9);
                        composable.Z(reference);
                        navigateObject = reference;
                    }

                    Function0 navigateEvent = (Function0) navigateObject;

                    boolean changedSettings = composable.h(fragment);
                    Object settingsObject = composable.G();
                    if (changedSettings || settingsObject == invalidKey) {
                        c.a0_2 reference = new c.a0_2(0, fragment, HomeFragment.class, "openSettings", "openSettings()V", 0, 0, 10);
                        composable.Z(reference);
                        settingsObject = reference;
                    }

                    Function0 settingsEvent = (Function0) settingsObject;

                    boolean changedQuit = composable.h(fragment);
                    Object quitObject = composable.G();
                    if (changedQuit || quitObject == invalidKey) {
                        quitObject = new c.a0_2(0, fragment, HomeFragment.class, "quitApp", "quitApp()V", 0, 0, 11);
                        composable.Z(quitObject);
                    }

                    Function0 quitEvent = (Function0) quitObject;

                    int composerFlag = 0;
                    // composerFlag 0 is passed as the changed flags.
                    HomeScreenComposables.homeScreen(viewModel, navigateEvent, settingsEvent, quitEvent, composable, composerFlag);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
