/*
 * Shows the clients of a mesh network in a RecyclerView using two row layouts: clients with a
 * defined role get the violet row with icon, frequency, name, RSSI, IP and MAC, and those with an
 * undefined role get the green row with icon, frequency, MAC with name, and RSSI. expandItems
 * turns a list of top-level clients into the flat display order, filling the controller entry from
 * the fragment's connection parameters and data map. The view type from getItemViewType drives
 * both onCreateViewHolder and onBindViewHolder, so the holder class chosen at creation is the one
 * cast at binding. Rows read the fragment's Context, so binding needs the fragment to be attached.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import mesh.MeshClient;
import mesh.MeshRole;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import ru.raltaria.snr.cpeconfig.MeshTabNetFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public final class MeshClientsAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Both fields hold the same fragment; items starts empty and nothing in this class fills it,
     * so rows appear only once the list is filled from outside.
     */
    public MeshClientsAdapter(MeshTabNetFragment meshFragment) {
        this.meshFragment = meshFragment;
        this.fragment = meshFragment;
        this.items = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Clients with an undefined role use the green layout, all others the violet one.
    @Override
    public int getItemViewType(int i) {
        return ((MeshClient) this.items.get(i)).mode == MeshRole.UNDEFINED ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Branches on the holder's own view type, so the cast below matches the class
        // onCreateViewHolder made for that type.
        int viewType = holder.getItemViewType();
        ArrayList<MeshClient> arrayList = this.items;
        if (viewType == 0) {
            VioletViewHolder violetViewHolder = (VioletViewHolder) holder;
            MeshClient meshClient = arrayList.get(i);
            Intrinsics.checkNotNullParameter(meshClient, "item");
            MeshRole controller = MeshRole.CONTROLLER;
            MeshRole mode = meshClient.mode;
            // Icon choice: a controller gets the firmware_upgrade drawable, a client with wireType
            // 2 the internet drawable, any other the wifi drawable.
            int icon = R.drawable.wifi;
            if (mode == controller) {
                icon = R.drawable.firmware_upgrade;
            } else if (meshClient.wireType == 2) {
                icon = R.drawable.internet;
            }
            ImageView imageView = violetViewHolder.ivType;
            if (imageView != null) {
                imageView.setImageResource(icon);
            }
            Context context = violetViewHolder.adapter.meshFragment.getContext();
            Intrinsics.checkNotNull(context);
            // The tint colour comes from the fragment's Context, which checkNotNull requires to be
            // non-null; ivType is also required to be non-null for the tint.
            int color = ContextCompat.getColor(context, R.color.WHITE);
            ImageView typeIcon = violetViewHolder.ivType;
            Intrinsics.checkNotNull(typeIcon);
            ImageViewCompat.setImageTintList(typeIcon, ColorStateList.valueOf(color));
            // Frequency is shown only for a non-controller with wireType 1; a controller shows
            // none even after expandItems sets its wireType to 1.
            if (meshClient.mode != controller && meshClient.wireType == 1) {
                TextView textView = violetViewHolder.tvFreq;
                Intrinsics.checkNotNull(textView);
                Utilities2KtKt.setFrequencyLabel(textView, meshClient.frequency);
            } else if (violetViewHolder.tvFreq != null) {
                violetViewHolder.tvFreq.setText("");
            }
            // A null or empty name clears tvName. The same holds for ip and mac below.
            if (meshClient.name != null && !meshClient.name.isEmpty()) {
                TextView textView2 = violetViewHolder.tvName;
                if (textView2 != null) {
                    textView2.setText(meshClient.name);
                }
            } else if (violetViewHolder.tvName != null) {
                violetViewHolder.tvName.setText("");
            }
            // RSSI shows only for wireType 1 with a non-empty value, and vSelector is made visible
            // (0) with it; otherwise both are cleared and the selector set to gone (8).
            if (meshClient.wireType == 1 && meshClient.rssi != null && !meshClient.rssi.isEmpty()) {
                TextView textView3 = violetViewHolder.tvRssi;
                if (textView3 != null) {
                    textView3.setText("RSSI: " + meshClient.rssi);
                }
                View view = violetViewHolder.vSelector;
                Intrinsics.checkNotNull(view);
                Utilities2KtKt.setVisibilityIfChanged(view, 0);
            } else {
                if (violetViewHolder.tvRssi != null) {
                    violetViewHolder.tvRssi.setText("");
                }
                View view2 = violetViewHolder.vSelector;
                Intrinsics.checkNotNull(view2);
                Utilities2KtKt.setVisibilityIfChanged(view2, 8);
            }
            if (meshClient.ip != null && !meshClient.ip.isEmpty()) {
                TextView textView4 = violetViewHolder.tvIp;
                if (textView4 != null) {
                    textView4.setText(meshClient.ip);
                }
            } else if (violetViewHolder.tvIp != null) {
                violetViewHolder.tvIp.setText("");
            }
            // mac is read without a null check, so it must be non-null; an empty mac clears the
            // field.
            if (meshClient.mac.length() > 0) {
                TextView textView5 = violetViewHolder.tvMac;
                if (textView5 != null) {
                    textView5.setText(meshClient.mac);
                }
            } else if (violetViewHolder.tvMac != null) {
                violetViewHolder.tvMac.setText("");
            }
            // Stores the uuid on the holder after every bind, replacing the value from any earlier
            // row it showed.
            violetViewHolder.uuid = meshClient.uuid;
        } else {
            GreenViewHolder greenViewHolder = (GreenViewHolder) holder;
            MeshClient meshClient2 = arrayList.get(i);
            Intrinsics.checkNotNullParameter(meshClient2, "item");
            // Green rows never get the controller icon: wireType 2 gives internet, anything else
            // wifi, tinted purple.
            int icon2 = meshClient2.wireType == 2 ? R.drawable.internet : R.drawable.wifi;
            ImageView imageView2 = greenViewHolder.ivType;
            if (imageView2 != null) {
                imageView2.setImageResource(icon2);
            }
            Context context2 = greenViewHolder.adapter.meshFragment.getContext();
            Intrinsics.checkNotNull(context2);
            int color2 = ContextCompat.getColor(context2, R.color.purple);
            ImageView typeIcon2 = greenViewHolder.ivType;
            Intrinsics.checkNotNull(typeIcon2);
            ImageViewCompat.setImageTintList(typeIcon2, ColorStateList.valueOf(color2));
            // Unlike the violet row, frequency here depends only on wireType 1.
            if (meshClient2.wireType == 1) {
                TextView textView6 = greenViewHolder.tvFreq;
                Intrinsics.checkNotNull(textView6);
                Utilities2KtKt.setFrequencyLabel(textView6, meshClient2.frequency);
            } else if (greenViewHolder.tvFreq != null) {
                greenViewHolder.tvFreq.setText("");
            }
            if (meshClient2.mac.length() > 0) {
                TextView textView7 = greenViewHolder.tvMacName;
                if (textView7 != null) {
                    // Shows the MAC alone when the name is null or empty, otherwise for example
                    // "aa:bb (Phone)" from mac aa:bb and name Phone.
                    textView7.setText((meshClient2.name == null || meshClient2.name.length() == 0) ? meshClient2.mac : meshClient2.mac + " (" + meshClient2.name + ")");
                }
            } else if (greenViewHolder.tvMacName != null) {
                greenViewHolder.tvMacName.setText("");
            }
            if (meshClient2.rssi != null && !meshClient2.rssi.isEmpty()) {
                TextView textView8 = greenViewHolder.tvRssi;
                if (textView8 == null) {
                    // Returning here ends the bind early, but this is the last step, so nothing
                    // else is skipped.
                    return;
                }
                textView8.setText("RSSI: " + meshClient2.rssi);
            } else if (greenViewHolder.tvRssi != null) {
                greenViewHolder.tvRssi.setText("");
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates violet_item and any other type green_item, not attached to the parent,
        // as RecyclerView requires.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(viewType == 0 ? R.layout.violet_item : R.layout.green_item, viewGroup, false);
        if (viewType == 0) {
            Intrinsics.checkNotNull(inflate);
            return new VioletViewHolder(this, inflate);
        }
        Intrinsics.checkNotNull(inflate);
        return new GreenViewHolder(this, inflate);
    }

    // MeshTabNetFragment's name for expandItems.
    public final ArrayList prepareItems(ArrayList items) {
        return expandItems(items);
    }

    // Flattens the list: each client is followed by its own child clients; the controller gets the connection data.
    public final ArrayList expandItems(ArrayList items) {
        // Builds a new list and leaves items untouched; the MeshClient objects themselves are
        // changed in place, so the controller entries in the input list keep the filled values.
        ArrayList arrayList = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            MeshClient mainItem = (MeshClient) it.next();
            if (mainItem.mode == MeshRole.CONTROLLER) {
                MeshTabNetFragment meshTabNetFragment = this.meshFragment;
                ConnectParams connectParams = meshTabNetFragment.getConnectParams();
                // Without connection parameters the controller is added unchanged.
                if (connectParams != null) {
                    Map<String, String> data = meshTabNetFragment.getData();
                    Intrinsics.checkNotNullParameter(data, "data");
                    mainItem.frequency = connectParams.getFrequency();
                    mainItem.wireType = 1;
                    // Name comes from Utilities2KtKt.deviceModelFrom over the fragment's data map;
                    // ip and mac come from the connection parameters.
                    mainItem.name = Utilities2KtKt.deviceModelFrom(data);
                    mainItem.ip = connectParams.getHost();
                    String macAddress = connectParams.getMacAddress();
                    Intrinsics.checkNotNullParameter(macAddress, "<set-?>");
                    mainItem.mac = macAddress;
                }
            }
            arrayList.add(mainItem);
            // Only one level is expanded: for [A with greens B and C, D] the result is [A, B, C,
            // D], and greens of B or C are not added.
            if (!mainItem.greens.isEmpty()) {
                Iterator it2 = mainItem.greens.iterator();
                while (it2.hasNext()) {
                    arrayList.add((MeshClient) it2.next());
                }
            }
        }
        return arrayList;
    }

    /**
     * Source of the Context used when binding and of the connection parameters and data map in
     * expandItems.
     */
    public final MeshTabNetFragment meshFragment;
    // The same fragment under the name MeshTabNetFragment reads.
    public final MeshTabNetFragment fragment;
    /**
     * Rows in display order, indexed by position in every adapter method; changing it requires
     * notifying the adapter.
     */
    public final ArrayList items;
}
