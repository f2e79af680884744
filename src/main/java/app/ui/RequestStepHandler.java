/*
 * Supplies callbacks for local device requests as a single Function1, with kind choosing the body.
 * Most kinds take the list passed to the callback and return Unit. Some mark a set of request ids
 * through RequestTracker.update, either fixed or taken from a CpeRequestHandler, then post an
 * event on the default EventBus. Others only post an event or log a warning. Kind 15 and unknown
 * kinds act as selectors instead and return a field of a RuleItem or an MdnsServiceItem.
 */
package app.ui;

import app.device.MdnsServiceItem;
import app.network.mac.CpeRequestHandler;
import app.network.mac.RequestTracker;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;
import kotlin.collections.SetsKt;

public final class RequestStepHandler implements Function1 {
    // Selects which callback body this instance runs.
    public final int kind;

    public RequestStepHandler(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0) {
        // Every list kind returns Unit, so an instance can serve as a Kotlin callback that yields
        // no value.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                List it = (List) p0;
                // Each list kind checks its argument first, so a null list throws before any event
                // is posted or any id is marked.
                Intrinsics.checkNotNullParameter(it, "ids");
                // The list is joined into the message, so a list [5, 6] logs as "qqq
                // localRequestOnFail([5, 6])".
                Timber.w("qqq localRequestOnFail(" + it + ")");
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                // Kinds 1 and 3 both post UpdateEvent, and kinds 2 and 4 both post ReloadEvent;
                // each pair differs only by kind.
                EventBus.getDefault().post(new UpdateEvent());
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                EventBus.getDefault().post(new ReloadEvent());
                return unit;
            case 3:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                EventBus.getDefault().post(new UpdateEvent());
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                EventBus.getDefault().post(new ReloadEvent());
                return unit;
            case 5: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                // Marks the same four ids that InternetTabsFragment filters before it requests,
                // then posts RefreshTabEvent.
                RequestTracker.update(SetsKt.setOf(new Integer[]{5, 6, 7, 8}));
                EventBus.getDefault().post(new RefreshTabEvent());
                return unit;
            }
            case 6:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            case 7:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq getMesh failed");
                return unit;
            case 8:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq getMeshAgents failed");
                return unit;
            case 9:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq getMeshClients failed");
                return unit;
            case 10:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                // Kinds 10 and 18 post RefreshTabEvent without marking any ids.
                EventBus.getDefault().post(new RefreshTabEvent());
                return unit;
            case 11: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                // This set covers both 30 and 31 from kind 26 and 36 to 39 from kind 16.
                RequestTracker.update(SetsKt.setOf(new Integer[]{30, 31, 36, 37, 38, 39}));
                EventBus.getDefault().post(new RefreshLocalRequestEvent());
                return unit;
            }
            case 12:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            case 13: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                // Id 5 also appears in the set that kind 5 marks.
                RequestTracker.update(SetsKt.setOf(new Integer[]{5, 32, 33, 34}));
                EventBus.getDefault().post(new RefreshLocalRequestEvent());
                return unit;
            }
            case 14:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            case 15:
                RuleItem rule = (RuleItem) p0;
                Intrinsics.checkNotNullParameter(rule, "it");
                // Kind 15 is a selector, not a list callback: it returns the rule's delMark
                // instead of Unit.
                return rule.delMark;
            case 16: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(SetsKt.setOf(new Integer[]{36, 37, 38, 39}));
                EventBus.getDefault().post(new RefreshLocalRequestEvent());
                return unit;
            }
            case 17:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            case 18:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                EventBus.getDefault().post(new RefreshTabEvent());
                return unit;
            case 19:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq getWPSBand failed");
                return unit;
            case 20: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                // Here the ids to mark come from CpeRequestHandler(7).getItems() instead of a
                // fixed set; kind 24 does the same with handler 8.
                RequestTracker.update(new CpeRequestHandler(7).getItems());
                EventBus.getDefault().post(new RefreshTabEvent());
                return unit;
            }
            case 21:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            case 22: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(SetsKt.setOf(new Integer[]{6, 7}));
                // Kinds 22, 24 and 26 post a new EmptyHolder as their event after marking ids.
                EventBus.getDefault().post(new EmptyHolder());
                return unit;
            }
            case 23:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            case 24: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(new CpeRequestHandler(8).getItems());
                EventBus.getDefault().post(new EmptyHolder());
                return unit;
            }
            case 25:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            case 26: {
                Intrinsics.checkNotNullParameter((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(SetsKt.setOf(new Integer[]{30, 31}));
                EventBus.getDefault().post(new EmptyHolder());
                return unit;
            }
            case 27:
                Intrinsics.checkNotNullParameter((List) p0, "it");
                Timber.w("qqq localRequestOnFail");
                return unit;
            default:
                // Any kind not listed, including negative values, takes this branch, so the
                // argument must be an MdnsServiceItem or the cast throws; the result is the item's
                // name.
                MdnsServiceItem it2 = (MdnsServiceItem) p0;
                Intrinsics.checkNotNullParameter(it2, "it");
                return it2.name;
        }
    }
}
