/*
 * Starts MainActivity and checks the first screen after the splash: TermsFragment, with Continue
 * disabled until the terms box is ticked. Continuing must show EnterTabsFragment with three tabs.
 * Finally the whole window is drawn into a PNG file.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;
import java.io.IOException;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.raltaria.snr.cpeconfig.api28.R;

/**
 * Native graphics mode is needed for draw() to put real pixels into the bitmap saved by
 * screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Test
    public void termsComeFirstThenEnterTabs() {
        // setup drives the activity through create, start and resume, so its views exist when
        // checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the splash screen holds the first screen back for its animation and one second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        assertTrue(String.valueOf(shown), shown instanceof app.ui.TermsFragment);

        // Continue is refused until the terms are ticked
        assertFalse(activity.findViewById(R.id.terms_continue).isEnabled());
        activity.findViewById(R.id.terms_confirm).performClick();
        activity.findViewById(R.id.terms_continue).performClick();
        // Idling one second lets the fragment change after Continue complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        assertTrue(String.valueOf(shown), shown instanceof app.ui.EnterTabsFragment);
        TabLayout tabs = activity.findViewById(R.id.tab_layout_uni);
        assertEquals(3, tabs.getTabCount());
        // The output path comes from the system property start.png, defaulting to
        // target/start.png.
        screenshot(activity, System.getProperty("start.png", "target/start.png"));
    }

    private static void screenshot(MainActivity activity, String path) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The write failure becomes an AssertionError, which fails the test without declaring
            // IOException.
            throw new AssertionError(e);
        }
    }
}
