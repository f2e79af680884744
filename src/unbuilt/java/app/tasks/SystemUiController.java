/*
 * Changes a window's system UI visibility flags through its decor view.
 */
package app.tasks;

import android.view.View;
import android.view.Window;

import app.runner.ValueHolder;
import app.ui.InsetsController;

public class SystemUiController extends InsetsController {
    public final Window window;

    public SystemUiController(Window window, ValueHolder holder) {
        this.window = window;
    }

    public final void clearSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        // Clears only the bits set in i. For example, flags 0b0110 with i = 0b0010 become 0b0100.
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }
}
