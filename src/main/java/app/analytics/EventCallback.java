/*
 * Callback that receives an event's name and its parameter Bundle.
 */
package app.analytics;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(String name, Bundle params);
}
