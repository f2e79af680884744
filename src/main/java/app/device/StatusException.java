/*
 * Checked exception whose Status constructor builds the message "code: text", using an empty text
 * when the status has none, so code 7 without a message gives "7: ".
 */
package app.device;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    public StatusException() {
        super();
    }

    public StatusException(String str) {
        super(str);
    }

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
    }
}
