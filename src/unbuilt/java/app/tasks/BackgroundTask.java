/*
 * Runs one of several unrelated background jobs, chosen by the integer taskId fixed at
 * construction, using three untyped slots (first, second, third) that each branch of run() casts
 * to the types it expects. Branches cover starting an animation, delaying crash-report sending,
 * storing and forwarding default event parameters, routing events and properties to an
 * EventProcessor, an HTTP GET, fetching the app instance id, finishing a job, and running a
 * callable. The HTTP branch reports through dispatchResult, which posts a ResultCallback to the
 * app's TaskRunner. One instance-id branch signals a waiting thread through the monitor of the
 * AtomicReference in first.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.h2_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.y1;

import app.analytics.AppHolder;
import app.analytics.AppInstanceIdStore;
import app.analytics.AppMeasurementConnection;
import app.analytics.ConditionalPropertyParcel;
import app.analytics.ConfigStore;
import app.analytics.ConsentType;
import app.analytics.DatabaseHelper;
import app.analytics.EventNameMapper;
import app.analytics.EventParcelable;
import app.analytics.EventProcessor;
import app.analytics.EventStore;
import app.analytics.EventUtils;
import app.analytics.Logger2;
import app.analytics.MeasurementApp;
import app.analytics.MeasurementJobService;
import app.analytics.ParcelableBundle;
import app.analytics.PreferenceHost;
import app.analytics.RemoteService;
import app.analytics.RequestInfo;
import app.analytics.ResultCallback;
import app.analytics.ResultHandler;
import app.analytics.ServiceHolder;
import app.analytics.TaskRunner;
import app.analytics.UserProperty;
import app.async.BackgroundCallable;
import app.async.ResultHolder;
import app.async.ResultMessage;
import app.core.Preconditions;
import app.concurrent.ReportCallback;
import app.coroutines.LinkState;
import app.crash.ReportRecord;
import app.reports.ReportScheduler;
import app.runner.ValueHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run(): 0 to 12 each have a case, and any other value, such as the 13
     * set by the no-argument constructor, goes to the default branch.
     */
    public final int taskId;
    /**
     * first, second and third are untyped; which type each holds depends on taskId, and run()
     * casts without checks, so a wrong slot layout only fails when the task runs.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Leaves all three slots null, so first, second and third must be set before run(), which
     * casts first to BackgroundCallable, second to ResultHolder and third to Handler.
     */
    public BackgroundTask() {
        this.taskId = 13;
    }

    /**
     * Sets up case 0: view in first, the h3_2 listener in second and the animator in third.
     */
    public BackgroundTask(View view, AnimationCallback callback, h3_2 listener, ValueAnimator valueAnimator) {
        this.taskId = 0;
        this.first = view;
        this.second = listener;
        this.third = valueAnimator;
    }

    /**
     * Rotates the arguments: obj goes to third, obj2 to first and obj3 to second. Callers must
     * order them to match the slot reads of the chosen case.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, int taskId) {
        this.taskId = taskId;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }

    /**
     * Unlike the rotating constructor, keeps the argument order: obj in first, obj2 in second and
     * the Parcelable in third.
     */
    public BackgroundTask(Object obj, Object obj2, Parcelable parcelable, int taskId) {
        this.taskId = taskId;
        this.first = obj;
        this.second = obj2;
        this.third = parcelable;
    }

    /**
     * Sets up case 7: the URL goes in first, the AppHolder whose app supplies the TaskRunner in
     * second, and the handler in third. str is passed to Preconditions.checkNotEmpty and is not
     * kept.
     */
    public BackgroundTask(AppHolder appHolder, String str, URL url, ResultHandler resultHandler) {
        this.taskId = 7;
        this.second = appHolder;
        Preconditions.checkNotEmpty(str);
        this.first = url;
        this.third = resultHandler;
    }

    /**
     * Used by case 7 on every exit. It hands the code, error, body and headers to the app's
     * TaskRunner as a ResultCallback instead of handling them on the thread that ran the request.
     * On failure, error or body is null.
     */
    public void dispatchResult(int responseCode, IOException error, byte[] body, Map headers) {
        AppHolder self = (AppHolder) this.second;
        TaskRunner appTaskRunner = ((MeasurementApp) self.app).taskRunner;
        MeasurementApp.requireInitialized(appTaskRunner);
        appTaskRunner.post(new ResultCallback(this, responseCode, error, body, headers));
    }

    @Override
    public final void run() {
        // Every case reads only the slots its constructor filled. Cases 4, 7 and 9 may leave run()
        // early by return or by a rethrown Throwable.
        switch (this.taskId) {
            case 0: {
                ValueAnimator animator = (ValueAnimator) this.third;
                h3_2 listener = (h3_2) this.second;
                View view = (View) this.first;
                // The layout is applied to the view before the animator starts, so the animation
                // begins from the updated layout.
                ViewUtils.applyLayout(view, listener);
                animator.start();
                break;
            }
            case 1: {
                ReportScheduler scheduler = (ReportScheduler) this.third;
                ReportRecord report = (ReportRecord) this.first;
                ReportCallback callback = (ReportCallback) this.second;

                // The report is scheduled first. The sender's counter is then reset, and the sleep
                // below blocks this thread before it finishes.
                scheduler.scheduleReport(report, callback);
                ((AtomicInteger) scheduler.sender.counter).set(0);
                // Exponential backoff before the next report, capped at one hour
                double baseDelay = 60000.0 / scheduler.rate;
                // For example, rate 1, multiplier 2 and retryCount 3 give 60000 × 2³ = 480000 ms.
                // The log shows 480.00 s and the thread sleeps that long. A larger count is held
                // to 3600000 ms.
                double min = Math.min(3600000.0, Math.pow(scheduler.multiplier, scheduler.retryCount()) * baseDelay);
                String str = "Delay for: " + String.format(Locale.US, "%.2f", min / 1000.0) + " s for report: " + report.reportId;
                // Level 3 is Log.DEBUG, so the message is built every time but written only when
                // debug logging is on for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", str, null);
                }
                try {
                    // The value is truncated to whole milliseconds. If the thread is interrupted,
                    // the wait ends early and the case finishes normally.
                    Thread.sleep((long) min);
                } catch (InterruptedException e) {
                }
                break;
            }
            case 2: {
                ServiceHolder holder = (ServiceHolder) this.first;
                String appId = (String) this.second;
                Bundle bundle = (Bundle) this.third;

                DatabaseHelper dao = holder.processor.database;
                EventProcessor.checkInitialized(dao);
                // The database helper is initialized and verified before any use of its app,
                // logger or writable database below.
                dao.initialize();
                dao.verify();
                MeasurementApp app = (MeasurementApp) dao.app;
                Preconditions.checkNotEmpty(appId);
                Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                ParcelableBundle defaultParams;
                // A null or empty bundle yields an empty parameter set, which is still serialized
                // and stored below.
                if (bundle != null && !bundle.isEmpty()) {
                    // Filters a copy, so removing entries does not change the caller's bundle.
                    Bundle bundle2 = new Bundle(bundle);
                    Iterator<String> it = bundle2.keySet().iterator();
                    while (it.hasNext()) {
                        String str2 = it.next();
                        // Null keys are dropped with an error log. Values that
                        // eventStore.normalizeParam maps to null are dropped with a warning. Every
                        // other value is written back in normalized form through putParam.
                        if (str2 == null) {
                            Logger2 logger22 = app.logger;
                            MeasurementApp.requireInitialized(logger22);
                            logger22.error.log("Param name can't be null");
                            it.remove();
                            continue;
                        }
                        EventStore eventStore = app.eventStore;
                        MeasurementApp.requireDataInitialized(eventStore);
                        Object normalizeParam = eventStore.normalizeParam(bundle2.get(str2), str2);
                        if (normalizeParam == null) {
                            Logger2 logger23 = app.logger;
                            MeasurementApp.requireInitialized(logger23);
                            logger23.warn.logValue(app.nameFormatter.formatParamName(str2), "Param value can't be null");
                            it.remove();
                            continue;
                        }
                        EventStore eventStore2 = app.eventStore;
                        MeasurementApp.requireDataInitialized(eventStore2);
                        eventStore2.putParam(bundle2, str2, normalizeParam);
                    }
                    defaultParams = new ParcelableBundle(bundle2);
                } else {
                    defaultParams = new ParcelableBundle(new Bundle());
                }
                BaseBundle paramBundle = defaultParams.bundle;
                EventUtils eventUtils = dao.processor.utils;
                EventProcessor.checkInitialized(eventUtils);
                g2_2 builder = h2_2.u();
                builder.e();
                // A builder is made first, and then one k2_2 entry is added per remaining key,
                // named by the key and filled from its value by fillEventParam. The built h2_2 is
                // serialized to the byte array stored below.
                h2_2.F(0L, (h2_2) builder.m);
                for (String key : paramBundle.keySet()) {
                    j2_2 paramBuilder = k2_2.u();
                    paramBuilder.g(key);
                    Object obj = paramBundle.get(key);
                    Preconditions.checkNotNull(obj);
                    eventUtils.fillEventParam(paramBuilder, obj);
                    builder.h(paramBuilder);
                }
                byte[] data = ((h2_2) builder.c()).c();
                Logger2 logger2 = app.logger;
                MeasurementApp.requireInitialized(logger2);
                logger2.debug.logValues(app.nameFormatter.formatEventName(appId), data.length, "Saving default event parameters, appId, data size");
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", data);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // clashes on a unique constraint is replaced instead of failing. A -1 result
                    // and an SQLiteException are both only logged, so run() continues either way.
                    if (dao.writableDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1) {
                        MeasurementApp.requireInitialized(logger2);
                        logger2.error.logValue(Logger2.wrapAppId(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    MeasurementApp.requireInitialized(logger2);
                    logger2.error.logValues(Logger2.wrapAppId(appId), e, "Error storing default event parameters. appId");
                }
                break;
            }
            case 3: {
                RequestInfo info = (RequestInfo) this.second;
                ServiceHolder holder = (ServiceHolder) this.third;
                ConditionalPropertyParcel property = (ConditionalPropertyParcel) this.first;
                EventProcessor processor = holder.processor;
                // checkStarted runs before the property is routed. A null value goes to
                // insertConditionalProperty with the request info, and anything else goes to
                // updateConditionalProperty.
                processor.checkStarted();
                if (property.value.getValue() == null) {
                    processor.insertConditionalProperty(property, info);
                } else {
                    processor.updateConditionalProperty(property, info);
                }
                break;
            }
            case 4: {
                ServiceHolder holder = (ServiceHolder) this.third;
                EventProcessor eventProcessor = holder.processor;
                EventParcelable event = (EventParcelable) this.first;
                String eventName = event.name;
                ParcelableBundle parcelableBundle = event.params;

                // Referrer campaign events are logged as _cmpx
                if ("_cmp".equals(eventName) && parcelableBundle != null) {
                    BaseBundle bundle4 = parcelableBundle.bundle;
                    // The rename happens only for a non-empty bundle whose "_cis" is one of the
                    // two referrer strings. The new event keeps the same params, origin and
                    // timestamp, so only the name changes.
                    if (bundle4.size() != 0) {
                        String string = bundle4.getString("_cis");
                        if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                            eventProcessor.logger().notice.logValue(event.toString(), "Event has been filtered ");
                            event = new EventParcelable("_cmpx", event.params, event.origin, event.timestamp);
                        }
                    }
                }

                // EES logic
                String eventNameToLog = event.name;
                // The event takes the EES path only when the request has a non-empty package name
                // with a y1 config whose q() is non-zero. Every other event is sent unchanged
                // through holder.sendEvent.
                RequestInfo requestInfo = (RequestInfo) this.second;
                ConfigStore configStore = eventProcessor.config;
                EventUtils eventUtils = eventProcessor.utils;
                EventProcessor.checkInitialized(configStore);
                boolean isAppEnablingEES = false;
                String packageName = requestInfo.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    y1 eesConfig = (y1) configStore.eesConfigs.get(packageName);
                    if (eesConfig != null && eesConfig.q() != 0) {
                        isAppEnablingEES = true;
                    }
                }
                if (!isAppEnablingEES) {
                    holder.sendEvent(event, requestInfo);
                } else {
                    eventProcessor.logger().debug.logValue(packageName, "EES config found for");
                    ConfigStore configStore2 = eventProcessor.config;
                    EventProcessor.checkInitialized(configStore2);
                    // A configured package can still have no cached h0_2 runtime. In that case the
                    // event is sent unchanged after a debug log.
                    h0_2 runtime = TextUtils.isEmpty(packageName) ? null : (h0_2) configStore2.eesCache.lookup(packageName);
                    if (runtime != null) {
                        c_2 result;
                        try {
                            // The c_2 result is read from the runtime before b() is called, and
                            // the checks after the try read it afterwards.
                            result = runtime.c;
                            EventProcessor.checkInitialized(eventUtils);
                            HashMap params = EventUtils.toParamMap(event.params.toBundle(), true);
                            // If EventNameMapper returns null, the original name is used. For
                            // example, a name with no mapping passes through as is.
                            String mapped = EventNameMapper.mapName(eventNameToLog, EventNameMapper.prefixes, EventNameMapper.reservedNames);
                            String mappedName = mapped == null ? eventNameToLog : mapped;
                            // If b() returns false or throws y0_2, the original event is sent once
                            // and run() returns. No edited or created events are sent then.
                            if (!runtime.b(new b_2(mappedName, event.timestamp, params))) {
                                eventProcessor.logger().debug.logValue(eventNameToLog, "EES was not applied to event");
                                holder.sendEvent(event, requestInfo);
                                return;
                            }
                        } catch (y0_2 e) {
                            eventProcessor.logger().error.logValues(requestInfo.gmpAppId, eventNameToLog, "EES error. appId, eventName");
                            eventProcessor.logger().debug.logValue(eventNameToLog, "EES was not applied to event");
                            holder.sendEvent(event, requestInfo);
                            return;
                        }
                        // When result.b differs from result.a, only the edited event built from
                        // result.b is sent in place of the original. Otherwise the original is
                        // sent.
                        if (!result.b.equals(result.a)) {
                            eventProcessor.logger().debug.logValue(eventNameToLog, "EES edited event");
                            EventProcessor.checkInitialized(eventUtils);
                            holder.sendEvent(EventUtils.toEvent(result.b), requestInfo);
                        } else {
                            holder.sendEvent(event, requestInfo);
                        }
                        // Events in result.c are sent after the main event, in list order, each
                        // with the same request info.
                        if (!result.c.isEmpty()) {
                            ArrayList createdEvents = result.c;
                            int size = createdEvents.size();
                            for (int i = 0; i < size; i++) {
                                b_2 createdEvent = (b_2) createdEvents.get(i);
                                eventProcessor.logger().debug.logValue(createdEvent.a, "EES logging created event");
                                EventProcessor.checkInitialized(eventUtils);
                                holder.sendEvent(EventUtils.toEvent(createdEvent), requestInfo);
                            }
                        }
                    } else {
                        eventProcessor.logger().debug.logValue(packageName, "EES not loaded for");
                        holder.sendEvent(event, requestInfo);
                    }
                }
                break;
            }
            case 5: {
                String appId = (String) this.second;
                ServiceHolder holder = (ServiceHolder) this.third;
                EventProcessor eventProcessor = holder.processor;
                EventParcelable event = (EventParcelable) this.first;
                // checkStarted comes first, and the event is then handed to handleEvent with the
                // app id from second.
                eventProcessor.checkStarted();
                eventProcessor.handleEvent(event, appId);
                break;
            }
            case 6: {
                RequestInfo info = (RequestInfo) this.second;
                ServiceHolder holder = (ServiceHolder) this.third;
                UserProperty property = (UserProperty) this.first;
                EventProcessor processor = holder.processor;
                processor.checkStarted();
                // A null value calls insertUserProperty with only the property name. Any other
                // value passes the whole property to updateUserProperty.
                if (property.getValue() == null) {
                    processor.insertUserProperty(property.name, info);
                } else {
                    processor.updateUserProperty(property, info);
                }
                break;
            }
            case 7: {
                int responseCode = 0;
                AppHolder appHolder = (AppHolder) this.second;
                MeasurementApp network = (MeasurementApp) appHolder.app;
                MeasurementApp measurementApp = (MeasurementApp) appHolder.app;
                TaskRunner taskRunner = network.taskRunner;
                MeasurementApp.requireInitialized(taskRunner);
                // The runner check happens before the connection is opened.
                taskRunner.assertThread();
                HttpURLConnection httpURLConnection = null;
                Map<String, List<String>> headerFields = null;
                byte[] body;
                try {
                    // A URL whose connection is not an HttpURLConnection raises an IOException.
                    // That goes through the same error path as a network failure, with response
                    // code 0 and null headers.
                    URLConnection openConnection = ((URL) this.first).openConnection();
                    if (!(openConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection connection = (HttpURLConnection) openConnection;
                    connection.setDefaultUseCaches(false);
                    measurementApp.getClass();
                    // The connect timeout is 60000 ms and the read timeout 61000 ms. Redirects are
                    // not followed, so a 3xx status is reported as is.
                    connection.setConnectTimeout(60000);
                    measurementApp.getClass();
                    connection.setReadTimeout(61000);
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    httpURLConnection = connection;
                    // The status and headers are read before the body. If getInputStream throws,
                    // as HttpURLConnection does for error statuses, those values are already set
                    // and go to dispatchResult with the IOException.
                    responseCode = httpURLConnection.getResponseCode();
                    headerFields = httpURLConnection.getHeaderFields();
                    InputStream inputStream = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        inputStream = httpURLConnection.getInputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            // The body is copied 1024 bytes at a time until read returns -1 at end
                            // of stream.
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        body = byteArrayOutputStream.toByteArray();
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                } catch (IOException e) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    dispatchResult(responseCode, e, null, headerFields);
                    return;
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    dispatchResult(responseCode, null, null, headerFields);
                    throw th;
                }
                httpURLConnection.disconnect();
                dispatchResult(responseCode, null, body, headerFields);
                break;
            }
            case 8: {
                AtomicReference atomicReference = (AtomicReference) this.first;
                // All work runs while holding the AtomicReference's monitor, and each exit path
                // calls notify() on it. This wakes one thread waiting on that reference, after the
                // reference has been set or left unchanged.
                synchronized (atomicReference) {
                    try {
                        try {
                            PreferenceHost sp = ((MeasurementApp) ((AppMeasurementConnection) this.third).app).preferences;
                            MeasurementApp.requireDataInitialized(sp);
                            // Without analytics-storage consent, the id is cleared in the
                            // instance-id store, in preferences and in the shared reference, and
                            // no remote call is made.
                            if (!sp.settings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                Logger2 logger = ((MeasurementApp) ((AppMeasurementConnection) this.third).app).logger;
                                MeasurementApp.requireInitialized(logger);
                                logger.info.log("Analytics storage consent denied; will not get app instance id");
                                AppInstanceIdStore appInstanceIdStore = ((MeasurementApp) ((AppMeasurementConnection) this.third).app).instanceIdStore;
                                MeasurementApp.requireStateInitialized(appInstanceIdStore);
                                appInstanceIdStore.value.set(null);
                                PreferenceHost store = ((MeasurementApp) ((AppMeasurementConnection) this.third).app).preferences;
                                MeasurementApp.requireDataInitialized(store);
                                store.store.setAppInstanceId(null);
                                ((AtomicReference) this.first).set(null);
                            } else {
                                AppMeasurementConnection connection = (AppMeasurementConnection) this.third;
                                RemoteService service = connection.service;
                                // With no bound service, only an error is logged. The reference
                                // keeps its previous value and unbind is not called.
                                if (service == null) {
                                    Logger2 logger = ((MeasurementApp) connection.app).logger;
                                    MeasurementApp.requireInitialized(logger);
                                    logger.error.log("Failed to get app instance id");
                                } else {
                                    RequestInfo requestInfo = (RequestInfo) this.second;
                                    ((AtomicReference) this.first).set(service.fetchAppInstanceId(requestInfo));
                                    String instanceId = (String) ((AtomicReference) this.first).get();
                                    if (instanceId != null) {
                                        AppInstanceIdStore appInstanceIdStore2 = ((MeasurementApp) ((AppMeasurementConnection) this.third).app).instanceIdStore;
                                        MeasurementApp.requireStateInitialized(appInstanceIdStore2);
                                        appInstanceIdStore2.value.set(instanceId);
                                        PreferenceHost appInstanceIdStore3 = ((MeasurementApp) ((AppMeasurementConnection) this.third).app).preferences;
                                        MeasurementApp.requireDataInitialized(appInstanceIdStore3);
                                        appInstanceIdStore3.store.setAppInstanceId(instanceId);
                                    }
                                    ((AppMeasurementConnection) this.third).unbind();
                                }
                            }
                            ((AtomicReference) this.first).notify();
                        } catch (RemoteException e2) {
                            Logger2 logger = ((MeasurementApp) ((AppMeasurementConnection) this.third).app).logger;
                            MeasurementApp.requireInitialized(logger);
                            logger.error.logValue(e2, "Failed to get app instance id");
                            ((AtomicReference) this.first).notify();
                        }
                    } catch (Throwable th) {
                        ((AtomicReference) this.first).notify();
                        throw th;
                    }
                }
                break;
            }
            case 9: {
                RequestInfo info = (RequestInfo) this.first;
                m0_2 receiver = (m0_2) this.second;
                AppMeasurementConnection self = (AppMeasurementConnection) this.third;
                MeasurementApp app = (MeasurementApp) self.app;
                // instanceId stays null on consent denial, a missing service, or a
                // RemoteException. The finally block passes it to eventStore.setAppInstanceId with
                // the m0_2 receiver in every outcome of the try block.
                String instanceId = null;
                try {
                    PreferenceHost preferences = app.preferences;
                    MeasurementApp.requireDataInitialized(preferences);
                    if (!preferences.settings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        Logger2 logger = app.logger;
                        MeasurementApp.requireInitialized(logger);
                        logger.info.log("Analytics storage consent denied; will not get app instance id");
                        AppInstanceIdStore appInstanceIdStore3 = app.instanceIdStore;
                        MeasurementApp.requireStateInitialized(appInstanceIdStore3);
                        appInstanceIdStore3.value.set(null);
                        PreferenceHost appInstanceIdStore2 = app.preferences;
                        MeasurementApp.requireDataInitialized(appInstanceIdStore2);
                        appInstanceIdStore2.store.setAppInstanceId(null);
                    } else {
                        RemoteService service = self.service;
                        if (service == null) {
                            Logger2 logger = app.logger;
                            MeasurementApp.requireInitialized(logger);
                            logger.error.log("Failed to get app instance id");
                        } else {
                            // A non-null id is saved in both the instance-id store and preferences
                            // before the service is unbound. A null id only unbinds.
                            String fetchAppInstanceId = service.fetchAppInstanceId(info);
                            instanceId = fetchAppInstanceId;
                            if (fetchAppInstanceId != null) {
                                AppInstanceIdStore appInstanceIdStore4 = app.instanceIdStore;
                                MeasurementApp.requireStateInitialized(appInstanceIdStore4);
                                appInstanceIdStore4.value.set(instanceId);
                                PreferenceHost d3 = app.preferences;
                                MeasurementApp.requireDataInitialized(d3);
                                d3.store.setAppInstanceId(instanceId);
                            }
                            self.unbind();
                        }
                    }
                } catch (RemoteException e3) {
                    Logger2 logger = app.logger;
                    MeasurementApp.requireInitialized(logger);
                    logger.error.logValue(e3, "Failed to get app instance id");
                } finally {
                    EventStore eventStore = app.eventStore;
                    MeasurementApp.requireDataInitialized(eventStore);
                    eventStore.setAppInstanceId(instanceId, receiver);
                }
                break;
            }
            case 10: {
                RequestInfo info = (RequestInfo) this.first;
                AppMeasurementConnection self = (AppMeasurementConnection) this.third;

                RemoteService service = self.service;
                MeasurementApp app = (MeasurementApp) self.app;

                // With no bound service, the bundle in second is not sent and only an error is
                // logged. A RemoteException from the send is also only logged.
                if (service == null) {
                    Logger2 logger = app.logger;
                    MeasurementApp.requireInitialized(logger);
                    logger.error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        service.sendDefaultParams((Bundle) this.second, info);
                    } catch (RemoteException e) {
                        Logger2 logger = app.logger;
                        MeasurementApp.requireInitialized(logger);
                        logger.error.logValue(e, "Failed to send default event parameters to service");
                    }
                }
                break;
            }
            case 11: {
                LinkState jobServiceState = (LinkState) this.first;
                Logger2 logger2 = (Logger2) this.second;
                JobParameters jobParameters = (JobParameters) this.third;
                logger2.debug.log("AppMeasurementJobService processed last upload request.");
                ((MeasurementJobService) (Service) jobServiceState.service).finishJob(jobParameters);
                break;
            }
            case 12: {
                EventProcessor processor = (EventProcessor) ((ValueHolder) this.third).value;
                EventStore eventStore = processor.eventStore();
                Bundle bundle = (Bundle) this.second;
                processor.clock().getClass();
                // Builds an "_err" event with origin "auto", stamped with the current wall-clock
                // time. It is then processed under the app id string held in first.
                EventParcelable event = eventStore.createEvent("_err", bundle, "auto", System.currentTimeMillis(), false);
                Preconditions.checkNotNull(event);
                processor.handleEvent(event, (String) this.first);
                break;
            }
            default: {
                Object result = null;
                try {
                    // If the callable throws any Exception, result stays null and is still posted.
                    // The ResultMessage with code 1 therefore reaches the Handler in both success
                    // and failure.
                    result = ((BackgroundCallable) this.first).call();
                } catch (Exception e) {
                }
                ResultHolder resultHolder = (ResultHolder) this.second;
                ((Handler) this.third).post(new ResultMessage(1, resultHolder, result));
                break;
            }
        }
    }
}
