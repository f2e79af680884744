package ru.raltaria.snr.cpeconfig;

import android.content.Context;
import android.util.AttributeSet;

import loader.BrowseButton;

/**
 * The configuration file picker: a spinner that reports the same choice again when it is picked
 * twice in a row.
 */
public class NDSpinner extends BrowseButton {
    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NDSpinner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
