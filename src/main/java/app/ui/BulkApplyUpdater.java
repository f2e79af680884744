package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import ru.raltaria.snr.cpeconfig.MainActivity;
import ru.raltaria.snr.cpeconfig.api28.R;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runnable for MainActivity: updates the bulk apply badge or handles a request code.
 */
public final class BulkApplyUpdater implements Runnable
{
    public final int mode;
    public final int value;
    public final MainActivity activity;

    /**
     * Give Runnable implementation that handles a request code.
     * @param newValue is the request code to handle
     * @param mainActivity is the activity to act on
     */
    public BulkApplyUpdater(final int newValue,
                            final MainActivity mainActivity)
    {
        mode = 1;
        value = newValue;
        activity = mainActivity;
    }

    /**
     * Give Runnable implementation that updates the bulk apply badge.
     * @param mainActivity is the activity to get bulk apply control to modify
     * @param newValue is current bulk apply (count of changed controls) (pass zero value to hide)
     */
    public BulkApplyUpdater(final MainActivity mainActivity,
                            final int newValue)
    {
        mode = 0;
        activity = mainActivity;
        value = newValue;
    }

    @Override
    public void run()
    {
        // Mode 0 comes from the (activity, count) constructor and updates the badge. Mode 1 comes
        // from the (code, activity) constructor and handles a request code.
        switch (mode) {
            case 0:
                // balloon and counter follow the visibility chosen for the apply button
                int newVisibility = View.INVISIBLE;
                final View applyView = activity.findViewById(R.id.bulk_apply);
                if (applyView != null) {
                    final Object tag = applyView.getTag();
                    // The button's tag holds a Boolean saying whether it shows when there are
                    // changes. With no Boolean tag, the button's own visibility is left as it is.
                    final Boolean visWhenChanges = tag instanceof Boolean ? (Boolean)tag : null;
                    if (visWhenChanges != null) {
                        // Visible only when the tag is true and the count is non-zero. For
                        // example, tag true with value 3 shows the button, the balloon and the
                        // text; value 0 hides all three.
                        if (visWhenChanges && value != 0) {
                            newVisibility = View.VISIBLE;
                        }
                        // Set only when it differs, which avoids redundant visibility updates.
                        if (applyView.getVisibility() != newVisibility) {
                            applyView.setVisibility(newVisibility);
                        }
                    }
                }

                final View balloonView = activity.findViewById(R.id.bulk_apply_balloon);
                if (balloonView != null) {
                    if (balloonView.getVisibility() != newVisibility) {
                        balloonView.setVisibility(newVisibility);
                    }
                }

                final TextView bulkApply = activity.findViewById(R.id.bulk_apply_text);
                if (bulkApply != null) {
                    if (bulkApply.getVisibility() != newVisibility) {
                        bulkApply.setVisibility(newVisibility);
                    }
                    // The count is written even while hidden, so it is current when the badge
                    // shows again.
                    bulkApply.setText(String.valueOf(value));
                }
                break;
            default:

                // Codes 27, 55 and 127 open the app settings when location is enabled. Code 12
                // asks for storage write permission if it is not granted yet. Other codes do
                // nothing.
                switch (value) {
                    case 27:
                        if (activity.checkLocationEnabled()) {
                            CpeHelper.openAppSettings(activity);
                        }
                        break;
                    case 12:
                        // Runtime permission requests exist only from API 23; below that the
                        // permission is granted at install.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Uses request code 12, the same code handled in this switch.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                            }
                        }
                        break;
                    case 55:
                        if (activity.checkLocationEnabled()) {
                            CpeHelper.openAppSettings(activity);
                        }
                        break;
                    case 127:
                        if (activity.checkLocationEnabled()) {
                            CpeHelper.openAppSettings(activity);
                        }
                        break;
                }
        }
    }
}
