package common;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast; run it on the main thread.
 */
public final class MessageToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public MessageToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
