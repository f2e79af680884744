/*
 * Static helpers for fragment and configuration screens: they turn small integer codes into names
 * or view changes, drive the configuration apply flow for ApplyFragment, and handle short strings,
 * maps, events and resource closing. The apply flow runs on the calling thread and signals
 * progress through the default EventBus. It commits through CpeHelper, clears the matching
 * Router's pending state, then hands UI work to the fragment's views with View.post before
 * navigating on. Codes 1 to 4 in describeFinalState name the same states that applyVisibility acts
 * on.
 */
package app.support;


import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;







import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import ru.raltaria.snr.cpeconfig.ApplyFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router;


import app.ui.AnimateImageEvent;
import app.ui.RouterTasks;
import app.ui.AnimateProgressEvent;
import app.ui.ApplyStateRunnable;
import app.ui.CpeHelper;
import app.ui.ErrorInfo;
import app.ui.ShowFragmentEvent;


import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import org.greenrobot.eventbus.EventBus;

public abstract class SupportUtils {

    /**
     * Maps 1 to NONE, 2 to ADDING and 3 to REMOVING; any other value, zero and negatives included,
     * yields the text "null", not a null reference.
     */
    public static String describeOperation(int operation) {
        if (operation == 1) {
            return "NONE";
        } else if (operation != 2) {
            if (operation != 3) {
                return "null";
            }
            return "REMOVING";
        }
        return "ADDING";
    }

    /**
     * Codes 1 to 4 give REMOVED, VISIBLE, GONE and INVISIBLE, matching applyVisibility's branches;
     * for example, 3 gives GONE here and sets View.GONE there.
     */
    public static String describeFinalState(int finalState) {
        if (finalState == 1) {
            return "REMOVED";
        } else if (finalState != 2) {
            if (finalState != 3) {
                if(finalState != 4) {
                    return "null";
                }

                return "INVISIBLE";
            }
            return "GONE";
        }

        return "VISIBLE";
    }

    /**
     * Codes 1 through 5 map in order to the five names; anything else returns the text "null".
     */
    public static String describeLayoutState(int state) {
        if (state == 1) {
            return "Measuring";
        } else if(state == 2) {
            return "LookaheadMeasuring";
        } else if(state == 3) {
            return "LayingOut";
        } else {
            if(state == 4) {
                return "LookaheadLayingOut";
            }

            if(state != 5) {
                return "null";
            }

            return "Idle";
        }
    }


    /**
     * Converts the Kotlin class to its Java Class and lets the factory build the model with the
     * given extras.
     */
    public static ViewModel getViewModel(ViewModelProvider.Factory provider, KClass modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return provider.create(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }






    public static final void applyVisibility(View view, int state) {
        Intrinsics.checkNotNullParameter(view, "view");
        // After the shift to zero-based, state 1 removes the view, 2 sets VISIBLE (0), 3 sets GONE
        // (8) and 4 sets INVISIBLE (4); any other code does nothing. For example, state 4 gives
        // ordinal 3 and calls setVisibility(4).
        int ordinal = state - 1;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                    }
                    view.setVisibility(8);
                    return;
                } else if (ordinal == 3) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }
                    view.setVisibility(4);
                    return;
                }
            } else {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(0);
                return;
            }
        } else {
            // Removal needs a ViewGroup parent; a detached view is left as it is, without logging.
            ViewParent parent = view.getParent();
            ViewGroup container;
            if (parent instanceof ViewGroup) {
                container = (ViewGroup)parent;
            } else {
                container = null;
            }

            if (container != null) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
                }
                container.removeView(view);
            }
        }

    }

    /**
     * Blocks the calling thread through the commit and a one-second pause, and reaches views only
     * through View.post. If any step throws, busy stays true and the throwable propagates
     * unchanged through sneakyThrow.
     */
    public static final void applyConnectParams(ApplyFragment fragment, Context context, Map changes, ConnectParams cp, long cancelId) {
        try {
            // Boxed once so the animation events before and after the commit both carry the same
            // restart button id.
            Integer restartButtonId = Integer.valueOf(R.id.fragment_restart_button);
            Intrinsics.checkNotNullParameter(changes, "changes");
            Intrinsics.checkNotNullParameter(cp, "cp");
            fragment.busy = true;
            String macAddress = cp.getMacAddress();
            String newSsid = cp.getSsid().toString();
            View pbApply = fragment.pbApply;
            if(pbApply != null) {
                EventBus.getDefault().post(new AnimateProgressEvent(cancelId, pbApply.getId()));
            }

            EventBus.getDefault().post(new AnimateImageEvent(R.id.fragment_restart_progress, Boolean.valueOf(true), restartButtonId, null, fragment.getView(), 40));

            // The start and stop animation events bracket this call, and the stop event is posted
            // whether or not an error came back.
            ErrorInfo error = CpeHelper.commitChanges(context, changes, cp, cancelId);
            EventBus.getDefault().post(new AnimateImageEvent(R.id.fragment_restart_progress, Boolean.FALSE, restartButtonId, null, fragment.getView(), 40));
            if(error != null) {
                View progressImg = fragment.ivProgress;
                // The test compares against null, so postResult is true whenever ivProgress
                // exists, whatever post returns; with an error but no ivProgress, the code
                // continues down the success path.
                boolean postResult = (progressImg != null ? Boolean.valueOf(progressImg.post(new RouterTasks(fragment, context, error, 1))) : null) != null;
                if(postResult) {
                    fragment.busy = false;
                    return;
                }
            }

            HashMap routers = Router.routers;
            Intrinsics.checkNotNullParameter(macAddress, "macAddress");
            // The lookup key is the MAC address read from cp before the commit; when there is no
            // entry, the reset is skipped.
            Router router = (Router)Router.routers.get(macAddress);
            if(router != null) {
                router.resetAllChanges();
                router.resetAllMetas();
                router.resetAllArgs();
            }

            // An empty SSID skips saving credentials; a null SSID would already have failed at
            // toString above.
            if(newSsid.length() > 0) {
                fragment.saveCredentials(context, newSsid);
            }

            View progressImg = fragment.ivProgress;
            if(progressImg != null) {
                progressImg.post(new ApplyStateRunnable(fragment, 4));
            }

            // An interrupt during this pause propagates as InterruptedException, leaving busy
            // true.
            Thread.sleep(1000L);

            fragment.navigateNext();
            fragment.busy = false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }





    public static final String getTextString(EditText editText) {
        // Fails on a null EditText before reading its text.
        Intrinsics.checkNotNull(editText);
        return editText.getText().toString();
    }

    /**
     * For example, prefix "row", 3, "_" and 7 give "row3_7"; a null prefix throws in the
     * StringBuilder constructor.
     */
    public static final String buildKey(String prefix, int first, String separator, int second) {
        return (new StringBuilder(prefix)).append(first).append(separator).append(second).toString();
    }

    /**
     * The fragment is appended through String.valueOf, so its toString forms the middle and a null
     * fragment gives "null".
     */
    public static final String buildKeyWithFragment(String prefix, Fragment fragment, String suffix) {
        return (new StringBuilder(prefix)).append(fragment).append(suffix).toString();
    }

    public static final String concat(String first, String second) {
        return first + second;
    }

    /**
     * Mutates the caller's builder and returns its whole content; for example, "id" plus 5 and ':'
     * leaves the builder as "id5:" and returns that.
     */
    public static final String appendIntAndChar(StringBuilder builder, int value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static final StringBuilder newBuilder3(String first, String second, String third) {
        return (new StringBuilder(first)).append(second).append(third);
    }

    public static final StringBuilder newBuilder5(String first, String second, String third, String fourth, String fifth) {
        return (new StringBuilder(first)).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Each value comes before its key in the argument list; when both keys are equal, the second
     * value overwrites the first.
     */
    public static void putPair(int first, HashMap map, Integer firstKey, int second, Integer secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }

    /**
     * The parameter is already AutoCloseable, so any non-null argument takes the first branch and
     * is closed with close(). A null fails every instanceof test and ends in
     * IllegalArgumentException.
     */
    public static void closeResource(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        }
        else if (closeable instanceof ExecutorService) {
            ((ExecutorService) closeable).shutdown();
        }
        else if(closeable instanceof TypedArray) {
            ((TypedArray)closeable).recycle();
        }
        else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever)closeable).release();
        }
        else if (closeable instanceof MediaDrm) {
            ((MediaDrm)closeable).release();
        }
        else if (closeable instanceof DrmManagerClient) {
            ((DrmManagerClient)closeable).release();
        }
        else {
            if (!(closeable instanceof ContentProviderClient)) {
                throw new IllegalArgumentException();
            }
            ((ContentProviderClient)closeable).release();
        }
    }

    /**
     * Any non-null argument, whatever its type, raises ClassCastException; null passes.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Posts on the bus passed in rather than the default one, so subscribers must be registered on
     * that bus.
     */
    public final static void postEvent(String screenName, int index, Bundle args, int animation, EventBus eventBus) {
        eventBus.post(new ShowFragmentEvent(screenName, index, args, animation));
    }




    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException return
        // type lets callers write throw sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }
}
