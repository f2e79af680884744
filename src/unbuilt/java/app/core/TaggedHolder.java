/*
 * Holds an integer tag and two untyped slots, and the tag decides what the slots contain and which
 * methods apply. The roles are a cross-process file lock (3), crash-report task steps (11 and 12),
 * a persisted installation record (5), colour stops with positions (6), an event-driven state
 * machine over a state flow (7), and key=value entry lists printed by toString (0). Constructors
 * fill first and second for their tag, and each method casts the slots to the types its tag
 * expects, so a method belongs only to holders built for that tag. The record path runs through
 * getPersistedFile into writePersistedData or readPersistedData. The lock path pairs acquireLock
 * with releaseLock.
 */
package app.core;

import app.analytics.TaggedTask;
import app.coroutines.AppState;
import app.loader.internal.ResultCode;
import app.tasks.InsetsListener;
import app.tasks.WindowInsetsHolder;
import app.tasks.WindowInsetsImpl;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import animation.IntEnums;
import availability.ApiAvailability;
import app.wifi.config.FilteringCollector;
import app.wifi.config.ManualConnectionViewModel;
import crash.CrashHandler;
import crash.ReportSender;
import graphics.EdgeInsets;
import host.HostApp;
import installations.InstallationEntry;
import layout.ViewDirection;
import results.FragmentResults;
import saving.SaveScope;
import saving.ValueSaver;
import settings.AppSettings;
import snapshot.EqualityPolicy;
import snapshot.StateFactory;
import states.ActiveState;
import states.AlternateEvent;
import states.AlternateState;
import states.FailedState;
import states.FailureEvent;
import states.IdleState;
import states.ResetEvent;
import states.ResultEvent;
import states.ResultState;
import states.ReturnEvent;
import states.SettingsItem;
import states.StartEvent;
import task.PendingTask;
import task.TaskStep;
import taskutil.TaskUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TaggedHolder implements Flow, TaskStep, ValueSaver, InsetsListener {
    /**
     * Selects the role of this holder; each constructor sets it, and process and toString branch
     * on it.
     */
    public int tag;
    /**
     * First payload slot, whose type depends on tag, such as a FileChannel, an entry list, a
     * colour array or the state flow.
     */
    public Object first;
    /**
     * Second payload slot, paired with first, such as the FileLock, the owner whose class name
     * toString prints, or a positions array.
     */
    public Object second;

    /**
     * Stores the tag and both slots as given, with no checks; acquireLock uses it with tag 3 to
     * keep the channel and its lock together.
     */
    public TaggedHolder(int size, Object colors, Object positions) {
        this.tag= size;
        this.first = colors;
        this.second = positions;
    }

    /**
     * Returns a tag 3 holder whose slots releaseLock later frees. Any IOException, Error or
     * OverlappingFileLockException (the same JVM already holds the lock) is logged, any partly
     * acquired lock and channel are closed, and null is returned, so callers must check for null
     * before releasing.
     */
    public static TaggedHolder acquireLock(Context context) {
        FileChannel lockFileChannel = null;
        FileLock lock = null;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw");
            lockFileChannel = randomAccessFile.getChannel();
            // lock() blocks until no other process holds the file, so this call may wait.
            lock = lockFileChannel.lock();
            return new TaggedHolder(3, lockFileChannel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            if (lockFileChannel != null) {
                try {
                    lockFileChannel.close();
                } catch (IOException unused2) {
                }
            }
            return null;
        }
    }

    /**
     * Runs one task step on the previous result. Tag 11 answers null settings with an already
     * completed task; otherwise it waits on both report processing and the pending work scheduled
     * on the stored executor. Any other tag treats the input as a Boolean and submits a tagged
     * task to the worker of the CrashHandler in second, as the tag 12 constructor sets it.
     */
    @Override
    public PendingTask process(Object boolVal) {
        switch (this.tag) {
            case 11: {
                AppSettings appSettings = (AppSettings) boolVal;
                CrashHandler crashHandler = ((ReportSender) this.second).handler;
                PendingTask result;
                if (appSettings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
                    result = TaskUtils.completed(null);
                } else {
                    result = TaskUtils.allOf(Arrays.asList(new PendingTask[]{CrashHandler.processReports(crashHandler), crashHandler.pendingWork.schedule(null, (Executor) this.first)}));
                }
                return result;
            }
            default: {
                Boolean flag = (Boolean) boolVal;
                return ((CrashHandler) this.second).worker.submit(new TaggedTask(2, this, flag));
            }
        }
    }

    /**
     * Forwards the scope and value to the two-argument function that first must hold.
     */
    @Override
    public Object dispatch(SaveScope scope, Object function) {
        return ((Function2) this.first).invoke(scope, function);
    }

    /**
     * Appends a key=value string to the list that the (int, Object) constructor places in first,
     * for toString to print.
     */
    public void addEntry(Object value, String key) {
        ((ArrayList) this.first).add(key + "=" + value);
    }

    /**
     * Builds the record file name from the host storage key once, on first use; the second null
     * check inside the lock keeps two racing threads from both building it, and ensureActive runs
     * before the host context is read.
     */
    public File getPersistedFile() {
        if (((File) this.first) == null) {
            synchronized (this) {
                if (((File) this.first) == null) {
                    HostApp firebaseApp = ((HostApp) this.second);
                    firebaseApp.ensureActive();
                    File file = new File(firebaseApp.context.getFilesDir(), "PersistedInstallation." + ((HostApp) this.second).getStorageKey() + ".json");
                    this.first = file;
                }
            }
        }
        return (File) this.first;
    }

    /**
     * Serialises the entry to JSON, writes it to a new temp file in the files directory, then
     * renames that file over the record file instead of writing the record in place. A write
     * failure deletes the temp file and rethrows; JSON and IO errors, including a failed rename,
     * end the method without reaching the caller.
     */
    public void writePersistedData(InstallationEntry persisted) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", persisted.fid);
            // Status is stored as its ordinal, which readPersistedData maps back through
            // IntEnums.values(5).
            json.put("Status", IntEnums.ordinal(persisted.status));
            json.put("AuthToken", persisted.authToken);
            json.put("RefreshToken", persisted.refreshToken);
            json.put("TokenCreationEpochInSecs", persisted.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", persisted.expiresInSecs);
            json.put("FisError", persisted.fisError);
            HostApp firebaseApp = (HostApp) this.second;
            firebaseApp.ensureActive();
            File tmp = File.createTempFile("PersistedInstallation", "tmp", firebaseApp.context.getFilesDir());
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(json.toString().getBytes("UTF-8"));
            } catch (IOException writeError) {
                tmp.delete();
                throw writeError;
            }
            // A failed rename becomes an IOException, which the catch below absorbs.
            if (!tmp.renameTo(getPersistedFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException serialized) {
        } catch (IOException e) {
        }
    }

    /**
     * Reads the whole record file in 16 KiB chunks and parses the buffer at end of stream. A
     * missing or unreadable file and malformed JSON both fall back to an empty object, so every
     * field takes its default: null strings, zero times and status index 0.
     */
    public InstallationEntry readPersistedData() {
        JSONObject json;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[16384];
        try {
            try (FileInputStream inputStream = new FileInputStream(getPersistedFile())) {
                while (true) {
                    int bytesRead = inputStream.read(chunk, 0, 16384);
                    if (bytesRead < 0) {
                        json = new JSONObject(buffer.toString());
                        break;
                    }
                    buffer.write(chunk, 0, bytesRead);
                }
            }
        } catch (IOException ex) {
            json = new JSONObject();
        } catch (JSONException e) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int statusCode = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long creationTime = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // The stored status index selects an entry from IntEnums.values(5); an index outside that
        // array throws, and a zero entry is rejected as a null status.
        int registrationStatus = IntEnums.values(5)[statusCode];
        if (registrationStatus == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        String missing = "";
        if (registrationStatus == 0) {
            missing = " registrationStatus";
        }
        if (missing.isEmpty()) {
            return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresIn, creationTime, fisError);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * Passes the value to the one-argument function held in second.
     */
    @Override
    public Object apply(Object value) {
        return ((Function1) this.second).invoke(value);
    }

    /**
     * Applies window insets to the sheet view. It stores the top inset on the behaviour. For each
     * edge the behaviour flags enable, it sets padding to a base offset from the stored ResultCode
     * plus the inset, and sets the margin to the raw inset. The insets object is returned
     * unchanged.
     */
    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsCompat) {
        AppState appState = (AppState) this.first;
        ResultCode ResultCode = (ResultCode) this.second;
        int targetWidth = ResultCode.status;
        int targetHeight = ResultCode.level;
        int collapsedHeight = ResultCode.count;
        WindowInsetsImpl insetsImpl = windowInsetsCompat.impl;
        // Two inset masks are queried: the first supplies the top, left and right edges, the
        // second the bottom edge used only when the state is dirty.
        EdgeInsets insets = insetsImpl.getInsets(519);
        EdgeInsets imeInsets = insetsImpl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) appState.sheet;
        int top = insets.top;
        int right = insets.right;
        int left = insets.left;
        bottomSheetBehavior.H = top;
        boolean isRtl = ViewDirection.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        if (bottomSheetBehavior.z) {
            // Bottom padding becomes the collapsed height from count plus the bottom inset, which
            // is also saved on the behaviour as G.
            int botatorInset = windowInsetsCompat.getBottomInset();
            bottomSheetBehavior.G = botatorInset;
            paddingBottom = collapsedHeight + botatorInset;
        }
        if (bottomSheetBehavior.A) {
            // Start and end offsets swap in right-to-left layouts; with status 16, level 24 and a
            // left inset of 0, left padding is 16 left-to-right and 24 right-to-left.
            paddingStart = (isRtl ? targetHeight : targetWidth) + left;
        }
        if (bottomSheetBehavior.B) {
            paddingEnd = (isRtl ? targetWidth : targetHeight) + right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Marks whether any margin changed, so setLayoutParams, which requests a new layout, runs
        // only when needed.
        boolean setWillNotDraw = false;
        if (bottomSheetBehavior.D && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            setWillNotDraw = true;
        }
        if (bottomSheetBehavior.E && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            setWillNotDraw = true;
        }
        if (bottomSheetBehavior.F && marginLayoutParams.topMargin != top) {
            marginLayoutParams.topMargin = top;
            setWillNotDraw = true;
        }
        if (setWillNotDraw) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingStart, view.getPaddingTop(), paddingEnd, paddingBottom);
        if (appState.dirty) {
            bottomSheetBehavior.x = imeInsets.bottom;
        }
        // M is called only in the two cases above that wrote G or x.
        if (bottomSheetBehavior.z || appState.dirty) {
            bottomSheetBehavior.M();
        }
        return windowInsetsCompat;
    }

    /**
     * Releases the lock before closing its channel; an IOException is logged and not rethrown, and
     * only a holder from acquireLock has these slots.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /** Tag 7: the discovery state, a StateFlow of SettingsItem. */
    public final kotlinx.coroutines.flow.StateFlow getState() {
        return (MutableStateFlow) this.first;
    }

    /** Tag 7: hands an event to the state machine (suspending form for Kotlin callers). */
    public final Object dispatch(FragmentResults event, Continuation continuation) {
        return onStateEvent(event, continuation);
    }

    /**
     * Applies one transition and emits the new state into the flow. Idle moves to Active on Start
     * and to Alternate on Alternate. Active, Result and Failed share one table: Reset goes to
     * Idle, Result to a new ResultState carrying the event value, Failure to Failed, and Alternate
     * to Alternate. Alternate returns to Active only on Return. Events without a rule leave the
     * state unchanged, and a state outside these five throws NoWhenBranchMatchedException.
     */
    public Unit onStateEvent(FragmentResults dialogResult, Continuation continuation) {
        MutableStateFlow stateFlow = (MutableStateFlow) this.first;
        SettingsItem settingsCategory = (SettingsItem) stateFlow.getValue();
        boolean z = settingsCategory instanceof IdleState;
        ActiveState activeState = ActiveState.INSTANCE;
        AlternateState alternateState = AlternateState.INSTANCE;
        Unit unit = Unit.INSTANCE;
        if (z) {
            if (dialogResult.equals(StartEvent.INSTANCE)) {
                stateFlow.emit(activeState, continuation);
            } else if (dialogResult.equals(AlternateEvent.INSTANCE)) {
                stateFlow.emit(alternateState, continuation);
            }
        } else {
            boolean z2 = settingsCategory instanceof ActiveState;
            FailedState i = FailedState.INSTANCE;
            IdleState idleState = IdleState.INSTANCE;
            if (z2) {
                if (dialogResult instanceof ResetEvent) {
                    stateFlow.emit(idleState, continuation);
                } else if (dialogResult instanceof ResultEvent) {
                    stateFlow.emit(new ResultState(((ResultEvent) dialogResult).value), continuation);
                } else if (dialogResult instanceof FailureEvent) {
                    stateFlow.emit(i, continuation);
                } else if (dialogResult instanceof AlternateEvent) {
                    stateFlow.emit(alternateState, continuation);
                }
            } else if (settingsCategory instanceof ResultState) {
                if (dialogResult instanceof ResetEvent) {
                    stateFlow.emit(idleState, continuation);
                } else if (dialogResult instanceof ResultEvent) {
                    stateFlow.emit(new ResultState(((ResultEvent) dialogResult).value), continuation);
                } else if (dialogResult instanceof FailureEvent) {
                    stateFlow.emit(i, continuation);
                } else if (dialogResult instanceof AlternateEvent) {
                    stateFlow.emit(alternateState, continuation);
                }
            } else if (settingsCategory instanceof FailedState) {
                if (dialogResult instanceof ResetEvent) {
                    stateFlow.emit(idleState, continuation);
                } else if (dialogResult instanceof ResultEvent) {
                    stateFlow.emit(new ResultState(((ResultEvent) dialogResult).value), continuation);
                } else if (dialogResult instanceof FailureEvent) {
                    stateFlow.emit(i, continuation);
                } else if (dialogResult instanceof AlternateEvent) {
                    stateFlow.emit(alternateState, continuation);
                }
            } else if (settingsCategory instanceof AlternateState) {
                if (dialogResult instanceof ReturnEvent) {
                    stateFlow.emit(activeState, continuation);
                }
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        return unit;
    }

    /**
     * Collects the state flow through a FilteringCollector built with the view model in second, so
     * the given collector receives only what that filter passes on.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        ((MutableStateFlow) this.first).collect(new FilteringCollector(collector, (ManualConnectionViewModel) this.second, 0), continuation);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 0:
                // Produces ClassName{k1=v1, k2=v2} from the owner in second and the entries from
                // addEntry; entries a=1 and b=2 on a Foo give Foo{a=1, b=2}, and no entries give
                // Foo{}.
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.second.getClass().getSimpleName());
                sb.append('{');
                ArrayList arrayList = (ArrayList) this.first;
                int n = arrayList.size();
                for (int i = 0; i < n; i++) {
                    sb.append((String) arrayList.get(i));
                    if (i < n - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public TaggedHolder(int size, Object value) {
        this.tag = size;
        // Tag 10 keeps a false Boolean state in first and a state holding value in second, both
        // compared structurally; any other tag becomes an entry-list holder whose owner is value.
        switch (size) {
            case 10:
                // tag 10 holds a boolean state and a state for the given value
                this.first = StateFactory.mutableState(Boolean.FALSE, EqualityPolicy.STRUCTURAL);
                this.second = StateFactory.mutableState(value, EqualityPolicy.STRUCTURAL);
                StateFactory.mutableState(value, EqualityPolicy.STRUCTURAL);
                break;
            default:
                this.second = value;
                this.first = new ArrayList<>();
                break;
        }
    }

    public TaggedHolder(int size) {
        this.tag = size;
        // Tag 2 leaves both slots null; tag 7 starts one Idle state flow shared by both slots; tag
        // 10 holds only the Boolean state; tag 13 holds two counters starting at zero; any other
        // tag holds an int map and the availability singleton.
        switch (size) {
            case 2:
                break;
            case 7:
                this.second = this.first = StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
                break;
            case 10:
                this.first = StateFactory.mutableState(Boolean.FALSE, EqualityPolicy.STRUCTURAL);
                break;
            case 13:
                this.first = new AtomicInteger();
                this.second = new AtomicInteger();
                break;
            default:
                this.first = new SparseIntArray();
                this.second = ApiAvailability.INSTANCE;
                break;
        }
    }

    /**
     * Record holder for tag 5; first stays null until getPersistedFile fills it.
     */
    public TaggedHolder(HostApp extensionPackage) {
        this.tag = 5;
        this.second = extensionPackage;
    }

    /**
     * Tag 11 setup for process: the report sender in second and the executor for pending work in
     * first.
     */
    public TaggedHolder(ReportSender cleanupCallback, Executor buildIdInfoList, String name) {
        this.tag = 11;
        this.second = cleanupCallback;
        this.first = buildIdInfoList;
    }

    /**
     * Tag 12 setup, whose second is the crash handler that the default branch of process submits
     * work to.
     */
    public TaggedHolder(CrashHandler crashHandler, PendingTask preChangeTask) {
        this.tag = 12;
        this.second = crashHandler;
        this.first = preChangeTask;
    }

    /**
     * Builds parallel colour and position arrays from two lists; the second list must be at least
     * as long as the first, and a null in either list throws on unboxing.
     */
    public TaggedHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.tag = 6;
        int size2 = arrayList.size();
        this.first = new int[size2];
        this.second = new float[size2];
        for (int i = 0; i < size2; i++) {
            ((int[]) this.first)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.second)[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    /**
     * Two colours spread over positions 0 and 1.
     */
    public TaggedHolder(int i, int i2) {
        this.tag = 6;
        this.first = new int[]{i, i2};
        this.second = new float[]{0.0f, 1.0f};
    }

    /**
     * Tag 9 holds only the context; second stays null.
     */
    public TaggedHolder(Context context) {
        this.tag = 9;
        this.first = context;
        this.second = null;
    }

    /**
     * Three colours at positions 0, 0.5 and 1, so the middle colour sits halfway.
     */
    public TaggedHolder(int i, int i2, int i3) {
        this.tag = 6;
        this.first = new int[]{i, i2, i3};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }
}
