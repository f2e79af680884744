package loader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that reports a selection again when the item already selected is chosen, so a picker
 * entry such as "browse" can be picked twice in a row.
 */
public class BrowseButton extends AppCompatSpinner {
    public BrowseButton(Context context) {
        super(context);
    }

    public BrowseButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BrowseButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        reselect(same, position);
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        reselect(same, position);
    }

    private void reselect(boolean same, int position) {
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (same && listener != null) {
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
