/*
 * Collects a login, a password and an optional port, then starts a connection attempt in the
 * background. An OS spinner controls which fields are required and shown: index 0 hides the port,
 * while 1 and 2 show it with different hints. ButterKnife binds the views in onCreateView, and
 * onViewCreated sets up the spinner and puts back earlier input. onStart registers with EventBus
 * and calls setVisibility, which updates the port field, enables the login button and validates
 * the fields. onClickLogin copies the input into a Bundle and starts ConnectTask on a new thread,
 * and a CloseFragmentEvent later pops the fragment off the back stack.
 */
package ru.raltaria.snr.cpeconfig;


import android.content.Context;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.UiTasks;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import androidx.fragment.app.FragmentActivity;

import app.support.SupportUtils;

import app.ui.AnimateImageEvent;
import app.ui.CloseFragmentEvent;
import app.ui.ConnectTask;

import androidx.core.view.ViewCompat;


import com.jaredrummler.materialspinner.MaterialSpinner;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;


import org.greenrobot.eventbus.ThreadMode;

import ru.raltaria.snr.cpeconfig.api28.R;

import app.network.mac.RequestTracker;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;

public final class CredFragment2 extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener {
    @BindView(R.id.fragment_ssh_cred_name)
    public EditText etName;
    @BindView(R.id.fragment_ssh_cred_port)
    public EditText etPort;
    @BindView(R.id.fragment_ssh_cred_pass)
    public MyEditText etPass;
    @BindView(R.id.fragment_ssh_cred_login_button)
    public Button btLogin;
    @BindView(R.id.fragment_ssh_cred_name_sub)
    public TextView tvNameSub;
    @BindView(R.id.fragment_ssh_cred_port_sub)
    public TextView tvPortSub;
    @BindView(R.id.fragment_ssh_cred_pass_sub)
    public TextView tvPassSub;
    @BindView(R.id.restart_progress)
    public ImageView ivProgress;
    @BindViews({R.id.fragment_ssh_cred_name, R.id.fragment_ssh_cred_port, R.id.fragment_ssh_cred_pass})
    public List<EditText> pkEdits;
    @BindViews(R.id.fragment_ssh_cred_login_button)
    public List<View> pkButtons;

    /**
     * These three values outlive the view, so onViewCreated can refill the fields when the view is
     * recreated; port 0 means no port.
     */
    public String login;
    public String password;
    public int port;
    public MaterialSpinner osSpinner;

    @Override
    public final int[] getRequired() {
        List<Integer> required = new ArrayList<>();
        required.add(R.id.fragment_ssh_cred_name);
        required.add(R.id.fragment_ssh_cred_pass);
        if (this.osSpinner != null && this.osSpinner.getSelectedIndex() == 2) {
            required.add(R.id.fragment_ssh_cred_port);
        } else if (this.osSpinner != null && this.osSpinner.getSelectedIndex() == 1) {
            required.add(R.id.fragment_ssh_cred_port);
        }
        return CollectionsKt.toIntArray(required);
    }

    @Override
    @OnTextChanged({R.id.fragment_ssh_cred_name, R.id.fragment_ssh_cred_port, R.id.fragment_ssh_cred_pass})
    public void edit_text_changed(CharSequence text, int start, int before, int count) {
        super.edit_text_changed(text, start, before, count);
    }

    @OnClick(R.id.fragment_ssh_cred_login_button)
    public final void onClickLogin() {

        // Posted before the fields are read; the event carries the progress image id, the login
        // button id and the current root view.
        EventBus.getDefault().post(new AnimateImageEvent(
            R.id.restart_progress,
            Boolean.TRUE,
            R.id.fragment_ssh_cred_login_button,
            null, getView(), 40));

        this.login = SupportUtils.getTextString(etName);
        this.password = etPass.getText().toString();
        CharSequence charSequence = etPort.getText();
        // An empty port becomes 0, which onViewCreated treats as "no port". Any other text
        // parseInt cannot read, e.g. "99999999999", also becomes 0.
        try {
            this.port = charSequence.length() > 0 ? Integer.parseInt(etPort.getText().toString()) : 0;
        } catch (NumberFormatException e) {
            this.port = 0;
        }

        Bundle bundle = new Bundle();
        // The Bundle starts from the fragment arguments, so an empty login or password leaves any
        // value the arguments already hold under that key.
        bundle.putAll(getArguments());
        if (login != null && login.length() != 0) {
            bundle.putString("BUNDLE_KEY_LOGIN", this.login);
        }
        if (password != null && password.length() != 0) {
            bundle.putString("BUNDLE_KEY_PASS", this.password);
        }

        UiTasks epr = new UiTasks(7, this);
        // Cleared before the connect thread starts, so each attempt begins with an empty set of
        // ids.
        RequestTracker.ids.clear();
        Context context = getContext();
        // Without a context, for example when the fragment is detached, no connection attempt is
        // made.
        if (context != null) {
            // The connection runs off the main thread; ConnectTask receives the fragment, the
            // bundle, the context and the UiTasks instance.
            Thread thread = new Thread(new ConnectTask(this, bundle, context, epr));
            thread.start();
        }
    }

    /**
     * MAIN delivery means onBackPressed runs on the UI thread even when the event is posted from
     * the connect thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCloseFragment(CloseFragmentEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same shared_image transition is used for entering and returning.
        setSharedElementEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_image));
        setSharedElementReturnTransition(TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_image));
        Bundle args = getArguments();
        if (args != null && args.getString("BUNDLE_KEY_HOST") == null) {
            args.getString("BUNDLE_KEY_HOST_REAL");
        }
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_ssh_cred5, container, false);
        // The base class keeps the Unbinder so the bindings can be released later.
        setUnbinder(ButterKnife.bind(this, rootView));
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so the check guards against
        // repeated onStart calls; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after the views are bound, so the spinner's current index is applied as soon as the
        // fragment starts.
        setVisibility();
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnTouch(R.id.fragment_ssh_cred_pass)
    public final boolean onTouchPass(View view, MotionEvent event) {
        // The helper's return value tells Android whether it consumed the touch on the password
        // field.
        return Utilities2KtKt.handlePasswordToggleTouch((EditText) view, event);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView mergedLogo = (ImageView) view.findViewById(R.id.merged_logo);
        if (mergedLogo != null) {
            String transitionName = mergedLogo.getTransitionName();
            ViewCompat.setTransitionName(mergedLogo, transitionName);
        }

        TextView fragmentLogoTitle = (TextView) view.findViewById(R.id.fragment_logo_title);
        if (fragmentLogoTitle != null) {
            String transitionName = fragmentLogoTitle.getTransitionName();
            ViewCompat.setTransitionName(fragmentLogoTitle, transitionName);
        }

        TextView fragmentLogoSubtitle = (TextView) view.findViewById(R.id.fragment_logo_subtitle);
        if (fragmentLogoSubtitle != null) {
            String transitionName = fragmentLogoSubtitle.getTransitionName();
            ViewCompat.setTransitionName(fragmentLogoSubtitle, transitionName);
        }

        // The spinner is found by hand rather than bound, so every later use checks it for null.
        osSpinner = (MaterialSpinner) view.findViewById(R.id.fragment_ssh_cred_os_list);
        if (osSpinner != null) {
            osSpinner.setOnItemSelectedListener(this);
        }
        Context dlgContext = getContext();
        if (dlgContext != null) {
            ArrayAdapter<CharSequence> entries =
                ArrayAdapter.createFromResource(
                    dlgContext,
                    R.array.auth_dlg_os_entries,
                    R.layout.spinner_item2);
            if (osSpinner != null) {
                osSpinner.setAdapter(entries);
            }
        }
        if (osSpinner != null) {
            // Index 0 is selected to match the hidden port below; 8 is View.GONE.
            osSpinner.setSelectedIndex(0);
        }
        Utilities2KtKt.setVisibilityAll(8, etPort, tvPortSub);

        // Restores input kept from an earlier view; empty strings and port 0 leave the fields as
        // they are.
        if (this.login != null && this.login.length() != 0) {
            etName.setText(this.login);
        }
        if (this.password != null && this.password.length() != 0) {
            etPass.setText(this.password);
        }
        if (this.port != 0) {
            if (etPort != null) {
                etPort.setText(String.valueOf(this.port));
            }
        }
    }

    @Override
    public final void setVisibility() {
        Integer portId = R.id.fragment_ssh_cred_port;
        Integer passId = R.id.fragment_ssh_cred_pass;
        Integer nameId = R.id.fragment_ssh_cred_name;
        // Only index 0 hides the port (GONE); index 1 or 2, or a missing spinner, gives 0, which
        // is View.VISIBLE.
        int visibility = osSpinner != null && osSpinner.getSelectedIndex() == 0 ? 8 : 0;
        Utilities2KtKt.setVisibilityAll(visibility, etPort, tvPortSub);

        Integer valueOf = osSpinner != null ? osSpinner.getSelectedIndex() : null;
        // Index 1 gets the port-80 hint and index 2 gets the port-22 hint; any other index keeps
        // the current hint.
        if (valueOf != null && valueOf == 1) {
            if (etPort != null) {
                etPort.setHint(R.string.port_default_value_80);
            }
        } else if (valueOf != null && valueOf == 2) {
            if (etPort != null) {
                etPort.setHint(R.string.port_default_value_22);
            }
        }

        View view = getView();
        if (view != null) {
            // Worked out once from the required ids and applied to every view in pkButtons.
            boolean enabled = Utilities2KtKt.requiredFieldsFilled(view, getRequired());
            int size = pkButtons.size();
            for (int index = 0; index < size; index++) {
                pkButtons.get(index).setEnabled(enabled);
            }
            int[] required = getRequired();

            // field id -> id of its subtitle view
            HashMap<Integer, Integer> subTitles = new HashMap<>();
            SupportUtils.putPair(R.id.fragment_ssh_cred_name_sub, subTitles, nameId, R.id.fragment_ssh_cred_pass_sub, passId);
            // The port's subtitle entry is added only for index 1 or 2, matching when getRequired
            // makes the port required.
            if (osSpinner != null && osSpinner.getSelectedIndex() == 2) {
                subTitles.put(portId, R.id.fragment_ssh_cred_port_sub);
            } else if (osSpinner != null && osSpinner.getSelectedIndex() == 1) {
                subTitles.put(portId, R.id.fragment_ssh_cred_port_sub);
            }

            HashMap<Integer, Integer> lengths = new HashMap<>();
            // The name and port entries are always present, while the password entry is added only
            // for spinner index 1 or 2.
            SupportUtils.putPair(18, lengths, nameId, 4, portId);
            if (osSpinner != null && osSpinner.getSelectedIndex() == 2) {
                lengths.put(passId, 3);
            } else if (osSpinner != null && osSpinner.getSelectedIndex() == 1) {
                lengths.put(passId, 3);
            }

            // Receives the same required ids as above, with both maps, the root view and the
            // buttons.
            Utilities2KtKt.validateEditTexts(pkEdits, required, subTitles, lengths, view, pkButtons);
        }
    }
}
