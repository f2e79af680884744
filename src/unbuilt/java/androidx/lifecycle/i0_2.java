/*
 * Runnable that holds an integer kind and a target object; run switches on the kind to carry out
 * one of many unrelated deferred actions on that target. Each case casts the target to the type it
 * expects, so a kind paired with the wrong target fails with ClassCastException only when run
 * executes. Kinds 0 to 25 have their own branches and every other kind treats the target as a
 * WebView. Both fields are final, so one instance, such as the one held by l0_2, can be posted to
 * and removed from a Handler any number of times.
 */
package androidx.lifecycle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import actions.TaskCallback;
import activity.Flusher;
import activity.PendingRunner;
import app.coroutines.LinkState;
import buffers.ObjectVector;
import org.greenrobot.eventbus.EventBus;
import bus.MessageToastRunnable;
import capture.CaptureTracker;
import data.EventDatabase;
import dispatch.Dispatcher;
import drag.DragHelper;
import emoji.FontMetadataLoader;
import emojiutil.EmojiUtils;
import fields.IconStateHolder;
import fields.ProgressAnimHolder;
import fontprovider.FontEntry;
import fonts.TypefaceSupport;
import helpers.SharedHelper;
import input.InputCommand;
import input.InputCommandQueue;
import io.FileMapping;
import keyboard.KeyboardHost;
import loading.LoadCallback;
import maps.IntKeyMap;
import navigation.NavigationSync;
import pending.DeferredUpdate;
import recreate.RecreateHelper;
import recreate.RecreationCallbacks;
import semantics.PropertyConfig;
import semantics.PropertyKey;
import semantics.PropertyKeys;
import semantics.TreeNode;
import sheet.StateSettler;
import shared.ValueTriple;
import app.support.SupportUtils;
import tasks.TaskQueue;
import text.StyledText;
import trace.TraceSupport;
import typefaces.TypefaceFactory;
import ui.LayoutHost;
import ui.NodeEntry;
import ui.NodeSnapshot;
import ui.OwnerView;
import app.ui.AnimateImageEvent;
import app.ui.DevicesAdapter;
import app.webview.HideSplashCallback;
import app.webview.WebViewFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.CredFragment2;
import ru.raltaria.snr.cpeconfig.LogInFragment;
import ru.raltaria.snr.cpeconfig.MainActivity;
import ru.raltaria.snr.cpeconfig.PortFwdMainEditFragment;
import ru.raltaria.snr.cpeconfig.SyslogTabLogFragment;
import ru.raltaria.snr.cpeconfig.WizardFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class i0_2 implements Runnable {
    /**
     * Selects which branch of run executes and is fixed at construction.
     */
    public final int b;
    /**
     * The object the chosen branch casts and acts on; kind 22 accepts null, and other branches
     * check nested fields for null or dereference the target directly.
     */
    public final Object m;

    public i0_2(int kind, Object target) {
        b = kind;
        m = target;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0: {
                l0_2 owner = (l0_2) this.m;
                LifecycleRegistry registry = owner.q;
                // ON_PAUSE is dispatched only when the resume count m is zero, and n records it so
                // that l0_2.b emits ON_RESUME on the next first resume.
                if (owner.m == 0) {
                    owner.n = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP also needs the count b at zero and n set, either by the pause just above
                // or from its initial true; with m=0 and b=0 both events go out in one run, and o
                // records the stop.
                if (owner.b == 0 && owner.n) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.o = true;
                }
                return;
            }
            case 1: {
                ValueTriple triple = (ValueTriple) this.m;
                NavigationSync navigationSync = (NavigationSync) triple.first;
                // A null first slot makes this a no-op; the second and third slots are passed as
                // the two NavigationView arguments, together with true.
                if (navigationSync != null) {
                    navigationSync.update((NavigationView) triple.second, (NavigationView) triple.third, true);
                }
                return;
            }
            case 2: {
                PendingRunner pendingRunner = (PendingRunner) this.m;
                Runnable runnable = pendingRunner.action;
                // The action runs at most once per assignment because it is cleared after running;
                // if it throws, the field stays set.
                if (runnable != null) {
                    runnable.run();
                    pendingRunner.action = null;
                }
                return;
            }
            case 3:
                Flusher.flush((Flusher) this.m);
                return;
            case 4: {
                OwnerView ownerView = (OwnerView) this.m;
                // The pending flag is cleared first, so it is already false when dispatchHover
                // runs, and also when the check below throws.
                ownerView.hoverExitPending = false;
                MotionEvent motionEvent = ownerView.hoverEvent;
                Intrinsics.checkNotNull(motionEvent);
                // The stored event must still have masked action 10 (ACTION_HOVER_EXIT); any other
                // action throws IllegalStateException instead of being dispatched.
                if (motionEvent.getActionMasked() != 10) {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
                }
                ownerView.dispatchHover(motionEvent);
                return;
            }
            case 5: {
                LayoutHost layoutHost = (LayoutHost) this.m;
                // Layout runs before the semantics check so the check sees this pass's layout;
                // each step has its own trace section, closed in finally so that an exception
                // still ends it.
                Trace.beginSection("measureAndLayout");
                try {
                    layoutHost.owner.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    layoutHost.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // The dirty flag is reset only after both steps return; if either one throws, the
                // flag stays set.
                layoutHost.semanticsDirty = false;
                return;
            }
            case 6:
                ((ValueAnimator) this.m).start();
                return;
            case 7: {
                CredFragment2 credFragment2 = (CredFragment2) this.m;
                // The event is posted only while the progress view field is bound, and it names
                // the restart progress view and the SSH login button within the fragment's current
                // view.
                if (credFragment2.ivProgress != null) {
                    EventBus.getDefault().post(new AnimateImageEvent(R.id.restart_progress, Boolean.FALSE, R.id.fragment_ssh_cred_login_button, null, credFragment2.getView(), 40));
                }
                return;
            }
            case 8:
                // Posts the bundle to the default EventBus through SupportUtils, tagged with the
                // tabs fragment's name.
                SupportUtils.postEvent("DevicesTabsFragment2", 2, (Bundle) this.m, 4, EventBus.getDefault());
                return;
            case 9:
                ((DevicesAdapter) this.m).refresh();
                return;
            case 10: {
                LogInFragment logInFragment = (LogInFragment) this.m;
                // Posts the same kind of event as kind 7 but names the connect button, and checks
                // no field first.
                EventBus.getDefault().post(new AnimateImageEvent(R.id.restart_progress, Boolean.FALSE, R.id.button_connect, null, logInFragment.getView(), 40));
                return;
            }
            case 11: {
                MainActivity mainActivity = (MainActivity) this.m;
                int i = MainActivity.INITIAL_FLAGS;
                // Does nothing when the activity has no drawer_layout view or when its start-edge
                // drawer (gravity 8388611, Gravity.START) is missing or closed.
                View findViewById = mainActivity.findViewById(R.id.drawer_layout);
                if (findViewById != null) {
                    DrawerLayout drawerLayout = (DrawerLayout) findViewById;
                    View findDrawerWithGravity = drawerLayout.findDrawerWithGravity(8388611);
                    if (findDrawerWithGravity != null ? DrawerLayout.isDrawerOpen(findDrawerWithGravity) : false) {
                        // The layout is looked up again before closing; closeDrawer animates
                        // because of true, and the exception is thrown only if this second lookup
                        // finds no start drawer.
                        View findViewById2 = mainActivity.findViewById(R.id.drawer_layout);
                        if (findViewById2 != null) {
                            DrawerLayout drawerLayout2 = (DrawerLayout) findViewById2;
                            View findDrawerWithGravity2 = drawerLayout2.findDrawerWithGravity(8388611);
                            if (findDrawerWithGravity2 != null) {
                                drawerLayout2.closeDrawer(findDrawerWithGravity2, true);
                                return;
                            } else {
                                throw new IllegalArgumentException("No drawer view found with gravity ".concat(DrawerLayout.gravityToString(8388611)));
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                PortFwdMainEditFragment portFwdMainEditFragment = (PortFwdMainEditFragment) this.m;
                // Disables the save button when it is bound, then calls setUpdating(false), which
                // runs even when the button is null.
                View view = portFwdMainEditFragment.btSave;
                if (view != null) {
                    view.setEnabled(false);
                }
                portFwdMainEditFragment.setUpdating(false);
                return;
            }
            case 13: {
                // Acts only when the scroll view is bound; it then needs a child at index 0 and
                // passes that child's height.
                NestedScrollView nestedScrollView = ((SyslogTabLogFragment) this.m).svScroll;
                if (nestedScrollView != null) {
                    nestedScrollView.u(0, false, nestedScrollView.getChildAt(0).getHeight());
                }
                return;
            }
            case 14: {
                // Moves focus to the Next button when it is bound.
                View view2 = ((WizardFragment) this.m).btNext;
                if (view2 != null) {
                    view2.requestFocus();
                }
                return;
            }
            case 15:
                ((com.google.android.material.timepicker.e_2) this.m).l();
                return;
            case 16: {
                // All the work runs only when the tracker is enabled: lay out the view, sync and
                // diff the semantics root against previousRoot, report text changes, then replace
                // the stored snapshots; when the tracker is disabled, nothing changes,
                // checkPending included.
                CaptureTracker tracker = (CaptureTracker) this.m;
                boolean enabled = tracker.isEnabled();
                IntKeyMap previousNodes = tracker.previousNodes;
                OwnerView trackedView = tracker.view;
                if (enabled) {
                    // Layout runs first so that the semantics root read below reflects the current
                    // layout.
                    trackedView.measureAndLayout(true);
                    tracker.syncWithSnapshot(trackedView.getSemanticsOwner().rootNode(), tracker.previousRoot);
                    tracker.diffWithSnapshot(trackedView.getSemanticsOwner().rootNode(), tracker.previousRoot);
                    IntKeyMap current = tracker.currentNodes();
                    int[] keys = current.keys;
                    long[] metadata = current.metadata;
                    // lastGroup is the last metadata word the walk visits; with fewer than two
                    // words it falls below zero and the walk is skipped.
                    int lastGroup = metadata.length - 2;
                    // Walk the occupied slots of the current node map, eight per metadata word.
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // Only words that pass this mask test are scanned slot by slot; the
                            // rest are skipped without reading keys.
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // Eight slots are read per word, except seven in the last group:
                                // with lastGroup 2, group 0 gives ~(-2)=1, 1>>>31=0, count 8;
                                // group 2 gives ~0=-1, -1>>>31=1, count 7.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A low byte under 128 marks a filled slot, and its key sits
                                    // at group*8+slot, so group 1 slot 3 reads keys[11]; shifting
                                    // by 8 then brings the next slot's byte into place.
                                    if ((slots & 0xffL) < 128L) {
                                        int key = keys[(group << 3) + slot];
                                        // previous is the snapshot stored for this key by the last
                                        // run, or null when the node is new.
                                        NodeSnapshot previous = (NodeSnapshot) previousNodes.get(key);
                                        NodeEntry entry = (NodeEntry) current.get(key);
                                        TreeNode node;
                                        if (entry != null) {
                                            node = entry.node;
                                        } else {
                                            node = null;
                                        }
                                        // A key that is present but has no entry node aborts
                                        // through the helper followed by throw null.
                                        if (node == null) {
                                            android.support.v4.media.session.a_2.J("no value for specified key");
                                            throw null;
                                        }
                                        int nodeId = node.id;
                                        PropertyConfig config = node.config;
                                        LinkedHashMap props = config.props;
                                        // A node with no earlier snapshot reports its text once; a
                                        // known node reports only when the first text element has
                                        // changed.
                                        if (previous == null) {
                                            for (Map.Entry property : (Iterable<Map.Entry>) config) {
                                                Object propertyKey = property.getKey();
                                                PropertyKey textKey = PropertyKeys.TEXT;
                                                if (Intrinsics.areEqual(propertyKey, textKey)) {
                                                    Object value = props.get(textKey);
                                                    if (value == null) {
                                                        value = null;
                                                    }
                                                    List list = (List) value;
                                                    // Only the first element of the text list is
                                                    // reported; a missing list becomes the string "null"
                                                    // through String.valueOf, and an empty list makes
                                                    // CollectionsKt.first throw NoSuchElementException.
                                                    tracker.notifyTextChanged(nodeId, String.valueOf(list != null ? (StyledText) CollectionsKt.first(list)
                                                            : null));
                                                }
                                            }
                                        } else {
                                            for (Map.Entry property : (Iterable<Map.Entry>) config) {
                                                PropertyKey propertyKey = (PropertyKey) property.getKey();
                                                PropertyKey textKey = PropertyKeys.TEXT;
                                                if (Intrinsics.areEqual(propertyKey, textKey)) {
                                                    Object oldValue = previous.config.props.get(textKey);
                                                    if (oldValue == null) {
                                                        oldValue = null;
                                                    }
                                                    List oldList = (List) oldValue;
                                                    StyledText oldText = oldList != null ? (StyledText) CollectionsKt.first(oldList) : null;
                                                    Object newValue = props.get(textKey);
                                                    if (newValue == null) {
                                                        newValue = null;
                                                    }
                                                    List newList = (List) newValue;
                                                    StyledText newText;
                                                    if (newList != null) {
                                                        newText = (StyledText) CollectionsKt.first(newList);
                                                    } else {
                                                        newText = null;
                                                    }
                                                    // The old and new first elements are compared with
                                                    // equals, so unchanged text, or null on both sides,
                                                    // sends no notification.
                                                    if (!Intrinsics.areEqual(oldText, newText)) {
                                                        tracker.notifyTextChanged(nodeId, String.valueOf(newText));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    slots >>= 8;
                                }
                                // A count below eight means the last group has just been scanned,
                                // so the walk ends.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // previousNodes is rebuilt from scratch so that keys of nodes that have
                    // disappeared do not carry into the next comparison.
                    previousNodes.clear();
                    IntKeyMap updated = tracker.currentNodes();
                    int[] updatedKeys = updated.keys;
                    Object[] values = updated.values;
                    long[] updatedMetadata = updated.metadata;
                    // Same metadata walk as above; here each current entry is copied into a fresh
                    // snapshot under its key.
                    int lastUpdatedGroup = updatedMetadata.length - 2;
                    if (lastUpdatedGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = updatedMetadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                int slotCount = 8 - (~(group - lastUpdatedGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        int index = (group << 3) + slot;
                                        int key = updatedKeys[index];
                                        NodeEntry entry = (NodeEntry) values[index];
                                        // Each snapshot pairs the node with the current node map
                                        // as it is fetched at this point.
                                        previousNodes.set(key, new NodeSnapshot(entry.node, tracker.currentNodes()));
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastUpdatedGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // The new root snapshot becomes the baseline for the next run's sync and diff,
                    // and checkPending is cleared only on this enabled path.
                    tracker.previousRoot = new NodeSnapshot(trackedView.getSemanticsOwner().rootNode(), tracker.currentNodes());
                    tracker.checkPending = false;
                }
                return;
            }
            case 17: {
                TaskQueue taskQueue = (TaskQueue) this.m;
                // The queue's executor must be a Dispatcher that is also an EventDatabase; a
                // kind-11 TaskCallback wrapping the queue is enqueued on it.
                Dispatcher dispatcher = (Dispatcher) taskQueue.executor;
                TaskCallback taskCallback = new TaskCallback(11, taskQueue);
                ((EventDatabase) dispatcher).enqueue(taskCallback);
                return;
            }
            case 18: {
                StateSettler settler = (StateSettler) this.m;
                // posted is cleared before anything else, so continueSettling below starts from
                // the not-posted state.
                settler.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settler.behavior;
                DragHelper dragHelper = sideSheetBehavior.t;
                // Settling continues toward targetState while the drag helper is still settling;
                // otherwise targetState is applied only when s equals 2.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settler.continueSettling(settler.targetState);
                } else if (sideSheetBehavior.s == 2) {
                    sideSheetBehavior.w(settler.targetState);
                }
                return;
            }
            case 19:
                ((IconStateHolder) this.m).setActive(true);
                return;
            case 20: {
                ProgressAnimHolder progressAnimHolder = (ProgressAnimHolder) this.m;
                // The popup's current showing state drives animate and is saved to wasShowing
                // afterwards, so wasShowing still holds the previous state while animate runs.
                boolean isPopupShowing = progressAnimHolder.popup.isPopupShowing();
                progressAnimHolder.animate(isPopupShowing);
                progressAnimHolder.wasShowing = isPopupShowing;
                return;
            }
            case 21:
                DeferredUpdate.execute((DeferredUpdate) this.m);
                return;
            case 22: {
                Runnable runnable2 = (Runnable) this.m;
                // A null target is allowed and does nothing.
                if (runnable2 != null) {
                    runnable2.run();
                }
                return;
            }
            case 23: {
                // Drains every queued input command in one pass, folding them into at most one
                // restartInput call and at most one show or hide of the keyboard.
                InputCommandQueue commandQueue = (InputCommandQueue) this.m;
                ValueTriple host = commandQueue.host;
                commandQueue.scheduledFrame = null;
                ObjectVector commands = commandQueue.commands;
                int size = commands.size;
                Boolean startInput = null;
                Boolean showKeyboard;
                // When the queue is empty, startInput and showKeyboard both stay null, so nothing
                // below acts.
                if (size > 0) {
                    Object[] content = commands.content;
                    showKeyboard = null;
                    int index = 0;
                    do {
                        InputCommand command = (InputCommand) content[index];
                        int ordinal = command.ordinal();
                        // Ordinal 0 starts input and shows the keyboard, and ordinal 1 stops input
                        // and hides it; ordinals 2 and 3 only set show or hide, and are ignored
                        // once an earlier command stopped input. Later commands override earlier
                        // ones, so the ordinals [1, 2] leave both values false: hide, then
                        // restart.
                        if (ordinal == 0) {
                            showKeyboard = Boolean.TRUE;
                            startInput = showKeyboard;
                        } else if (ordinal == 1) {
                            showKeyboard = Boolean.FALSE;
                            startInput = showKeyboard;
                        } else if ((ordinal == 2 || ordinal == 3) && !Intrinsics.areEqual(startInput, Boolean.FALSE)) {
                            showKeyboard = command == InputCommand.ShowKeyboard;
                        }
                    } while (++index < size);
                } else {
                    showKeyboard = null;
                }
                // The queue is emptied before any manager call, so the commands are consumed even
                // if a call below throws.
                commands.clear();
                // When input starts it is restarted before the keyboard is shown; when it stops it
                // is restarted after the keyboard is hidden.
                if (Intrinsics.areEqual(startInput, Boolean.TRUE)) {
                    ((InputMethodManager) ((Lazy) host.second).getValue()).restartInput((View) host.first);
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((LinkState) ((KeyboardHost) host.third).controller).showKeyboard();
                    } else {
                        ((LinkState) ((KeyboardHost) host.third).controller).hideKeyboard();
                    }
                }
                if (Intrinsics.areEqual(startInput, Boolean.FALSE)) {
                    ((InputMethodManager) ((Lazy) host.second).getValue()).restartInput((View) host.first);
                }
                return;
            }
            case 24: {
                Activity activity = (Activity) this.m;
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing()) {
                    Handler mainHandler = RecreateHelper.mainHandler;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, the platform recreate is called directly.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // Before API 28 the activity is relaunched through the activity thread when possible.
                        if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null)
                                && (RecreateHelper.altStopMethod != null || RecreateHelper.stopMethod != null)) {
                            // On 26 and 27 the reflective relaunchMethod is required, and every
                            // pre-28 level also needs one of the two stop methods; without them
                            // control drops to the plain recreate at the end.
                            try {
                                // A null token or a null activity thread leaves the try without
                                // returning, which also ends in the plain recreate.
                                Object token = RecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                        // The callbacks are registered before the relaunch and a
                                        // kind-25 runnable is posted with them and the token; the
                                        // kind-26 runnable in finally is posted whether or not the
                                        // relaunch throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new MessageToastRunnable(25, callbacks, token));
                                        boolean relaunchThroughThread = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (relaunchThroughThread) {
                                                // The reflective call receives the activity thread
                                                // and the token, plus nulls, zero and false flags;
                                                // other pre-28 levels call the platform recreate
                                                // here instead.
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null,
                                                        Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            mainHandler.post(new MessageToastRunnable(26, application, callbacks));
                                        }
                                        // Returning here keeps the fallback below from recreating
                                        // the activity a second time.
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // falls back to a plain recreate below
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            }
            case 25: {
                FontMetadataLoader loader = (FontMetadataLoader) this.m;
                // The method returns early when the callback is already gone, and cleanUp is not
                // called on that path.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    // retrieveFontInfo runs outside the lock, and any throwable from here down
                    // reaches onFailed through the outer catch.
                    FontEntry font = loader.retrieveFontInfo();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {}
                    }
                    // Any result code other than 0 becomes a RuntimeException carrying that code,
                    // which the outer catch passes to onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    TaskQueue metadataRepo;
                    try {
                        int traceState = TraceSupport.state;
                        // Trace sections nest: typeface creation and metadata-repository creation
                        // each open and close their own section inside this outer one.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        SharedHelper helper = loader.helper;
                        Context context = loader.context;
                        helper.getClass();
                        // A one-element array holds the retrieved font, so the typeface is built
                        // from that font alone.
                        FontEntry[] fonts = new FontEntry[]{font};
                        TypefaceFactory factory = TypefaceSupport.impl;
                        EmojiUtils.beginTrace("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceSupport.impl.createFromFontInfo(context, fonts, 0);
                        } catch (Throwable e) {
                            Trace.endSection();
                            throw e;
                        }
                        Trace.endSection();
                        MappedByteBuffer buffer = FileMapping.mapFile(loader.context, font.uri);
                        // Both the mapped font file and the typeface are required, and either one
                        // being null fails the load.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The result pairs the typeface with the metadata read from the mapped
                            // buffer.
                            metadataRepo = new TaskQueue(typeface, EmojiUtils.readMetadata(buffer));
                        } catch (Throwable e) {
                            int state = TraceSupport.state;
                            Trace.endSection();
                            throw e;
                        }
                        Trace.endSection();
                    } catch (Throwable e) {
                        int state = TraceSupport.state;
                        Trace.endSection();
                        throw e;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock; if it has been cleared since the
                    // early check, no notification is sent, but cleanUp still runs.
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable e) {
                    // Failures, including a result code that is not OK, go to onFailed under the
                    // same lock and are followed by cleanUp.
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            }
            default: {
                // Any kind outside 0 to 25, negative ones included, lands here and treats the
                // target as a WebView.
                WebView webView = (WebView) this.m;
                SharedHelper companion = WebViewFragment.Companion;
                try {
                    // The script calls a page-side splash-hiding function when it exists and
                    // returns a status string (hidden, not found or an error message) to
                    // HideSplashCallback; an exception from the call is logged through Timber and
                    // not rethrown.
                    webView.evaluateJavascript("(function() {\n    try {\n        if (typeof SNR !== 'undefined' && SNR.Utils && typeof SNR.Utils.HideSplash === 'function') {\n            SNR.Utils.HideSplash();\n            return 'splash_hidden';\n        }\n        return 'snr_not_found';\n    } catch (e) {\n        return 'error: ' + e.message;\n    }\n})();", new HideSplashCallback());
                } catch (Exception e) {
                    Timber.e(e, "cpeconfig: ".concat("failed to hide router loading animation"));
                }
                return;
            }
        }
    }
}
