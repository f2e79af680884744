/*
 * Runs the login screen: a form with network name, IP, username, password and a port field, plus a
 * spinner whose index decides whether the port is shown and required. setVisibility recomputes
 * port visibility and hints, enables the save and connect buttons once getRequired's fields are
 * filled, and passes field-to-label and field-to-number maps to validateEditTexts. Connect packs
 * the form into a Bundle and starts a ConnectTask on a new thread, while save launches a coroutine
 * with a UserInfoForSaved. Between onStart and onStop the fragment is registered on EventBus, and
 * a ConnectEvent then resets the form.
 */
package ru.raltaria.snr.cpeconfig;

import app.coroutines.DeleteNetworkJob;
import app.coroutines.StateMachineContinuation;


import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.UiTasks;
import androidx.lifecycle.LifecycleOwner;


import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import app.ui.ConnectTask;
import app.ui.CpeHelper;
import app.ui.LazyTaskSupplier;
import app.ui.AnimateImageEvent;
import app.ui.ConnectEvent;

import com.jaredrummler.materialspinner.MaterialSpinner;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;


import ru.raltaria.snr.cpeconfig.api28.R;

import app.support.SupportUtils;


import app.network.mac.RequestTracker;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import util.PrefUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LogInFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener {

    /**
     * Starts empty. In the code shown it is only read by setVisibility, which searches it for a
     * name matching the network field.
     */
    public ArrayList<UserInfoForSaved> savedUsers = new ArrayList<>();

    public MaterialSpinner spinner;

    @BindView(R.id.network_name_edit)
    public EditText etNetwork;
    @BindView(R.id.ip_address_edit)
    public EditText etIP;
    @BindView(R.id.username_edit)
    public EditText etUsName;
    @BindView(R.id.password_edit)
    public MyEditText etPass;
    @BindView(R.id.port_edit)
    public EditText etPort;
    @BindView(R.id.must_sub_port)
    public TextView tvPortSub;
    @BindViews({R.id.button_save, R.id.button_connect})
    public List<View> pkButtons;

    @BindViews({R.id.network_name_edit, R.id.ip_address_edit, R.id.username_edit, R.id.password_edit, R.id.port_edit})
    public List<EditText> pkEdits;

    /**
     * The presenter is built on first access to the Lazy, not when the fragment is constructed.
     */
    public final Lazy presenter = LazyKt.lazy(new LazyTaskSupplier(2, LogInFragment.this));

    /**
     * ButterKnife binds this method to all five edits, so every text change in any of them goes
     * through the base class handler.
     */
    @OnTextChanged({R.id.network_name_edit, R.id.ip_address_edit, R.id.username_edit, R.id.password_edit, R.id.port_edit})
    @Override
    public void edit_text_changed(CharSequence s, int start, int before, int count) {
        super.edit_text_changed(s, start, before, count);
    }

    @Override
    public final int[] getRequired() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.network_name_edit);
        ids.add(R.id.ip_address_edit);
        ids.add(R.id.username_edit);
        ids.add(R.id.password_edit);

        if (spinner != null && spinner.getSelectedIndex() == 2) {
            ids.add(R.id.port_edit);
        } else if (spinner != null && spinner.getSelectedIndex() == 1) {
            ids.add(R.id.port_edit);
        }

        return CollectionsKt.toIntArray(ids);
    }

    @OnClick(R.id.button_connect)
    public final void onClickConnectButton() {
        // The progress animation event is posted before the context check. When getContext() is
        // null, the animation starts but no connection task is launched.
        EventBus.getDefault().post(new AnimateImageEvent(R.id.restart_progress, Boolean.TRUE, R.id.button_connect, null, getView(), 40));
        UiTasks r = new UiTasks(10, this);
        Bundle b = new Bundle();
        b.putInt("BUNDLE_KEY_TAB_NUMBER", 2);
        b.putString("BUNDLE_KEY_SSID", etNetwork.getText().toString());
        b.putBoolean("BUNDLE_KEY_IP_CONNECTED", true);
        b.putString("BUNDLE_KEY_LOGIN", etUsName.getText().toString());
        b.putString("BUNDLE_KEY_PASS", etPass.getText().toString());
        b.putString("BUNDLE_KEY_HOST", etIP.getText().toString());
        // Tracked request ids and the stored error are cleared before the new attempt starts, so
        // state from an earlier connection does not carry over.
        RequestTracker.ids.clear();
        Context context1;
        if ((context1 = getContext()) != null) {
            PrefUtils.saveMyError(PrefUtils.getPrefs(context1), null);
        }
        CpeHelper.notificationDialogY = -50;
        CpeHelper.notificationDialogX = -10;
        Context context0;
        if ((context0 = getContext()) != null) {
            // ConnectTask runs on a plain new Thread, not on the main thread. It receives the
            // context, the Bundle, the UiTasks instance and this fragment.
            new Thread(new ConnectTask(context0, b, r, this)).start();
        }
    }

    @OnClick(R.id.button_save)
    public final void onClickSaveButton() {
        // An empty or missing port field is saved as 0, and so is text Integer.parseInt cannot
        // read.
        int port = 0;
        Editable editable;
        if (etPort != null && (editable = etPort.getText()) != null && editable.length() > 0) {
            EditText editText = etPort;
            try {
                port = Integer.parseInt(String.valueOf(editText != null ? editText.getText() : null));
            } catch (NumberFormatException e) {
                port = 0;
            }
        }
        // The spinner index is passed boxed, or as null when the spinner was never found.
        UserInfoForSaved userInfo = new UserInfoForSaved(SupportUtils.getTextString(etNetwork), SupportUtils.getTextString(etIP),
                SupportUtils.getTextString(etUsName), etPass.getText().toString(), port, spinner != null ? spinner.getSelectedIndex() : null);

        // The coroutine runs in the fragment's lifecycle scope and is handed this fragment and the
        // built user info.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateMachineContinuation(this, userInfo, null, 7));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConnectEvent(ConnectEvent connectEvent) {
        // The field resets run between setUpdating(true) and setUpdating(false). The text-change
        // callbacks fired by clearing the fields therefore happen while the updating flag is set.
        setUpdating(true);

        if (etNetwork != null && etNetwork.getText() != null) {
            etNetwork.getText().clear();
        }
        if (etIP != null && etIP.getText() != null) {
            etIP.getText().clear();
        }
        if (etUsName != null && etUsName.getText() != null) {
            etUsName.getText().clear();
        }
        if (etPass != null && etPass.getText() != null) {
            etPass.getText().clear();
        }
        if (spinner != null) {
            // After a connect event, the form returns to spinner index 1, which makes the port
            // visible and required, and the port text is set to "0".
            spinner.setSelectedIndex(1);
        }
        if (etPort != null) {
            etPort.setText("0");
        }

        setUpdating(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_log_in4, container, false);
        setUnbinder(ButterKnife.bind(this, inflate));
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        LifecycleOwner viewLifecycleOwnerL = getViewLifecycleOwner();
        // The job is launched in the view's lifecycle scope, not the fragment's, so it is tied to
        // the current view. It starts again on every resume.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwnerL), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteNetworkJob(6, null, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop are paired. onConnectEvent can only fire
        // while the fragment is started; registering twice without an unregister would make
        // EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnTouch(R.id.password_edit)
    public final boolean onTouchPass(View view, MotionEvent event) {
        // The return value tells Android whether the touch was consumed, which decides if the edit
        // still handles it normally.
        return Utilities2KtKt.handlePasswordToggleTouch((EditText) view, event);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The spinner is not bound by ButterKnife; it is looked up by hand and may be null, which
        // is why every later use checks it.
        spinner = (MaterialSpinner) view.findViewById(R.id.fragment_log_in_os_list);
        if (spinner != null) {
            spinner.setOnItemSelectedListener(this);
        }
        Context context;
        if ((context = getContext()) != null) {
            ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(context,
                    R.array.auth_dlg_os_entries, R.layout.spinner_item2);
            MaterialSpinner materialSpinner;
            if ((materialSpinner = spinner) != null) {
                materialSpinner.setAdapter(createFromResource);
            }
        }
        MaterialSpinner materialSpinner;
        if ((materialSpinner = spinner) != null) {
            // Index 0 is the starting choice, so the port is neither shown nor required until
            // another item is picked.
            materialSpinner.setSelectedIndex(0);
        }
        // скрываем поле порта

        Utilities2KtKt.setVisibilityAll(8, Objects.requireNonNull(etPort), Objects.requireNonNull(tvPortSub));
        // Both buttons start disabled. Only setVisibility enables them, and only once the required
        // fields are filled.
        List list = Objects.requireNonNull(pkButtons);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            View v = (View) it.next();
            v.setEnabled(false);
        }
    }

    @Override
    public final void setVisibility() {
        // 0 is View.VISIBLE and 8 is View.GONE. Index 0 hides the port, any other index shows it,
        // and a missing spinner also shows it.
        int visibility = (spinner != null && spinner.getSelectedIndex() == 0) ? 8 : 0;
        Utilities2KtKt.setVisibilityAll(visibility, Objects.requireNonNull(etPort), Objects.requireNonNull(tvPortSub));
        // подсказка порта по умолчанию зависит от выбранного пункта списка
        Integer valueOf = spinner != null ? spinner.getSelectedIndex() : null;
        // Only indexes 1 and 2 change the hint. Other indexes leave whatever hint was set before.
        if (valueOf != null && valueOf == 1) {
            if (etPort != null) etPort.setHint(R.string.port_default_value_80);
        } else if (valueOf != null && valueOf == 2) {
            if (etPort != null) etPort.setHint(R.string.port_default_value_22);
        }

        View view;
        if ((view = getView()) != null) {
            List list = Objects.requireNonNull(pkButtons);
            // One check covers every id from getRequired, so both buttons are always enabled or
            // disabled together.
            boolean m = Utilities2KtKt.requiredFieldsFilled(view, getRequired());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                View v = (View) it.next();
                v.setEnabled(m);
            }
            // id поля -> id текстовой подписи под ним
            List list2 = Objects.requireNonNull(pkEdits);
            int[] required = getRequired();
            HashMap map = new HashMap<>();
            SupportUtils.putPair(R.id.network_name_sub, map, R.id.network_name_edit, R.id.must_sub_IP, R.id.ip_address_edit);
            SupportUtils.putPair(R.id.must_sub_user_name, map, R.id.username_edit, R.id.must_sub_password, R.id.password_edit);
            if (spinner != null && spinner.getSelectedIndex() == 2) {
                // The port pair is added only for index 1 or 2, so this map always matches the id
                // set returned by getRequired.
                map.put(R.id.port_edit, R.id.must_sub_port);
            } else if (spinner != null && spinner.getSelectedIndex() == 1) {
                map.put(R.id.port_edit, R.id.must_sub_port);
            }

            HashMap map2 = new HashMap<Integer, Integer>();
            EditText editText;
            Object binarySearch = null;
            String name0 = String.valueOf((editText = etNetwork) != null ? editText.getText() : null);
            ArrayList savedUser = savedUsers;
            // A linear scan finds the first saved user whose name equals the network text,
            // ignoring case, and then stops.
            int i = 0;
            int size = savedUser.size();
            while (i < size) {
                Object get = savedUser.get(i);
                i++;
                if (StringsKt.equals(((UserInfoForSaved) get).getName(), name0, true)) {
                    binarySearch = get;
                    break;
                }
            }
            // The network field's number depends on that scan. For example, with a saved name
            // "Home" and "home" typed, a match is found and 23 is stored; otherwise 15 is stored.
            SupportUtils.putPair(binarySearch != null ? 23 : 15, map2, R.id.network_name_edit, 9, R.id.ip_address_edit);
            SupportUtils.putPair(18, map2, R.id.username_edit, 3, R.id.password_edit);
            if (spinner != null && spinner.getSelectedIndex() == 2) {
                map2.put(R.id.port_edit, 4);
            } else if (spinner != null && spinner.getSelectedIndex() == 1) {
                map2.put(R.id.port_edit, 4);
            }
            List list3 = Objects.requireNonNull(pkButtons);
            // The five edits, the required ids, both maps, the root view and the buttons all go to
            // one validation call.
            Utilities2KtKt.validateEditTexts(list2, required, map, map2, view, list3);
        }
    }

    public interface Callback {}
}
