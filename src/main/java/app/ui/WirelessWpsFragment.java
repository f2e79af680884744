/*
 * Manages the WPS settings tab, which holds a spinner for the operating band, an activate button
 * with a status text, and save and cancel buttons. onCreateView binds the views and sets this
 * object as their listener. onViewCreated fills the spinner from a single- or dual-band entry list
 * and starts a background data request. updateUI copies PSEUDO_WPS_BAND from the data into
 * savedBandIndex and the spinner, then refreshes the buttons. prepareListOfChanges compares the
 * spinner with savedBandIndex and reports at most one change. Between onStart and onStop the
 * fragment is registered with EventBus, so a RefreshTabEvent reloads it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.runner.DispatchRunnable;
import ru.raltaria.snr.cpeconfig.BaseConfigFragment;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.accessPoints.Router;
import timber.log.Timber;

public final class WirelessWpsFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener, View.OnClickListener {
    public TextView statusText;
    public Button saveButton;
    public Button cancelButton;
    public Button activateButton;
    public MaterialSpinner bandSpinner;
    public String pendingStatus;
    /**
     * -1 means the last data had no PSEUDO_WPS_BAND. Otherwise it holds the index loaded by
     * updateUI, which spinner edits are measured against.
     */
    public int savedBandIndex = -1;
    public boolean updatingFlag;
    /**
     * Compared with "Start WSC Process" to block activation.
     */
    public String wpsStatusText;
    /**
     * True only when PSEUDO_SINGLE_BAND is exactly "1", so a missing key gives the dual-band list.
     * It picks the spinner's entry array and is sent with each band change.
     */
    public boolean singleBand;


    public final CountdownTask uiHelper = new CountdownTask(this);

    @Override
    public void onClick(View view) {
        Timber.Forest logger = Timber.Forest;
        logger.d("qqq onClick");

        // Save and activate run WpsTask kinds 2 and 0 on new threads, keeping the UI thread free.
        // Cancel reloads the spinner from getData, dropping edits. Other ids are ignored.
        switch (view.getId()) {
            case R.id.footer_save_button:
                logger.d("qqq save");
                new Thread(new WpsTask(this, 2)).start();
                break;
            case R.id.footer_cancel_button:
                updateUI(getData());
                break;


            case R.id.wps_activate_btn:
                new Thread(new WpsTask(this, 0)).start();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wireless_wps, container, false);

        this.singleBand = "1".equals(getData().get("PSEUDO_SINGLE_BAND"));
        this.saveButton = (Button) view.findViewById(R.id.footer_save_button);
        this.cancelButton = (Button) view.findViewById(R.id.footer_cancel_button);
        this.activateButton = (Button) view.findViewById(R.id.wps_activate_btn);
        this.bandSpinner = (MaterialSpinner) view.findViewById(R.id.wps_operating_band_list);
        this.statusText = (TextView) view.findViewById(R.id.wps_activate_status);
        Button button = this.saveButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = this.cancelButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = this.activateButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

        MaterialSpinner spinner = this.bandSpinner;
        if (spinner != null) {
            spinner.setOnItemSelectedListener(this);
        }

        return view;
    }

    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        Timber.Forest logger = Timber.Forest;
        logger.d("qqq onItemSelected");
        logger.d("qqq chosen " + position);
        logger.d("qqq spinner.selectedIndex " + spinner.getSelectedIndex());
        onItemSelectedSpinnerCommon();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRefreshTabLocalRequestEvent(RefreshTabEvent event) {
        Timber.d("qqq onRefreshTabLocalRequestEvent");
        updateUI(getData());
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("qqq register");
        // EventBus.register throws if the subscriber is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("qqq unregister");
        // Paired with onStart, so a stopped fragment receives no RefreshTabEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = this.getContext();
        // Throws NullPointerException if the fragment is detached at this point.
        Objects.requireNonNull(context);
        // singleBand was set in onCreateView, which runs before this method.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, this.singleBand ? R.array.wps_operating_single_band_entries : R.array.wps_operating_dual_band_entries, R.layout.spinner_item2);
        MaterialSpinner spinner = this.bandSpinner;
        if (spinner != null) {
            spinner.setAdapter(adapter);
        }

        Timber.d("qqq requestRefresh");
        // Ask the device for fresh data off the main thread
        Context requestContext = this.getContext();
        // DispatchRunnable kind 13 receives this fragment and its context; the request is skipped
        // if the fragment is already detached.
        if (requestContext != null) {
            new Thread(new DispatchRunnable(13, this, requestContext)).start();
        }
    }

    public final void updateActivateButton() {
        // && binds tighter than ||, so the flag below reads as (spinner present and index 0) or
        // status equal to the literal.
        MaterialSpinner spinner = this.bandSpinner;
        // Activation is blocked for the first band entry, while a WSC process is starting, or when the saved band was 0
        boolean flag = spinner != null && spinner.getSelectedIndex() == 0 || Objects.equals(wpsStatusText, "Start WSC Process");

        String macAddress = getMacAddress();
        // A null MAC looks up the empty-string key, and when no router is found no pending change
        // is checked.
        Router router = (Router) Router.routers.get(macAddress != null ? macAddress : "");
        ChangedItem changedItem;
        if (router != null) {
            // Fetches any pending PSEUDO_WPS_BAND change recorded under the WirelessTabWPSFragment
            // key.
            changedItem = router.checkChangesItem("WirelessTabWPSFragment", "PSEUDO_WPS_BAND");
        } else {
            changedItem = null;
        }

        if (changedItem != null) {
            String previous = changedItem.getPrevious();
            // parseInt throws NumberFormatException for non-numeric previous text.
            if (previous != null && Integer.parseInt(previous) == 0) {
                flag = true;
            }
        }

        Button button = this.activateButton;
        if (button != null) {
            button.setEnabled(!flag);
        }

    }

    @Override
    public List<ChangedItem> prepareListOfChanges() {
        List changes = new ArrayList();
        int old = savedBandIndex;
        MaterialSpinner spinner = this.bandSpinner;
        Objects.requireNonNull(spinner);
        // Needs the spinner to be bound; throws NullPointerException before onCreateView or if the
        // layout lacks it.
        int chosen = spinner.getSelectedIndex();

        // Saved -1 with spinner 0 yields no change, because updateUI shows -1 as index 0. Saved -1
        // with spinner 2 yields value "2" with previous null. Saved 1 with spinner 0 yields "0"
        // with previous "1".
        if (old != chosen && (savedBandIndex != -1 || chosen != 0)) {
            String chosenVal = String.valueOf(chosen);
            String oldVal = savedBandIndex == -1 ? null : String.valueOf(old);
            String singleBandVal = String.valueOf(singleBand);
            changes.add(new ChangedItem("PSEUDO_WPS_BAND", chosenVal,
                    null, null, false,
                    oldVal, null,
                    null, null,
                    singleBandVal, 476, null));
        }

        Timber.d("qqq changes:\n" + changes);
        return changes;
    }

    @Override
    public void setVisibility() {
        Timber.d("qqq setVisibility");
        boolean changed = haveUnsavedChanges();

        Objects.requireNonNull(this.saveButton);
        // Save and cancel are enabled only while haveUnsavedChanges reports pending edits; a
        // missing button throws NullPointerException.
        this.saveButton.setEnabled(changed);

        Objects.requireNonNull(this.cancelButton);
        this.cancelButton.setEnabled(changed);
    }

    @Override
    public void updateUI(Map data) {
        Timber.Forest logger = Timber.Forest;
        logger.d("qqq updateUI");

        // Data can arrive after the fragment is detached, in which case nothing is touched.
        if (!this.isAdded()) {
            logger.w("qqq could not updateUI");
        } else {
            this.setUpdating(true);
            String band = (String) data.get("PSEUDO_WPS_BAND");
            // parseInt throws NumberFormatException for non-numeric text.
            int bandIndex = band != null ? Integer.parseInt(band) : -1;
            this.savedBandIndex = bandIndex;
            MaterialSpinner spinner = this.bandSpinner;
            if (spinner != null) {
                // -1 is shown as the first entry, so the spinner always has a selection.
                spinner.setSelectedIndex(bandIndex == -1 ? 0 : bandIndex);
            }
            this.setVisibility();
            this.updateActivateButton();
            spinner = this.bandSpinner;
            if (spinner != null) {
                // Queued to run later on the UI thread, after the updates above.
                spinner.post(new WpsTask(this, 1));
            }

            // Static flag shared with other code, cleared once the data has been applied.
            FragmentState.pending = false;
        }
    }

    public WirelessWpsFragment() {
    }
}
