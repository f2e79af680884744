/*
 * Holds the terms screen's four views as final fields set once by the constructor; it keeps no
 * root and does no lookup, so its builder must supply every view.
 */
package ru.raltaria.snr.cpeconfig.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Views of the terms screen (R.layout.fragment_terms).
 */
public final class FragmentTermsBinding {
    public final CheckBox checkBox;
    public final Button acceptButton;
    public final ImageButton infoLink;
    public final TextView termsText;

    public FragmentTermsBinding(CheckBox checkBox, Button acceptButton, ImageButton infoLink, TextView termsText) {
        this.checkBox = checkBox;
        this.acceptButton = acceptButton;
        this.infoLink = infoLink;
        this.termsText = termsText;
    }
}
