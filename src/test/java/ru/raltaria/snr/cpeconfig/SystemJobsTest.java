/*
 * Robolectric UI tests of the system hub's four tiles: information, firmware upgrade,
 * configuration backup with restore and reset, and syslog. openTile goes through the drawer to the
 * hub and returns the chosen screen; tests read its views with text and in, then check the router
 * state after saving, applying or confirming. Outside apps are made resolvable by registering
 * ResolveInfo entries with Robolectric's package manager, and activity results are fed back with
 * receiveResult. Some tests seed router state, before or after login, to set up their case.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.dashboard;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.in;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ui.SyslogTabsFragment;
import ru.raltaria.snr.cpeconfig.api28.R;

/** Job 19: the system screens (information, firmware upgrade, configuration, syslog). */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    /**
     * The drawer is opened on every call, so this works from any screen; the tile is tapped only
     * once the hub is shown.
     */
    private static <T extends Fragment> T openTile(AppDriver app, int tile, Class<T> screen) {
        app.drawer(R.id.nav_system);
        app.waitForScreen(SystemFragment.class);
        app.touch(tile);
        return app.waitForScreen(screen);
    }

    /** Another app that takes an intent. */
    private static ResolveInfo resolveInfo(String packageName) {
        // Sets only the package name and an activity name built as the package plus .Main.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        return app;
    }

    /**
     * in fails the test when the view is absent; the view is then read as a TextView.
     */
    private static String text(Fragment screen, int id) {
        return ((TextView) in(screen, id)).getText().toString();
    }

    @Test
    public void informationShowsTheBoardAndItsBuildDate() throws Exception {
        try (AppDriver app = dashboard(2)) {
            InformationFragment info = openTile(app, R.id.quadrant_1, InformationFragment.class);
            assertEquals("SNR-CPE-ME2", text(info, R.id.information_model));
            assertEquals("1.2.0.2005241200", text(info, R.id.information_firmware));
            // The pattern follows java.util.Date's text form, with the zone name left open because
            // it depends on the JVM's default time zone.
            assertTrue(text(info, R.id.information_build_datetime), text(info, R.id.information_build_datetime).matches("Mon May 20 12:00:00 .* 2024"));
        }
    }

    @Test
    public void informationOfAVersionWithoutABuildStampShowsNoBuildDate() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Seeds the current firmware as 1.2, a version with no build stamp, before the
            // dashboard loads.
            app.setRouterState("1.2", "current", "firmware");
            app.dashboard(2);
            InformationFragment info = openTile(app, R.id.quadrant_1, InformationFragment.class);
            // The shown version is not the raw seeded value, and no build date is derived from it.
            assertEquals("1.2.2005241200", text(info, R.id.information_firmware));
            assertEquals("", text(info, R.id.information_build_datetime));
        }
    }

    @Test
    public void openWrtFirmwareCheckOffersTheNewVersionAndUpgrades() throws Exception {
        firmwareCheckOffersTheNewVersionAndUpgrades(1, "1.2.0");
    }

    @Test
    public void otherFirmwareCheckOffersTheNewVersionAndUpgrades() throws Exception {
        firmwareCheckOffersTheNewVersionAndUpgrades(2, "1.2.0.2005241200");
    }

    /**
     * The first click on btUpgrade checks for a new version; once 1.3.0 is offered the same button
     * reads upgrade, and a second click with confirmation installs it.
     */
    private static void firmwareCheckOffersTheNewVersionAndUpgrades(int family, String current) throws Exception {
        try (AppDriver app = dashboard(family)) {
            FirmwareUpgradeFragment firmware = openTile(app, R.id.quadrant_2, FirmwareUpgradeFragment.class);
            firmware.btUpgrade.performClick();
            app.waitFor("the new version", () -> text(firmware, R.id.new_firmware_version).equals("1.3.0"));
            assertEquals(current, text(firmware, R.id.firmware));
            assertEquals("Stability fixes", text(firmware, R.id.release_notes));
            assertEquals(app.activity.getString(R.string.upgrade), firmware.btUpgrade.getText().toString());
            firmware.btUpgrade.performClick();
            app.confirm();
            // Success is read from the router's firmware current value, not from the screen.
            app.waitFor("the upgrade on the router", () -> app.routerState().getAsJsonObject("firmware").get("current").getAsString().equals("1.3.0"));
        }
    }

    @Test
    public void configurationIsSavedAndRestored() throws Exception {
        try (AppDriver app = dashboard(2)) {
            ConfigurationFragment config = openTile(app, R.id.quadrant_3, ConfigurationFragment.class);
            // backup: the router's settings as a file in the downloads folder
            in(config, R.id.footer_save_button).performClick();
            // The picker's adapter holds one entry before any backup (see the error test), so a
            // count of two means the new file was added as item 1.
            app.waitFor("the saved file", () -> config.filePicker.getAdapter().getCount() == 2);
            File saved = new File(config.getDownloadDir(), (String) config.filePicker.getAdapter().getItem(1));
            assertTrue(Files.readString(saved.toPath()).contains("HostName=Wive-NG\n"));

            // restore a file the file manager hands back
            File picked = new File(app.activity.getCacheDir(), "picked.dat");
            Files.writeString(picked.toPath(), "HostName=Restored\n");
            // Registering a ResolveInfo for this intent lets the browse button's request resolve
            // to a file app.
            Intent browse = new Intent(Intent.ACTION_GET_CONTENT).setDataAndType(
                    Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()), "*/*");
            shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(browse, resolveInfo("org.example.files"));
            in(config, R.id.browse_button).performClick();
            app.idle(300);
            // The started request is answered with RESULT_OK and the picked file's path, as a file
            // manager would answer.
            ShadowActivity.IntentForResult chooser = shadowOf(app.activity).getNextStartedActivityForResult();
            shadowOf(app.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked.getPath())));
            // The restore is checked on the router's nvram, where HostName must now be Restored.
            app.waitFor("the restored settings", () -> app.routerState().getAsJsonObject("nvram").get("HostName").getAsString().equals("Restored"));
        }
    }

    @Test
    public void aBackupTheRouterDoesNotAnswerShowsTheErrorDialog() throws Exception {
        try (AppDriver app = dashboard(2)) {
            ConfigurationFragment config = openTile(app, R.id.quadrant_3, ConfigurationFragment.class);
            // Stopping the router's server makes the backup request fail.
            app.router.stop();
            in(config, R.id.footer_save_button).performClick();
            app.waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // The picker still has only its first entry, so no file was added.
            assertEquals(1, config.filePicker.getAdapter().getCount());
        }
    }

    @Test
    public void otherFirmwareResetBringsBackTheFactorySettings() throws Exception {
        try (AppDriver app = dashboard(2)) {
            ConfigurationFragment config = openTile(app, R.id.quadrant_3, ConfigurationFragment.class);
            // The host name is changed after the screen opens, so the reset has a value to
            // overwrite.
            app.setRouterState("Custom", "HostName", "nvram"); // as a user did before the reset
            in(config, R.id.reset_button).performClick();
            app.confirm();
            app.waitFor("the factory settings", () -> app.routerState().getAsJsonObject("nvram").get("HostName").getAsString().equals("Wive-NG"));
        }
    }

    @Test
    public void openWrtResetBringsBackTheFactorySettings() throws Exception {
        try (AppDriver app = dashboard(1)) {
            ConfigurationFragment config = openTile(app, R.id.quadrant_3, ConfigurationFragment.class);
            // On OpenWrt the browse button is gone, so restore from a file is not offered.
            assertEquals(android.view.View.GONE, in(config, R.id.browse_button).getVisibility());
            // Here the host name is a uci option, so this form of setRouterState also names the
            // config and the section.
            app.setRouterState("Custom", "hostname", "uci", "system", "cfg02e48a"); // as a user did before the reset
            in(config, R.id.reset_button).performClick();
            app.confirm();
            app.waitFor("the factory settings", () -> app.routerState().getAsJsonObject("uci").getAsJsonObject("system")
                    .getAsJsonObject("cfg02e48a").get("hostname").getAsString().equals("OpenWrt"));
        }
    }

    @Test
    public void syslogIsDownloadedSharedShownClearedAndItsSettingsApplied() throws Exception {
        try (AppDriver app = dashboard(2)) {
            SyslogTabsFragment tabs = openTile(app, R.id.quadrant_4, SyslogTabsFragment.class);
            SyslogTabMainFragment settings = app.page(SyslogTabMainFragment.class);
            settings.btDownload.performClick();
            File downloads = app.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // The download goes to the app's external downloads dir, which must hold exactly one
            // file afterwards.
            app.waitFor("the downloaded log", () -> downloads.list().length == 1);
            assertTrue(Files.readString(downloads.listFiles()[0].toPath()).contains("Linux version 3.10.108"));
            // Registers an app for text sends so the share button's chooser has a target.
            shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/*"), resolveInfo("org.example.mail"));
            settings.btShare.performClick();
            app.waitFor("the share chooser", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
            // The started activity is a chooser; the send intent is its EXTRA_INTENT, and that
            // intent's stream Uri must come from the app's file provider.
            Intent share = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("ru.raltaria.snr.cpeconfig.api28.fileprovider",
                    ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

            // Page 1 shows the log itself; clearing must remove the kernel lines.
            tabs.getTabLayout().getTabAt(1).select();
            SyslogTabLogFragment log = app.page(SyslogTabLogFragment.class);
            app.waitFor("the log", () -> log.tvLog.getText().toString().contains("Linux version 3.10.108"));
            log.btClear.performClick();
            app.waitFor("the log cleared", () -> !log.tvLog.getText().toString().contains("Linux version"));

            tabs.getTabLayout().getTabAt(0).select();
            // Back on page 0, the idle lets the page settle before the kernel daemon toggle is
            // tapped.
            app.idle(500);
            in(settings, R.id.kernel_daemon).performClick();
            app.idle(200);
            // Save queues the toggle and apply sends it; KLogd turning 1 in nvram shows it reached
            // the router.
            settings.btSave.performClick();
            app.idle(1000);
            app.click(R.id.bulk_apply);
            app.confirm();
            app.waitFor("the kernel log on", () -> app.routerState().getAsJsonObject("nvram").get("KLogd").getAsString().equals("1"));
        }
    }
}
