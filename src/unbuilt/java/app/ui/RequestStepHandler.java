package app.ui;

import app.device.MdnsServiceItem;
import app.network.mac.CpeRequestHandler;
import app.network.mac.RequestTracker;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Callback whose body is chosen by kind. Kinds 0 to 27 take a List. Kind 15 takes a RuleItem, and
 * any other kind takes an MdnsServiceItem. Passing a different type throws ClassCastException at
 * the cast.
 */
public final class RequestStepHandler implements pb.c_2 {
    // Selects which callback body this instance runs.
    public final int kind;

    public RequestStepHandler(int i) {
        this.kind = i;
    }

    @Override
    public final Object i(Object p0) {
        db.o_2 unit = db.o_2.a;
        switch (this.kind) {
            case 0:
                List it = (List) p0;
                qb.i.e(it, "ids");
                // Only kind 0 puts the received ids into the log line. The other logging kinds
                // write fixed text and ignore the list.
                yd.d_2.a.j("qqq localRequestOnFail(" + it + ")");
                return unit;
            case 1:
                qb.i.e((List) p0, "it");
                ad.f_2.b().f(new UpdateEvent());
                return unit;
            case 2:
                qb.i.e((List) p0, "it");
                ad.f_2.b().f(new ReloadEvent());
                return unit;
            case 3:
                qb.i.e((List) p0, "it");
                ad.f_2.b().f(new UpdateEvent());
                return unit;
            case 4:
                qb.i.e((List) p0, "it");
                ad.f_2.b().f(new ReloadEvent());
                return unit;
            case 5: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                // This is the same id set that InternetTabsFragment.onViewCreated filters before
                // it runs kinds 5 and 6 as its pair of handlers. Keep the two lists in step.
                RequestTracker.update(v6.a_2.Z(new Integer[]{5, 6, 7, 8}));
                ad.f_2.b().f(new EmptyMarker2());
                return unit;
            }
            case 6:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            case 7:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq getMesh failed");
                return unit;
            case 8:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq getMeshAgents failed");
                return unit;
            case 9:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq getMeshClients failed");
                return unit;
            case 10:
                qb.i.e((List) p0, "it");
                ad.f_2.b().f(new EmptyMarker2());
                return unit;
            case 11: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                // Kinds 11, 13 and 16 overlap: 36 to 39 appear in both 11 and 16, and 5 appears in
                // both 5 and 13.
                RequestTracker.update(v6.a_2.Z(new Integer[]{30, 31, 36, 37, 38, 39}));
                ad.f_2.b().f(new LoadedEvent());
                return unit;
            }
            case 12:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            case 13: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(v6.a_2.Z(new Integer[]{5, 32, 33, 34}));
                ad.f_2.b().f(new LoadedEvent());
                return unit;
            }
            case 14:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            case 15:
                // Returns rule.delMark unchanged, so the caller receives that value rather than
                // the unit.
                RuleItem rule = (RuleItem) p0;
                qb.i.e(rule, "it");
                return rule.delMark;
            case 16: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(v6.a_2.Z(new Integer[]{36, 37, 38, 39}));
                ad.f_2.b().f(new LoadedEvent());
                return unit;
            }
            case 17:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            case 18:
                qb.i.e((List) p0, "it");
                ad.f_2.b().f(new EmptyMarker2());
                return unit;
            case 19:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq getWPSBand failed");
                return unit;
            case 20: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                // Kinds 20 and 24 take their ids from CpeRequestHandler rather than a literal
                // list. They differ only in the number passed to it.
                RequestTracker.update(new CpeRequestHandler(7).ids());
                ad.f_2.b().f(new EmptyMarker2());
                return unit;
            }
            case 21:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            case 22: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(v6.a_2.Z(new Integer[]{6, 7}));
                ad.f_2.b().f(new RefreshEvent());
                return unit;
            }
            case 23:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            case 24: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(new CpeRequestHandler(8).ids());
                ad.f_2.b().f(new RefreshEvent());
                return unit;
            }
            case 25:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            case 26: {
                qb.i.e((List) p0, "it");
                LinkedHashSet tracked = RequestTracker.ids;
                RequestTracker.update(v6.a_2.Z(new Integer[]{30, 31}));
                ad.f_2.b().f(new RefreshEvent());
                return unit;
            }
            case 27:
                qb.i.e((List) p0, "it");
                yd.d_2.a.j("qqq localRequestOnFail");
                return unit;
            // Covers 28 and above and every negative kind, so a mistyped kind lands here and fails
            // the MdnsServiceItem cast.
            default:
                MdnsServiceItem it2 = (MdnsServiceItem) p0;
                qb.i.e(it2, "it");
                return it2.name;
        }
    }
}
