/*
 * Spinner adapter that shows each string item together with a suffix label chosen by list
 * membership: items in blocks get suffixBlock, and all others get suffixSkip. The closed view and
 * the dropdown rows are built by the same method, so both look the same.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class SuffixSpinnerAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final List blocks;
    public final List skips;
    public final String suffixBlock;
    public final String suffixSkip;

    public SuffixSpinnerAdapter(Context context, ArrayList items, ArrayList blocks, ArrayList skips, String suffixBlock, String suffixSkip) {
        super(context, R.layout.spinner_item2, items);
        Intrinsics.checkNotNullParameter(blocks, "blocks");
        Intrinsics.checkNotNullParameter(skips, "skips");
        Intrinsics.checkNotNullParameter(suffixBlock, "suffixBlock");
        Intrinsics.checkNotNullParameter(suffixSkip, "suffixSkip");
        this.items = items;
        this.blocks = blocks;
        this.skips = skips;
        this.suffixBlock = suffixBlock;
        this.suffixSkip = suffixSkip;
    }

    /**
     * getView and getDropDownView never pass their convertView here, so a new row is inflated on
     * every call.
     */
    public final View createItemView(int position, ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_dropdown_item3, parent, false);
        TextView textView = (TextView) inflate.findViewById(R.id.my_spinner_text);
        TextView textView2 = (TextView) inflate.findViewById(R.id.suffix);
        // The cast requires every item to be a String, and position must be within items or get
        // throws.
        String str = (String) this.items.get(position);
        textView.setText(str);
        String suffixBlock;
        // blocks is checked first, so an item in both lists shows suffixBlock. An item in neither
        // list is logged as a warning and still gets suffixSkip. For example, with blocks [a] and
        // skips [b], item c shows suffixSkip after the warning.
        if (this.blocks.contains(str)) {
            suffixBlock = this.suffixBlock;
        } else {
            if (!this.skips.contains(str)) {
                Timber.w("unreachable code, item %s", str);
            }
            suffixBlock = this.suffixSkip;
        }
        textView2.setText(suffixBlock);
        return inflate;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return createItemView(position, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return createItemView(position, parent);
    }
}
