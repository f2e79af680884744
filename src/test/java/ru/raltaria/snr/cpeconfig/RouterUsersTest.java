/*
 * Robolectric UI tests of the admin password change on the users screen, for both firmware
 * families. changePassword opens the screen, waits for the login to load, types the password
 * twice, saves, then starts and confirms apply-all. Each test then polls the router state: users
 * on OpenWrt, nvram Password on the other family. A third test checks that differing entries keep
 * save disabled.
 */
package ru.raltaria.snr.cpeconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ru.raltaria.snr.cpeconfig.RouterAdminSteps.dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.raltaria.snr.cpeconfig.api28.R;

/** Job 18: the router's admin password, on both families. */
@RunWith(RobolectricTestRunner.class)
public class RouterUsersTest {
    /**
     * Returns the screen for the caller; it does not wait for the router, leaving that to each
     * test's own poll.
     */
    private static UsersFragment changePassword(AppDriver app, String password) {
        app.drawer(R.id.nav_users);
        UsersFragment users = app.waitForScreen(UsersFragment.class);
        app.waitFor("the login", () -> users.etLogin.getText().toString().equals("Admin"));
        users.etPass.setText(password);
        users.etConfirm.setText(password);
        app.idle(300);
        users.btSave.performClick();
        // The idle after typing lets the screen enable save, and the one after the click lets the
        // change queue before the bulk apply.
        app.idle(1000);
        app.click(R.id.bulk_apply);
        app.confirm();
        return users;
    }

    @Test
    public void openWrtPasswordIsSetOnTheRouter() throws Exception {
        try (AppDriver app = dashboard(1)) {
            changePassword(app, "Str0ng-Pass!");
            app.waitFor("the new password", () -> app.routerState().getAsJsonObject("users").get("Admin").getAsString().equals("Str0ng-Pass!"));
        }
    }

    @Test
    public void otherFirmwarePasswordIsSetOnTheRouter() throws Exception {
        try (AppDriver app = dashboard(2)) {
            changePassword(app, "Str0ng-Pass!");
            app.waitFor("the new password", () -> app.routerState().getAsJsonObject("nvram").get("Password").getAsString().equals("Str0ng-Pass!"));
            // The login must stay Admin, since only the password was edited.
            assertEquals("Admin", app.routerState().getAsJsonObject("nvram").get("Login").getAsString());
        }
    }

    @Test
    public void aMistypedConfirmationKeepsSaveOff() throws Exception {
        try (AppDriver app = dashboard(2)) {
            app.drawer(R.id.nav_users);
            UsersFragment users = app.waitForScreen(UsersFragment.class);
            app.waitFor("the login", () -> users.etLogin.getText().toString().equals("Admin"));
            users.etPass.setText("Str0ng-Pass!");
            // Only the last character differs, so the two fields do not match.
            users.etConfirm.setText("Str0ng-Pass?");
            app.idle(300);
            assertFalse(users.btSave.isEnabled());
        }
    }
}
