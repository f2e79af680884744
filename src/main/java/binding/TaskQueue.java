package binding;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * View-binding property of a fragment: binds the fragment's current view with the binder on first
 * use and again whenever the fragment has a new view.
 */
public final class TaskQueue {
    public final Function1 binder;
    private View boundView;
    private Object binding;

    public TaskQueue(Function1 binder) {
        this.binder = binder;
    }

    public final Object getValue(Fragment fragment, KProperty property) {
        View view = fragment.requireView();
        if (this.binding == null || this.boundView != view) {
            this.binding = this.binder.invoke(fragment);
            this.boundView = view;
        }
        return this.binding;
    }
}
