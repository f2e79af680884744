/*
 * Event carrying a saved user; the one-argument constructor tags it EventFromLogInButtonSaved with
 * no extra, the two-argument one tags it userForUpdateAdapter with the given extra.
 */
package app.ui;

import ru.raltaria.snr.cpeconfig.UserInfoForSaved;

public final class SavedUserEvent {

    public final UserInfoForSaved user;

    public final String eventName;

    public final String extra;

    public SavedUserEvent(UserInfoForSaved userInfoForSaved) {
        this.user = userInfoForSaved;
        this.eventName = "EventFromLogInButtonSaved";
        this.extra = null;
    }

    public SavedUserEvent(UserInfoForSaved userInfoForSaved, String extra) {
        this.user = userInfoForSaved;
        this.eventName = "userForUpdateAdapter";
        this.extra = extra;
    }
}
