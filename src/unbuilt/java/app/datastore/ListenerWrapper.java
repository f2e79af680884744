/*
 * Adapts many unrelated callback interfaces onto one object. Each method casts target to the type
 * it needs, and handleActivityResult, queryStore, createComponent and onMenuItemClick also switch
 * on kind to choose a branch. The other methods ignore kind. Kind and target must be paired
 * correctly when the wrapper is built: a mismatch shows up only as a ClassCastException when the
 * callback fires. The branches cover picking a firmware or restore file, event-database upkeep in
 * transactions, a gzipped JSON upload, menu actions, removing a listener from a shared list, and
 * passing IME content to a view.
 */
package app.datastore;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import app.compat.BundleUtils;
import app.components.DatabaseHolder;
import app.components.TaskContext;
import app.components.WorkerHolder;
import app.concurrent.TaskWrapper;
import app.core.AppInstance;
import app.coroutines.LinkState;
import app.coroutines.StateMachineContinuation;
import app.crash.ErrorReporter;
import app.deferred.EventResult;
import app.deferred.ProviderListener;
import app.device.MdnsServiceItem;
import app.discovery.DiscoveryViewModel;
import app.discovery.HomeFragment;
import app.dispatch.DispatchTask;
import app.encoding.RequestEncodingException;
import app.events.SessionEvent;
import app.events.SessionEvents;
import app.graphics.ScaleContext;
import app.ui.dispatch.LibraryVersions;
import app.ui.dispatch.MultiHandler;
import app.input.ImeContentInfo;
import app.io.CloseUtils;
import app.json.JsonEncoderConfig;
import app.json.JsonObjectWriter;
import app.metrics.ClientMetrics;
import app.metrics.PayloadType;
import app.nativecrash.NativeComponentHolder;
import app.registry.ComponentCreator;
import app.registry.QualifiedKey;
import app.reporting.CrashHandler;
import app.reporting.ExceptionInfo;
import app.requests.BatchedRequest;
import app.requests.LogResponse;
import app.result.ActivityResultData;
import app.result.ResultCallback;
import app.scheduling.RetryHandler;
import app.sessions.EventLogger;
import app.sessions.SessionDataService;
import app.sessions.SessionSubscriber;
import app.storage.EventDatabase;
import app.storage.EventSink;
import app.storage.EventStore;
import app.support.SupportUtils;
import app.sync.StoreQuery;
import app.tabs.TabConfigurer;
import app.tabs.TabItem;
import app.tasks.ContentInfoBuilder;
import app.tasks.ContentInfoBuilderCompat;
import app.tasks.ViewContent;
import app.transform.ValueTransformer;
import app.transport.ConnectCallback;
import app.ui.DevicePropertiesRunnable;
import app.ui.FirmwareFileEvent;
import app.ui.PortFwdRulesAdapter;
import app.ui.RuleItem;
import app.upload.TransportFactory;
import app.upload.UploadRequest;
import app.util.ListUtils;
import app.runner.ViewSetter;
import app.work.TaskContinuation;
import app.work.TaskHandle;

import com.google.android.gms.internal.measurement.k4_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;


import loader.EditTextView;
import loader.MenuClickListener;

import ru.raltaria.snr.cpeconfig.ConfigurationFragment;
import ru.raltaria.snr.cpeconfig.DevicePropertiesFragment;
import ru.raltaria.snr.cpeconfig.MainActivity;
import ru.raltaria.snr.cpeconfig.PortFwdRulesAdapter$ViewHolder;
import ru.raltaria.snr.cpeconfig.PortFwdRulesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import app.ui.CpeHelper;
import app.ui.DeviceListHelper;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import timber.log.Timber;

// Routes several callback interfaces to a single target; kind selects the behaviour.
public final class ListenerWrapper implements ResultCallback, MenuClickListener, TabConfigurer, StoreQuery,
		ComponentCreator, ProviderListener, TaskContinuation, ValueTransformer {

	/**
	 * Branch selector: 2 in handleActivityResult, 3 and 6 in onMenuItemClick, 8, 9 and 10 in
	 * queryStore, and 13 in createComponent. Any other value takes that method's default branch.
	 */
	public final int kind;

	/**
	 * The single object behind every callback, cast by each method to its own expected type and
	 * fixed for the wrapper's lifetime.
	 */
	public final Object target;

	public ListenerWrapper(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Logs at debug level (3) only when that level is enabled, then stores the event's result in
	 * holder.available. That result must itself be a NativeComponentHolder, or the cast throws.
	 */
	@Override
	public final void onProviderReady(EventResult eventTask) {
		NativeComponentHolder holder = (NativeComponentHolder) this.target;

		// getClass() acts as a null check, so a null target throws NullPointerException before
		// anything is logged or stored.
		holder.getClass();
		
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        
        holder.available.set((NativeComponentHolder) eventTask.get());
	}

	@Override
	public final Object apply(Object value) {
		// Encodes a SessionEvent to a string, logs it, and returns its bytes. The value must be a
		// SessionEvent.
		EventLogger logger = (EventLogger) this.target;
		SessionEvent event = (SessionEvent) value;

		logger.getClass();

		String encodedSession = SessionEvents.SESSION_EVENT_ENCODER.encode(event);

		Intrinsics.checkNotNullExpressionValue(encodedSession, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
		Log.d("EventGDTLogger", "Session Event: ".concat(encodedSession));

		// Fixing UTF-8 makes the returned bytes independent of the platform's default charset.
		byte[] encodedBytes = encodedSession.getBytes(Charsets.UTF_8);

		Intrinsics.checkNotNullExpressionValue(encodedBytes, "this as java.lang.String).getBytes(charset)");

		return encodedBytes;
	}

	@Override
	public void bindItem(TabItem tab, int position) {
		// The target is the list of tab labels, indexed directly by position. A position outside
		// the list throws IndexOutOfBoundsException, and each element must be a CharSequence.
		tab.setText((CharSequence)((List<?>)this.target).get(position));
	}
	
	@Override
	public final void handleActivityResult(Object value) {
		// Kind 2 handles a restore file picked for ConfigurationFragment. Every other kind handles
		// a firmware file picked for MainActivity.
		switch (this.kind) {
			case 2: {
				ConfigurationFragment fragment = (ConfigurationFragment) this.target;
				ActivityResultData result = (ActivityResultData) value;

				Intrinsics.checkNotNullParameter(result, "result");
				
				// -1 is Activity.RESULT_OK. Cancelled results and results without data are ignored
				// with no feedback.
				if (result.resultCode == -1 && result.data != null) {
					Uri uri = result.data.getData();
					
					if (uri != null) {
						Context context = fragment.getContext();
						String filePath = null;

						if (context != null) {
							Timber.d("qqq getFilePath(" + uri + ")");
							try {
								// A failure to resolve the path is handed to the crash handler's
								// worker as a TaskWrapper of kind 3 and logged. filePath then
								// stays null, so the restore button stays hidden.
								filePath = CpeHelper.getFilePathFromUri_(context, uri);
							} catch (Throwable e) {
								CrashHandler handler = ErrorReporter.getInstance().core.controller;
								Thread currentThread = Thread.currentThread();
								handler.getClass();
								long time = System.currentTimeMillis();
								WorkerHolder worker = handler.worker;
								ExceptionInfo info = new ExceptionInfo(handler, time, e, currentThread);
								worker.submit(new TaskWrapper(3, info));
								Timber.e("qqq " + e);
							}
						}

						// Only a resolved path is stored and reveals the restore button (0 is
						// View.VISIBLE). checkNotNull throws if btRestore is not bound yet.
						if (filePath != null) {
							fragment.initialPath = filePath;
							View view = fragment.btRestore;
							Intrinsics.checkNotNull(view);
							view.setVisibility(0);
						}
					}
				}
				break;
			}
			default: {
				MainActivity activity = (MainActivity) this.target;
				ActivityResultData result = (ActivityResultData) value;

				Intrinsics.checkNotNullParameter(result, "result");
				
				// uri stays null for a cancelled result or missing data, so the final event
				// reports that nothing was selected.
				Uri uri = null;

				if (result.resultCode == -1) {
					Intent intent = result.data;
					
					if (intent != null) {
						uri = intent.getData();
						
						if (uri != null) {
							String fileName = null;
							boolean nameFound = false;

							// Asks the provider only for the display-name column. The provider may
							// return a null cursor, which skips straight to the fallback.
							Cursor cursor = activity.getContentResolver().query(
								uri, new String[] { "_display_name" }, null, null, null);
								
							if (cursor != null) {
								try { 
									if (cursor.moveToFirst()) {
										int columnIndex = cursor.getColumnIndex("_display_name");

										// getColumnIndex returns -1 when the provider lacks the
										// column.
										if (columnIndex != -1) {
											fileName = cursor.getString(columnIndex);
											nameFound = true;
										}
									}
								} catch (Throwable throwable) {
									try { 
										throw throwable;
									} finally {
										CloseUtils.closeFinally(cursor, throwable);
									}
								}
								cursor.close();
							}

							// Without a display name the last path segment is used instead.
							if (!nameFound) fileName = uri.getLastPathSegment();

							// Turning null into an empty string makes the extension check reject
							// it instead of throwing.
							if (fileName == null) fileName = "";

							// The comparison ignores case: "FW.BIN" passes and "fw.bin.zip" fails.
							// A rejection notifies the user, posts a null uri and returns before
							// any permission is taken.
							if (!StringsKt.endsWith(fileName, ".bin", true)) {
								String diagnostic = "Selected file is not .bin: " + fileName;
								Intrinsics.checkNotNullParameter(diagnostic, "message");
								Timber.e("cpeconfig: " + diagnostic);
								String errorMessage = activity.getString(R.string.error_invalid_firmware_file);
								Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(...)");
								DeviceListHelper.Companion.notifyUser(activity, errorMessage, 56);
								EventBus.getDefault().post(new FirmwareFileEvent(null));
								return;
							}

							try {
								// Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. Persisting read
								// access lets the uri be opened after this result. A
								// SecurityException is ignored, and the uri is posted anyway.
								activity.getContentResolver().takePersistableUriPermission(uri, 1);
							} catch (SecurityException e) {}
						}
					} 
				}
				// Reached for every outcome except a rejected extension, so subscribers receive
				// either the chosen uri or null.
				EventBus.getDefault().post(new FirmwareFileEvent(uri));
			}
		}
	}

	@Override
	public final Object queryStore() {
		// Every database branch begins a transaction and ends it in finally. An exception skips
		// setTransactionSuccessful, so the work is rolled back.
		switch (this.kind) {
			case 8: {
				// Reads every dropped-event row. The DispatchTask (kind 3) fills droppedCounts and
				// builder from the cursor and produces the returned metrics object.
				EventDatabase eventDatabase = (EventDatabase) (EventSink) this.target;

				eventDatabase.getClass();

        		int defaultState = ClientMetrics.DEFAULT_STATE;

        		WorkerHolder builder = new WorkerHolder();
        		
				builder.window = null;
				builder.secondary = new ArrayList<>();
				builder.globalMetrics = null;
        		builder.primary = "";
        		
				HashMap droppedCounts = new HashMap<>();

        		SQLiteDatabase db = eventDatabase.getDatabase();
		
        		db.beginTransaction();

        		try {
         			Cursor cursor = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]);

         			ClientMetrics countMap = (ClientMetrics) EventDatabase.tryWithCursor(cursor, new DispatchTask(eventDatabase, droppedCounts, builder, 3));

         			db.setTransactionSuccessful();

        			return countMap;
         		} finally {
         			db.endTransaction();
         		}
			}

			case 9: {
				EventDatabase eventDatabase = (EventDatabase) (EventStore) this.target;

				// Cutoff for expired events. For example, a clock of 1,000,000 and a
				// cleanUpAgeMillis of 600,000 give 400,000, and every row stamped below that is
				// removed.
				long beforeTimestamp = eventDatabase.clock.getTime() - eventDatabase.config.cleanUpAgeMillis;

				SQLiteDatabase db = eventDatabase.getDatabase();

				db.beginTransaction();

				try {
					String sqlBeforeTimestamp = String.valueOf(beforeTimestamp);

					String[] args = new String[] { sqlBeforeTimestamp };

					// Counting before deleting records, per transport, how many events are dropped
					// as too old. The same argument is used for both, and both run in one
					// transaction, so the counted rows match the deleted ones.
					Cursor query = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);

					try {
						while (query.moveToNext()) {
							int removed = query.getInt(0); //COUNT

							String transportName = query.getString(1); //transport_name

							eventDatabase.recordDropped(removed, PayloadType.MESSAGE_TOO_OLD, transportName);
						}
					} finally {
						query.close();
					}

					int deleted = db.delete("events", "timestamp_ms < ?", args);

					db.setTransactionSuccessful();
					
					// Returns the number of deleted rows, boxed as an Integer.
					return deleted;
				} finally {
					db.endTransaction();
				}
			}
			
			case 10: {
				// Clears all dropped-event counters and stamps the last metrics upload time with
				// the current clock. Both statements share one transaction, so either both take
				// effect or neither does.
				EventDatabase eventDatabase = (EventDatabase) (EventSink) ((DatabaseHolder) this.target).store;
				SQLiteDatabase db = eventDatabase.getDatabase();
				db.beginTransaction();
				try {
					db.compileStatement("DELETE FROM log_event_dropped").execute();
					db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventDatabase.clock.getTime()).execute();
					db.setTransactionSuccessful();
					return null;
				} finally {
					db.endTransaction();
				}
			}

			default: {
				// The target holds the event store in primary and a retry handler in secondary.
				// Each active context that is loaded is scheduled with the arguments 1 and false.
				WorkerHolder initializer = (WorkerHolder) this.target;
				for (ConnectCallback startNextOperationRunnable : (Iterable<ConnectCallback>) ((EventDatabase) (EventStore) initializer.primary).loadActiveContexts(new ViewSetter(13))) {
					((RetryHandler) initializer.secondary).schedule(startNextOperationRunnable, 1, false);
				}
				return null;
			}
		}
	}
	
	@Override
	public Object createComponent(TaskContext context) {
		// Kind 13 builds a SessionDataService from dependencies resolved through the context, with
		// its executor looked up by the qualified key held in target. Any other kind returns
		// target itself, so every call yields the same instance.
		switch (this.kind) {
			case 13:
				QualifiedKey provider = (QualifiedKey) this.target;
				return new SessionDataService((Context)context.get(Context.class), ((AppInstance) context.get(AppInstance.class)).getAppId(), context.getProvider(SessionSubscriber.class),
					context.getDeferred(LibraryVersions.class), (Executor)context.getQualified(provider));
			default:
				return this.target;
		}
	}

	@Override
	public Object onTaskComplete(TaskHandle task) {
		((CountDownLatch) this.target).countDown();
		return null;
	}
	
	// Posts the gzipped JSON batch; connection failures map to 500, encoding and other I/O failures to 400.
	final public k4_2 upload(UploadRequest request) throws IOException {
		// The connect timeout is fixed at 30 seconds and the read timeout comes from the factory.
		// Automatic redirects are off because 301, 302 and 307 are handled below. The body is JSON
		// compressed with gzip.
		TransportFactory factory = (TransportFactory) this.target;
		URL url = (URL)request.url;
		String tag = ListUtils.getTag("CctTransportBackend");
		
		if (Log.isLoggable(tag, 4))
			Log.i(tag, String.format("Making request to: %s", url));

		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(factory.readTimeout);
		conn.setDoOutput(true);
		conn.setInstanceFollowRedirects(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
		conn.setRequestProperty("Content-Encoding", "gzip");
		conn.setRequestProperty("Content-Type", "application/json");
		conn.setRequestProperty("Accept-Encoding", "gzip");
		String apiKey = (String)request.apiKey;
		
		// The API key header is sent only when the request carries a key.
		if (apiKey != null) {
			conn.setRequestProperty("X-Goog-Api-Key", apiKey);
		}

		try {
			// Closes the gzip stream and then the connection stream on every path. Close failures
			// are attached as suppressed exceptions to the error that is already propagating.
			OutputStream out = conn.getOutputStream();

			try {
				GZIPOutputStream gzippedOut = new GZIPOutputStream(out);

				try {
					MultiHandler encoder = factory.encoder;
					BatchedRequest req = (BatchedRequest) request.body;
					BufferedWriter some = new BufferedWriter(new OutputStreamWriter(gzippedOut));
					JsonEncoderConfig config = (JsonEncoderConfig) encoder.target;
					JsonObjectWriter jsonWriter = new JsonObjectWriter(some, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
					jsonWriter.add(req);
					jsonWriter.close();
					// Flushing pushes any buffered characters into the gzip stream before closing
					// it writes the gzip trailer.
					jsonWriter.writer.flush();
				} catch (Throwable writeError) {
					try {
						gzippedOut.close();
					} catch (Throwable closeError) {
						writeError.addSuppressed(closeError);
					}
					throw writeError;
				}

				gzippedOut.close();
			} catch (Throwable streamError) {
				if (out != null) {
					try {
						out.close();
					} catch (Throwable closeError) {
						streamError.addSuppressed(closeError);
					}
				}
				throw streamError;
			}

			if (out != null) {
				out.close();
			}
		} catch (ConnectException | UnknownHostException e) {
			ListUtils.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
			return new k4_2(500, (URL)null, 0L);
		} catch (RequestEncodingException | IOException e) {
			ListUtils.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
			return new k4_2(400, (URL)null, 0L);
		}

		// Reading the status completes the exchange. Error statuses are returned rather than
		// thrown.
		int code = conn.getResponseCode();
		Integer codeObj = code;
		String tag2 = ListUtils.getTag("CctTransportBackend");
		
		if (Log.isLoggable(tag2, 4))
			Log.i(tag2, String.format("Status Code: %d", codeObj));

		ListUtils.debug(conn.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
		ListUtils.debug(conn.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
		
		// A 301, 302 or 307 returns the Location header as a URL with a wait of 0. Any other
		// non-200 status returns without reading the body.
		if (code != 302 && code != 301 && code != 307) {
			if (code != 200) return new k4_2(code, (URL)null, 0L);

			InputStream inputStream = conn.getInputStream();
			k4_2 result;

			try {
				String encoding = conn.getHeaderField("Content-Encoding");
				InputStream stream;
				// The response is decompressed only when the server declares gzip encoding.
				if ("gzip".equals(encoding)) stream = new GZIPInputStream(inputStream); else stream = inputStream;

				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
					LogResponse response = LogResponse.fromJson(reader);
					// The result carries the server's requested wait before the next upload.
					result = new k4_2(code, (URL)null, response.nextRequestWaitMillis);
				} catch (Throwable readError) {
					if (stream != null) {
						try {
							stream.close();
						} catch (Throwable closeError) {
							readError.addSuppressed(closeError);
						}
					}
					throw readError;
				}

				if (stream != null) stream.close();
			} catch (Throwable responseError) {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Throwable closeError) {
						responseError.addSuppressed(closeError);
					}
				}
				throw responseError;
			}

			if (inputStream != null) inputStream.close();

			return result;
		} else {
			String redirectUrl = conn.getHeaderField("Location");
			return new k4_2(code, new URL(redirectUrl), 0L);
		}
	}

	public void onSaveResult(Bundle bundle) {
		// Acts only on a successful result with a non-empty device name and an item present.
		// Otherwise the bundle is ignored.
		HomeFragment fragment = (HomeFragment) this.target;
		if (bundle.getBoolean("success", false)) {
			String string = bundle.getString("deviceName");
			if (string == null) string = "";
			MdnsServiceItem mdnsItem;
			// API 33 and above read the item through the typed parcelable getter. Older versions
			// use the untyped getParcelable.
			if (Build.VERSION.SDK_INT >= 33) {
				MdnsServiceItem newItem = (MdnsServiceItem) BundleUtils.getParcelableItem(bundle);
				mdnsItem = newItem;
			} else {
				MdnsServiceItem oldItem = (MdnsServiceItem) bundle.getParcelable("item");
				mdnsItem = oldItem;
			}
			if (mdnsItem != null && string.length() > 0) {
				DiscoveryViewModel discoveryViewModel = fragment.getMainViewModel();
				// Launching in the view model's scope ties the save to the view model's lifetime.
				// The coroutine body is a StateMachineContinuation of kind 21 that receives the
				// item and the new name.
				BuildersKt.launch(ViewModelKt.getViewModelScope(discoveryViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateMachineContinuation(discoveryViewModel, (MdnsServiceItem)mdnsItem, (String)string, null, 21));
				String message = "save item: " + mdnsItem.name + " as " + string + " via DeviceRepository";
				Intrinsics.checkNotNullParameter(message, "message");
				Timber.d("cpeconfig: " + message);
			}
		}

	}

	public float scale(float f) {
		// Converts a value to pixels using the display density: a density of 2.0 and 8f give 16f.
		return ((ScaleContext)this.target).metrics.getDensity() * f;
	}

	// Popup menu clicks: device disconnect, port forwarding rule delete/edit, and save.
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (this.kind) {
			// Disconnect navigates back, then runs DevicePropertiesRunnable (kind 2) on ivMenu
			// after 2000 ms. Every item in this branch, including unhandled ones, is reported as
			// consumed.
			case 3: {
				DevicePropertiesFragment fragment = (DevicePropertiesFragment) this.target;

				Intrinsics.checkNotNullParameter(item, "item");

				if (item.getItemId() == R.id.menu_device_disconnect) {
					fragment.onBackPressed();

					View view = fragment.ivMenu;
					Intrinsics.checkNotNull(view);

					view.postDelayed(new DevicePropertiesRunnable(fragment, 2), 2000L);
				}

				return true;
			}

			case 6: {
				PortFwdRulesAdapter$ViewHolder holder = (PortFwdRulesAdapter$ViewHolder) this.target;

				switch(item.getItemId()) {
					case R.id.menu_rule_delete:
						Integer position = holder.position;

						// A holder without a bound position ignores the click but still consumes
						// it.
						if (position == null) {
							break;
						}

						int index = position;

						RuleItem ruleItem;
						int rulesSize;
						boolean allMarked;

						PortFwdRulesAdapter adapter = holder.adapter;
						ArrayList rules = adapter.rules;
						PortFwdRulesFragment fragment2 = adapter.fragment;

						RuleItem ruleItem2 = (RuleItem) rules.get(index);
						// Each delete click toggles the mark. The marker is shown (0) when marked
						// and hidden (4) otherwise; 4 still keeps its layout space.
						ruleItem2.delMark = !((RuleItem) rules.get(index)).delMark;

						ImageView imageView = holder.ivDelMark;
						Intrinsics.checkNotNull(imageView);

						int visibility;

						if (((RuleItem) rules.get(index)).delMark) {
							visibility = 0;
						} else {
							visibility = 4;
						}

						imageView.setVisibility(visibility);

						// The loop stops at the first marked rule, so allMarked is true as soon as
						// any rule is marked. For marks [false, true, false] it becomes true at i
						// = 1, and Save and Cancel are enabled only then.
						if (rules != null && !rules.isEmpty()) {
							rulesSize = rules.size();

							int i = 0;

							while (true) {
								if (i >= rulesSize) {
									allMarked = false;
									break;
								}

								ruleItem = (RuleItem) rules.get(i);

								if (ruleItem.delMark) {
									allMarked = true;
									break;
								}

								i++;
							}
						} else {
							allMarked = false;
						}

						View view2 = fragment2.btSave;
						if (view2 != null) {
							view2.setEnabled(allMarked);
						}

						View view3 = fragment2.btCancel;
						if (view3 != null) {
							view3.setEnabled(allMarked);
						}

						break;

					case R.id.menu_rule_edit:
						Integer position2 = holder.position;

						if (position2 == null) {
							break;
						}

						int index2 = position2;

						// Edit sends the rule's position under "RulesPositionToEdit" to the edit
						// screen through the event bus.
						Bundle data = new Bundle();
						data.putInt("RulesPositionToEdit", index2);

						SupportUtils.postEvent("PortFwdMainEditFragment", 0, data, 0, EventBus.getDefault());
						break;

					default:
				}

				return true;
			}
			default: {
				// Invokes the save action only for the save item. Other items return false, so the
				// click is not consumed.
				Function0 action = (Function0) this.target;
				boolean result = false;
				if (item.getItemId() == R.id.menu_action_save) {
					action.invoke();
					result = true;
				}
				return result;
			}
		}
	}

	public void removeListener() {
		// Under ListenerRegistry.lock, swaps the shared list for a new filtered list instead of
		// modifying the old one. Entries are compared with equals: removing a from [a, b, a]
		// leaves [b, a], and an absent callback yields an unchanged copy.
		Function1 callback = (Function1)this.target;
		
		synchronized(ListenerRegistry.lock) {
			Object current = ListenerRegistry.listeners;
			Intrinsics.checkNotNullParameter(current, "<this>");
			
			// Presizes the copy to the collection's size, or to 10 when the source is not a
			// Collection.
			ArrayList remaining = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) current, 10));
			boolean removed = false;
			Iterator iterator = ((Iterable) current).iterator();
			
			// Only the first entry equal to the callback is dropped.
			while(iterator.hasNext()) {
				Object entry = iterator.next();
				boolean keep;
				check: {
					if (!removed) {
						if (Intrinsics.areEqual(entry, callback)) {
							removed = true;
							keep = false;
							break check;
						}
					}
					keep = true;
				}
				if (keep) {
					remaining.add(entry);
				}
			}
			
			ListenerRegistry.listeners = remaining;
		}
	}

	public boolean commitContent(MultiHandler inputContent, int flags, Bundle bundle) {
		EditTextView view = (EditTextView) this.target;
		
		// On API 25 and above, flag 1 asks for read permission on the content first, and a failure
		// rejects the content with false. The framework content info is then put in a copy of the
		// extras, leaving the caller's bundle untouched.
		if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
			try {
				((ImeContentInfo)inputContent.target).requestPermission();
			} catch (Exception e) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", (Throwable)e);
				return false;
			}
			Parcelable inputContentInfo = (Parcelable) ((ImeContentInfo)inputContent.target).unwrap();
			if (bundle == null) {
				bundle = new Bundle();
			} else {
				bundle = new Bundle(bundle);
			}
			
			bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
		}
		
		ImeContentInfo contentInfo = (ImeContentInfo)inputContent.target;
		ClipData.Item clipItem = new ClipData.Item(contentInfo.getContentUri());
		ClipData clip = new ClipData(contentInfo.getDescription(), clipItem);
		Object created;
		// API 31 and above use LinkState as the builder. Older versions use the compat builder
		// with clip and source set directly. Both are then driven through ContentInfoBuilder.
		if (Build.VERSION.SDK_INT >= 31) {
			created = new LinkState(clip, 2);
		} else {
			ContentInfoBuilderCompat compat = new ContentInfoBuilderCompat();
			created = compat;
			compat.clip = clip;
			compat.source = 2;
		}

		ContentInfoBuilder builder = (ContentInfoBuilder) created;
		builder.setLinkUri(contentInfo.getLinkUri());
		builder.setExtras(bundle);
		// Returns true only when performReceiveContent returns null.
		return ViewContent.performReceiveContent(view, builder.build()) == null;
	}
}
