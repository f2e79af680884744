/*
 * Implements three boolean tests as Kotlin suspend lambdas that take two arguments plus a
 * continuation, chosen by kind. invoke builds a fresh instance with the same kind, stores the two
 * arguments in subject and other, and runs invokeSuspend at once. invokeSuspend reads them back
 * and returns a boxed Boolean. Kinds 0 and 1 check that one value is present and no
 * ValidationRequest is pending; any other kind checks whether a settings result lists a service
 * with a given name.
 */
package app.ui;


import java.util.Iterator;
import java.util.List;

import app.device.MdnsServiceItem;
import app.device.ValidationRequest;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import states.ResultState;
import states.SettingsItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineFilter extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /** Selects which of the shared filters runs. */
    public final int kind;
    public Object subject;
    public Object other;

    /**
     * i is the arity passed to SuspendLambda; invoke always passes 3, counting the continuation.
     */
    public CoroutineFilter(int i, Continuation continuation, int kind) {
        super(i, continuation);
        this.kind = kind;
    }

    @Override // functions.TriFunction
    public final Object invoke(Object input, Object match, Object continuation) {
        switch (this.kind) {
            case 0: {
                UserInfoForSaved userInfoForSaved = (UserInfoForSaved) input;
                ValidationRequest validationRequest = (ValidationRequest) match;
                CoroutineFilter coroutineFilter = new CoroutineFilter(3, (Continuation) continuation, 0);
                coroutineFilter.subject = userInfoForSaved;
                coroutineFilter.other = validationRequest;
                return coroutineFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                MdnsServiceItem mdnsServiceItem = (MdnsServiceItem) input;
                ValidationRequest validationRequest = (ValidationRequest) match;
                CoroutineFilter coroutineFilter = new CoroutineFilter(3, (Continuation) continuation, 1);
                coroutineFilter.subject = mdnsServiceItem;
                coroutineFilter.other = validationRequest;
                return coroutineFilter.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                SettingsItem settingsItem = (SettingsItem) input;
                MdnsServiceItem mdnsServiceItem = (MdnsServiceItem) match;
                CoroutineFilter coroutineFilter = new CoroutineFilter(3, (Continuation) continuation, 2);
                coroutineFilter.subject = settingsItem;
                coroutineFilter.other = mdnsServiceItem;
                return coroutineFilter.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        switch (this.kind) {
            case 0: {
                UserInfoForSaved userInfoForSaved = (UserInfoForSaved) this.subject;
                ValidationRequest validationRequest = (ValidationRequest) this.other;
                // Rethrows if obj is a failed kotlin.Result; invoke passes Unit, so this does not
                // throw on that path.
                ResultKt.throwOnFailure(obj);
                // True only for non-null info with a null request; for example, info present with
                // a request pending gives false.
                return userInfoForSaved != null && validationRequest == null;
            }
            case 1: {
                MdnsServiceItem mdnsServiceItem = (MdnsServiceItem) this.subject;
                ValidationRequest validationRequest = (ValidationRequest) this.other;
                ResultKt.throwOnFailure(obj);
                // Same rule as kind 0, with a service item in place of the saved user info.
                return mdnsServiceItem != null && validationRequest == null;
            }
            default: {
                SettingsItem settingsItem = (SettingsItem) this.subject;
                MdnsServiceItem mdnsServiceItem = (MdnsServiceItem) this.other;
                ResultKt.throwOnFailure(obj);
                // Any subject that is not a ResultState, including null, counts as an empty list.
                ResultState listHolder = settingsItem instanceof ResultState ? (ResultState) settingsItem : null;
                if (listHolder == null || (list = listHolder.items) == null) {
                    list = CollectionsKt.emptyList();
                }
                boolean z = false;
                // With no item to match or nothing listed, the result is false without scanning.
                if (mdnsServiceItem == null || list.isEmpty()) {
                    return false;
                }
                // True when an item of the list has the same name as the given one
                Iterator it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        // Each element is cast to MdnsServiceItem, so a list holding other types
                        // throws ClassCastException, and areEqual treats two null names as equal.
                        // Example: with names "a" and "b" and an item named "b", the loop stops at
                        // the second element with true.
                        if (Intrinsics.areEqual(((MdnsServiceItem) it.next()).name, mdnsServiceItem.name)) {
                            z = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
