/*
 * Binds ConfigurationFragment's header title, restore button and a group of views, and gives five
 * buttons their own click listeners. The constructor keeps each clickable view in a field so
 * unbind can later detach its listener. unbind clears the fragment's bound fields, removes all
 * five listeners and throws if called a second time.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.ConfigClickListener;


import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;

public final class ConfigurationFragment_ViewBinding implements Unbinder {
    public ConfigurationFragment target;
    /**
     * These five views are kept only so unbind can remove their listeners.
     */
    public View saveButton;
    public View browseButton;
    public View resetButton;
    public View restoreButton;
    public View prevButton;

    public ConfigurationFragment_ViewBinding(final ConfigurationFragment target, View source) {
        this.target = target;

        View view;
        // Optional lookup: tvTitle stays null when the layout has no header title, instead of
        // failing the bind.
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.blue_header_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.restore_button, "method 'onClickButton'");
        target.btRestore = Utils.findRequiredViewAsType(view, R.id.restore_button, "field 'btRestore'", Button.class);
        restoreButton = view;
        // Each of the five buttons gets its own ConfigClickListener, built with the fragment and a
        // distinct number from 0 to 4.
        view.setOnClickListener(new ConfigClickListener(target, 0));
        view = Utils.findRequiredView(source, R.id.browse_button, "method 'onClickButton'");
        browseButton = view;
        view.setOnClickListener(new ConfigClickListener(target, 1));
        view = Utils.findRequiredView(source, R.id.reset_button, "method 'onClickButton'");
        resetButton = view;
        view.setOnClickListener(new ConfigClickListener(target, 2));
        view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickButton'");
        saveButton = view;
        view.setOnClickListener(new ConfigClickListener(target, 3));
        view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClickButton'");
        prevButton = view;
        view.setOnClickListener(new ConfigClickListener(target, 4));
        // listFilteringNull drops ids missing from the layout, so the list can have fewer than
        // five views, or none at all. browse, save and restore appear here as well as having click
        // listeners.
        target.pkHideWrt = Utils.listFilteringNull(
            source.findViewById(R.id.choose_config_file_title),
            source.findViewById(R.id.file_picker),
            source.findViewById(R.id.browse_button),
            source.findViewById(R.id.footer_save_button),
            source.findViewById(R.id.restore_button));
    }

    @Override
    public final void unbind() {
        ConfigurationFragment target = this.target;
        // A second unbind finds target already null and throws here, before any listener is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btRestore = null;
        target.pkHideWrt = null;

        restoreButton.setOnClickListener(null);
        restoreButton = null;
        browseButton.setOnClickListener(null);
        browseButton = null;
        resetButton.setOnClickListener(null);
        resetButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
        prevButton.setOnClickListener(null);
        prevButton = null;
    }
}
