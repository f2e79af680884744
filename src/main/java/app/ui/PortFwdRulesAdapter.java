/*
 * Shows port-forwarding rules as RecyclerView rows. The adapter owns a mutable rules list.
 * onCreateViewHolder inflates item_rule2 into a PortFwdViewHolder, and onBindViewHolder copies one
 * RuleItem's fields into that holder's text views and delete marker. Callers change the rules list
 * directly and then call refresh, because an ArrayList sends no change notifications of its own.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.PortFwdRulesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class PortFwdRulesAdapter extends RecyclerView.Adapter {
    /**
     * Row i shows rules.get(i), and getItemCount reads this list's size. The list starts empty, so
     * the view shows no rows until rules are added and refresh is called.
     */
    public final ArrayList<RuleItem> rules;
    public final PortFwdRulesFragment fragment;

    public PortFwdRulesAdapter(PortFwdRulesFragment fragment) {
        this.fragment = fragment;
        this.rules = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.rules.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PortFwdViewHolder holder = (PortFwdViewHolder) viewHolder;

        RuleItem item = (RuleItem) this.rules.get(i);
        View itemView = holder.view;
        Intrinsics.checkNotNullParameter(item, "item");
        // The holder records which row it is bound to, and this is updated on every rebind as
        // views are recycled.
        holder.position = i;
        TextView textView = holder.tvIIface;
        if (textView != null) {
            textView.setText(item.iface);
        }

        // The protocol is shown by label. Its text form is looked up in the values array, and the
        // same index is read from the entries array. For example, a match at index 1 shows
        // entries[1]. A value with no match shows as its own number. The two arrays must have the
        // same order and length.
        String[] list = itemView.getContext().getResources().getStringArray(R.array.port_fwd_protocol_values);
        Intrinsics.checkNotNullExpressionValue(list, "getStringArray(...)");
        int protocolIndex = ArraysKt.indexOf(list, String.valueOf(item.protocol));
        list = itemView.getContext().getResources().getStringArray(R.array.port_fwd_protocol_entries);
        String text = protocolIndex >= 0 ? list[protocolIndex] : String.valueOf(item.protocol);
        textView = holder.tvProtocol;
        if (textView != null) {
            textView.setText(text);
        }

        String commentText = "";
        int portFrom = item.srcFrom;
        Integer portTo = item.srcTo;
        // The port range shows srcFrom alone when srcTo is null, otherwise "from - to". For
        // example, 80 and 8080 give "80 - 8080". The destination ports below follow the same rule.
        String srcPorts = portFrom + (portTo != null ? " - " + portTo : "");
        textView = holder.tvSrcPorts;
        if (textView != null) {
            textView.setText(srcPorts);
        }

        textView = holder.tvDstIp;
        if (textView != null) {
            textView.setText(item.dstIp);
        }

        portFrom = item.dstFrom;
        portTo = item.dstTo;
        text = portFrom + (portTo != null ? " - " + portTo : "");
        textView = holder.tvDstPorts;
        if (textView != null) {
            textView.setText(text);
        }

        textView = holder.tvNatLoopback;
        if (textView != null) {
            int cur;
            if (item.natLoopback) {
                cur = R.string.enabled;
            } else {
                cur = R.string.disabled;
            }

            textView.setText(cur);
        }

        textView = holder.tvComments;
        if (textView != null) {
            // Null comments show as an empty string, which overwrites text left from the rule this
            // recycled view showed before.
            text = item.comments;
            if (text != null) {
                commentText = text;
            }

            textView.setText(commentText);
        }

        ImageView ivDelMark = holder.ivDelMark;
        if (ivDelMark != null) {
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without the
            // mark keep the same layout.
            ivDelMark.setVisibility(item.delMark ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rule2, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new PortFwdViewHolder(this, itemView);
    }

    /** Redraws every row after the rules list was changed in place. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
