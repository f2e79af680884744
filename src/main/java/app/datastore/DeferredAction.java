package app.datastore;

import kotlin.jvm.functions.Function0;

/**
 * The view-model owner producers of a fragment's viewModels(): kinds 14 and 16 hand out the
 * fragment itself, kinds 15 and 17 ask the producer they wrap. Kinds 16 and 17 are the former
 * ActionDispatcher's (WebViewFragment), 14 and 15 SavedDevicesFragment's.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 14:
            case 16:
                return this.target;
            default:
                return ((Function0) this.target).invoke();
        }
    }
}
