/*
 * Pairs the saved-connections screen's action button with its RecyclerView list; both are stored
 * as passed, with no root view or lookup method.
 */
package ru.raltaria.snr.cpeconfig.databinding;

import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the saved-connections screen (R.layout.fragment_saved3).
 */
public final class FragmentSaved3Binding {
    public final Button actionButton;
    public final RecyclerView recyclerView;

    public FragmentSaved3Binding(Button actionButton, RecyclerView recyclerView) {
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }
}
