/*
 * Shows a dialog for naming a discovered device before it is saved, and validates the name as it
 * is typed. onCreateView inflates the layout and builds the binding. onViewCreated reads the item
 * and the names already in use from the arguments, fills and focuses the name field, attaches the
 * text watcher and both DialogButtonListener instances, then runs updateValidation once.
 * updateValidation shows an error and disables Save while the trimmed name is blank or matches an
 * existing name ignoring case. The binding is shared by these methods and by DialogButtonListener,
 * and is only valid between onCreateView and onDestroyView.
 */
package app.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.device.MdnsServiceItem;
import app.device.UnknownDeviceMode;
import app.ui.MultiTextWatcher;
import databinding.SaveDeviceBinding;


import java.util.Iterator;
import java.util.List;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

public final class SaveDeviceDialog extends DialogFragment {
    /**
     * Filled in onViewCreated from the "item" argument, or from a placeholder when that argument
     * is absent; reading it while null throws an uninitialized-property exception.
     */
    public MdnsServiceItem item;
    /**
     * Names already taken, compared case-insensitively against the trimmed input; set in
     * onViewCreated, so updateValidation must not run before that.
     */
    public List existingNames;
    /**
     * Non-null only from onCreateView until onDestroyView; every access goes through checkNotNull,
     * so using it outside that window throws.
     */
    public SaveDeviceBinding binding;


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        // The fragment attaches the returned view itself, so the inflater must not attach it to
        // viewGroup.
        View view = layoutInflater.inflate(R.layout.dialog_save_device, viewGroup, false);

        /* Look up every required child; missingId names the first one not found */
        int missingId = R.id.cancelButton;
        // missingId is advanced just before each lookup, so when a lookup fails the exception
        // names that view; for example, if saveButton is absent, missingId is R.id.saveButton. The
        // label, guideline, scroll view and title are only checked for presence and are not kept
        // in the binding.
        Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.cancelButton);
        if (cancelButton != null) {
            missingId = R.id.deviceNameEditText;
            EditText deviceNameEditText = (EditText) ViewBindings.findChildViewById(view, R.id.deviceNameEditText);
            if (deviceNameEditText != null) {
                missingId = R.id.deviceNameError;
                TextView deviceNameError = (TextView) ViewBindings.findChildViewById(view, R.id.deviceNameError);
                if (deviceNameError != null) {
                    missingId = R.id.device_name_label;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.device_name_label) != null) {
                        missingId = R.id.guide_v;
                        if ((Guideline) ViewBindings.findChildViewById(view, R.id.guide_v) != null) {
                            missingId = R.id.nestedScrollView;
                            if ((NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollView) != null) {
                                missingId = R.id.saveButton;
                                Button saveButton = (Button) ViewBindings.findChildViewById(view, R.id.saveButton);
                                if (saveButton != null) {
                                    missingId = R.id.title;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.title) != null) {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new SaveDeviceBinding(root, cancelButton,
                                                deviceNameEditText, deviceNameError, saveButton);
                                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; any button click or validation after
        // this point fails at checkNotNull.
        this.binding = null;
    }


    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Used as the item when there are no arguments, or when the arguments hold no "item"
        // entry.
        MdnsServiceItem placeholder = new MdnsServiceItem("", "", new UnknownDeviceMode(""));

        Bundle arguments = this.getArguments();
        List emptyList = CollectionsKt.emptyList();

        if (arguments != null) {
            MdnsServiceItem item = (MdnsServiceItem) arguments.getParcelable("item");
            this.item = item != null ? item : placeholder;

            String[] names = arguments.getStringArray("existingNames");
            // A missing "existingNames" array gives an empty list, so no name counts as a
            // duplicate.
            this.existingNames = names != null ? ArraysKt.toList(names) : emptyList;
        } else {
            this.item = placeholder;
            this.existingNames = emptyList;
        }

        /* Populate views and set initial focus */

        SaveDeviceBinding viewBinding = binding;
        Intrinsics.checkNotNull(viewBinding);

        MdnsServiceItem fullItem = item;

        if (fullItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");

            /* late property getter exception */
            throw null;
        }

        // The field starts with the item's current name, fully selected so that typing replaces
        // it.
        viewBinding.deviceNameEditText.setText(fullItem.name);

        SaveDeviceBinding viewBinding2 = binding;
        Intrinsics.checkNotNull(viewBinding2);
        viewBinding2.deviceNameEditText.selectAll();

        SaveDeviceBinding viewBinding3 = binding;
        Intrinsics.checkNotNull(viewBinding3);
        EditText editText = viewBinding3.deviceNameEditText;
        editText.requestFocus();

        SaveDeviceBinding viewBinding4 = binding;
        Intrinsics.checkNotNull(viewBinding4);
        EditText editText2 = viewBinding4.deviceNameEditText;

        // Attached after setText, so the prefilled text does not reach this watcher; the explicit
        // updateValidation call at the end covers that first state.
        MultiTextWatcher multiTextWatcher = new MultiTextWatcher(9, this);

        editText2.addTextChangedListener(multiTextWatcher);

        SaveDeviceBinding viewBinding5 = binding;
        Intrinsics.checkNotNull(viewBinding5);
        // Action 0 makes the listener act as Cancel and 1 as Save; see DialogButtonListener.
        viewBinding5.cancelButton.setOnClickListener(new DialogButtonListener(this, 0));

        SaveDeviceBinding viewBinding6 = binding;
        Intrinsics.checkNotNull(viewBinding6);
        viewBinding6.saveButton.setOnClickListener(new DialogButtonListener(this, 1));

        this.updateValidation();
    }

    /**
     * Recomputes the error line and whether Save is enabled from the current field text. For
     * example, with existingNames ["Router"], the input " router " trims to "router", matches
     * ignoring case, shows error_device_name_exists and disables Save.
     */
    public final void updateValidation() {
        SaveDeviceBinding viewBinding = binding;
        Intrinsics.checkNotNull(viewBinding);

        String obj = StringsKt
                .trim(viewBinding.deviceNameEditText.getText().toString()).toString();

        // Checked after trimming, so input made only of spaces counts as empty.
        boolean isEmptyName = StringsKt.isBlank(obj);
        List nameList = existingNames;

        // Null here means onViewCreated has not run yet.
        if (nameList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("existingNames");
            throw null;
        }

        boolean currentNameCheckResult;
        boolean containsName = false;

        /* Is the entered name already used by another saved device? */
        if (!nameList.isEmpty()) {
            // Stops at the first case-insensitive match; an empty list skips the search and leaves
            // containsName false.
            Iterator iterator = nameList.iterator();
            do {
                if (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    if (StringsKt.equals(next, obj, true)) {
                        currentNameCheckResult = true;
                        break;
                    }
                } else {
                    currentNameCheckResult = false;
                    break;
                }
            }
            while (true);

            containsName = currentNameCheckResult;
        }

        // An empty name is reported ahead of the duplicate result, so only one message shows at a
        // time.
        if (isEmptyName) {
            SaveDeviceBinding viewBinding2 = binding;
            Intrinsics.checkNotNull(viewBinding2);
            viewBinding2.deviceNameError.setText(getString(R.string.error_device_name_empty));

            SaveDeviceBinding viewBinding3 = binding;
            Intrinsics.checkNotNull(viewBinding3);
            TextView textView = viewBinding3.deviceNameError;
            textView.setTextColor(ContextCompat.getColor(
                    requireContext(), R.color.framed_edit_text_bg_invalid__border));

            SaveDeviceBinding viewBinding4 = binding;
            Intrinsics.checkNotNull(viewBinding4);
            viewBinding4.deviceNameError.setVisibility(View.VISIBLE);

        } else if (containsName) {
            SaveDeviceBinding viewBinding5 = binding;
            Intrinsics.checkNotNull(viewBinding5);
            viewBinding5.deviceNameError.setText(getString(R.string.error_device_name_exists));

            SaveDeviceBinding viewBinding6 = binding;
            Intrinsics.checkNotNull(viewBinding6);
            TextView textView2 = viewBinding6.deviceNameError;
            textView2.setTextColor(ContextCompat.getColor(
                    requireContext(), R.color.framed_edit_text_bg_invalid__border));

            SaveDeviceBinding viewBinding7 = binding;
            Intrinsics.checkNotNull(viewBinding7);
            viewBinding7.deviceNameError.setVisibility(View.VISIBLE);
        } else {
            SaveDeviceBinding viewBinding8 = binding;
            Intrinsics.checkNotNull(viewBinding8);
            // GONE rather than INVISIBLE, so the error line takes up no space while the name is
            // valid.
            viewBinding8.deviceNameError.setVisibility(View.GONE);
        }

        boolean validationResultIsGood = !isEmptyName && !containsName;

        SaveDeviceBinding viewBinding9 = binding;
        Intrinsics.checkNotNull(viewBinding9);
        // Save is enabled only when both checks pass, which keeps DialogButtonListener from
        // sending an empty or duplicate name.
        viewBinding9.saveButton.setEnabled(validationResultIsGood);
    }
}
