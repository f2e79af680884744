/*
 * Looks up a saved-entry row's views once, so binding can reuse them. The menu icon gets a mode-0
 * SavedItemClickListener and the whole row gets mode 1. Each listener receives this holder.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;
import ru.raltaria.snr.cpeconfig.api28.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder
{
    public static final int DEFAULT_POSITION = 0;
    public final ImageView menuIcon;
    public final TextView ipAddressText;
    public final TextView descriptionText;
    public final SavedUsersAdapter adapter;

    public ItemViewHolder(final SavedUsersAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        menuIcon = itemView.findViewById(R.id.item_menus);
        ipAddressText = itemView.findViewById(R.id.IP_address);
        descriptionText = itemView.findViewById(R.id.description);
        // The item layout must contain item_menus and ConstrLay. If either id is missing,
        // findViewById returns null and setting the listener throws.
        ConstraintLayout layout = itemView.findViewById(R.id.ConstrLay);

        menuIcon.setOnClickListener(new SavedItemClickListener(this, 0));
        layout.setOnClickListener(new SavedItemClickListener(this, 1));
    }
}
