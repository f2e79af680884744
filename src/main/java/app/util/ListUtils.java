package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view-binding lookup the web page screen's binder uses. */
public final class ListUtils {
    private ListUtils() {
    }

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
