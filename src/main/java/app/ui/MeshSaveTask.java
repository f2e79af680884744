/*
 * Runs every step of saving mesh node settings in one Runnable class, with the step number
 * choosing which. Steps 1 and 2 send changes to the device through CpeHelper.commitChanges. While
 * doing so they post other MeshSaveTask steps to the fragment's view, so the UI changes run on the
 * UI thread and not inline. Steps 3 to 9 each toggle one button, progress bar or binding, and step
 * 0 resets the save button. The steps share state only through the fragment's btSave, btBlock and
 * pbApply fields and the MeshClient held in client.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support.SupportUtils;
import mesh.MeshClient;
import ru.raltaria.snr.cpeconfig.ChangedItem;
import ru.raltaria.snr.cpeconfig.MeshPropertiesFragment;
import ru.raltaria.snr.cpeconfig.api28.R;
import ru.raltaria.snr.cpeconfig.model.ConnectParams;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import ru.raltaria.snr.cpeconfig.Utilities2KtKt;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public final class MeshSaveTask implements Runnable {
    public final MeshPropertiesFragment fragment;
    /**
     * 0 resets save, 1 saves changes, 2 sends the lock-agent change, 3 and 8 disable btBlock, 4
     * shows progress, 5 rebinds the client, 6 hides progress, and 7 plus any unlisted value enable
     * btBlock.
     */
    public final int step;

    public MeshSaveTask(MeshPropertiesFragment meshPropertiesFragment, int i) {
        this.step = i;
        this.fragment = meshPropertiesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view;
        Collection parts;
        switch (this.step) {
            case 0:
                MeshPropertiesFragment fragment = this.fragment;
                View view2 = fragment.btSave;
                if (view2 != null) {
                    view2.setEnabled(false);
                }
                fragment.setUpdating(false);
                return;
            case 1:
                // The same button id is used for both rotator events, so the start and stop
                // animations refer to one button.
                Integer buttonId = R.id.footer_save_button;
                MeshPropertiesFragment fragment2 = this.fragment;
                // Changes are collected once. The same list is sent to the device and later
                // scanned to update the client.
                List<? extends ChangedItem> prepareListOfChanges = fragment2.prepareListOfChanges();
                View btBlock = fragment2.btBlock;
                // Visibility 0 is View.VISIBLE, so btBlock is disabled only while it is shown.
                if (btBlock != null && btBlock.getVisibility() == 0 && (view = fragment2.getView()) != null) {
                    view.post(new MeshSaveTask(this.fragment, 3));
                }
                View view3 = fragment2.getView();
                if (view3 != null) {
                    view3.post(new MeshSaveTask(this.fragment, 4));
                }
                // The progress animation uses the same 5000 ms as the commit timeout below.
                EventBus.getDefault().post(new AnimateProgressEvent(5000L, R.id.footer_save_horiz_pb));
                EventBus.getDefault().post(new AnimateImageEvent(R.id.footer_save_rotator, Boolean.TRUE, buttonId, null, fragment2.getView(), 40));
                // Changes are keyed by the fragment name; a null result from commitChanges is
                // treated below as success.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("MeshPropertiesFragment", prepareListOfChanges);
                Context requireContext = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                ConnectParams connectParams = fragment2.getConnectParams();
                Intrinsics.checkNotNull(connectParams);
                ErrorInfo result = CpeHelper.commitChanges(requireContext, linkedHashMap, connectParams, 5000L);
                // The rotator is stopped whatever the outcome, before the result is checked.
                EventBus.getDefault().post(new AnimateImageEvent(R.id.footer_save_rotator, Boolean.FALSE, buttonId, null, fragment2.getView(), 40));
                // Only a successful commit copies the sent values into the local MeshClient and
                // posts the rebind.
                if (result == null) {
                    MeshClient meshClient = fragment2.client;
                    if (meshClient != null) {
                        // This cast requires prepareListOfChanges to return an ArrayList.
                        ArrayList changes = (ArrayList) prepareListOfChanges;
                        int size = changes.size();
                        int index = 0;
                        while (index < size) {
                            ChangedItem changedItem = (ChangedItem) changes.get(index);
                            index++;
                            if (Intrinsics.areEqual(changedItem.getNv_key(), "PSEUDO_MESH_BH_PRIORITY")) {
                                CharSequence corr_value = changedItem.getCorr_value();
                                if (corr_value != null) {
                                    // Splits on single spaces and keeps empty pieces. "3 1" gives
                                    // ["3", "1"], so bandPriority24 = 3 and bandPriority5 = 1. "3
                                    // 1" gives ["3", "", "1"], and parseInt("") fails after
                                    // bandPriority24 is already set.
                                    Pattern compile = Pattern.compile(" ");
                                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                    Matcher matcher = compile.matcher(corr_value);
                                    if (matcher.find()) {
                                        ArrayList arrayList = new ArrayList(10);
                                        int i = 0;
                                        do {
                                            arrayList.add(corr_value.subSequence(i, matcher.start()).toString());
                                            i = matcher.end();
                                        } while (matcher.find());
                                        arrayList.add(corr_value.subSequence(i, corr_value.length()).toString());
                                        parts = arrayList;
                                    } else {
                                        parts = CollectionsKt.listOf(corr_value.toString());
                                    }
                                    String[] strArr = (String[]) parts.toArray(new String[0]);
                                    if (strArr != null) {
                                        try {
                                            meshClient.bandPriority24 = Integer.parseInt(strArr[0]);
                                            meshClient.bandPriority5 = Integer.parseInt(strArr[1]);
                                        } catch (NumberFormatException e) {
                                            Timber.w("qqq " + e);
                                        }
                                    }
                                }
                            } else if (Intrinsics.areEqual(changedItem.getNv_key(), "PSEUDO_MESH_CHANNELS")) {
                                CharSequence corr_value2 = changedItem.getCorr_value();
                                if (corr_value2 != null) {
                                    // Splits on commas, and a "0" leaves that band's channel
                                    // unchanged. Example: "6,0" sets channel24 = 6 and keeps
                                    // channel5 as it was.
                                    Pattern compile2 = Pattern.compile(",");
                                    Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                                    Matcher matcher2 = compile2.matcher(corr_value2);
                                    if (matcher2.find()) {
                                        ArrayList arrayList = new ArrayList(10);
                                        int i = 0;
                                        do {
                                            arrayList.add(corr_value2.subSequence(i, matcher2.start()).toString());
                                            i = matcher2.end();
                                        } while (matcher2.find());
                                        arrayList.add(corr_value2.subSequence(i, corr_value2.length()).toString());
                                        parts = arrayList;
                                    } else {
                                        parts = CollectionsKt.listOf(corr_value2.toString());
                                    }
                                    String[] strArr2 = (String[]) parts.toArray(new String[0]);
                                    if (strArr2 != null) {
                                        try {
                                            if (!Intrinsics.areEqual(strArr2[0], "0")) {
                                                meshClient.channel24 = Integer.parseInt(strArr2[0]);
                                            }
                                            if (!Intrinsics.areEqual(strArr2[1], "0")) {
                                                meshClient.channel5 = Integer.parseInt(strArr2[1]);
                                            }
                                        } catch (NumberFormatException e2) {
                                            Timber.w("qqq " + e2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    View view4 = fragment2.getView();
                    if (view4 != null) {
                        // Posted after the client fields are updated, so step 5 binds the new
                        // values.
                        view4.post(new MeshSaveTask(this.fragment, 5));
                    }
                }
                // The progress bar is hidden on success and on failure alike.
                View view5 = fragment2.getView();
                if (view5 != null) {
                    view5.post(new MeshSaveTask(this.fragment, 6));
                }
                View btBlock2 = fragment2.btBlock;
                // Visibility is checked again here, so btBlock is re-enabled only if it is still
                // shown when the save ends.
                if (btBlock2 != null && btBlock2.getVisibility() == 0 && (view = fragment2.getView()) != null) {
                    view.post(new MeshSaveTask(this.fragment, 7));
                    return;
                }
                return;
            case 2:
                MeshPropertiesFragment fragment3 = this.fragment;
                View view6 = fragment3.getView();
                // Step 8 disables btBlock while the request is in flight. Step 9, posted after the
                // commit, re-enables it whatever the result.
                if (view6 != null) {
                    view6.post(new MeshSaveTask(this.fragment, 8));
                }
                ArrayList arrayList2 = new ArrayList();
                MeshClient meshClient2 = fragment3.client;
                // A single change for PSEUDO_MESH_LOCK_AGENT carrying the client's almac (null
                // when there is no client) and "deny".
                arrayList2.add(new ChangedItem("PSEUDO_MESH_LOCK_AGENT", meshClient2 != null ? meshClient2.almac : null, null, null, false, null, null, null, null, "deny", 508, null));
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                linkedHashMap2.put("MeshPropertiesFragment", arrayList2);
                Context requireContext2 = fragment3.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                ConnectParams connectParams2 = fragment3.getConnectParams();
                Intrinsics.checkNotNull(connectParams2);
                ErrorInfo result2 = CpeHelper.commitChanges(requireContext2, linkedHashMap2, connectParams2, 5000L);
                View view7 = fragment3.getView();
                if (view7 != null) {
                    view7.post(new MeshSaveTask(this.fragment, 9));
                }
                // A failure is only logged. On success, an event addressed to EnterTabsFragment is
                // posted on the default EventBus.
                if (result2 != null) {
                    Timber.w("qqq " + result2);
                    return;
                }
                SupportUtils.postEvent("EnterTabsFragment", 3, null, 12, EventBus.getDefault());
                return;
            case 3:
                View btBlock3 = this.fragment.btBlock;
                if (btBlock3 != null) {
                    btBlock3.setEnabled(false);
                    return;
                }
                return;
            case 4:
                ProgressBar pbApply = this.fragment.pbApply;
                Intrinsics.checkNotNull(pbApply);
                // 0 is View.VISIBLE; checkNotNull throws if pbApply is not bound.
                Utilities2KtKt.setVisibilityIfChanged(pbApply, 0);
                return;
            case 5:
                MeshPropertiesFragment fragment4 = this.fragment;
                MeshClient meshClient3 = fragment4.client;
                Intrinsics.checkNotNull(meshClient3);
                // Rebinds the fragment's views to the client fields that step 1 updated.
                fragment4.bindClient(meshClient3);
                return;
            case 6:
                ProgressBar pbApply2 = this.fragment.pbApply;
                Intrinsics.checkNotNull(pbApply2);
                // 4 is View.INVISIBLE, so the bar keeps its layout space while hidden.
                Utilities2KtKt.setVisibilityIfChanged(pbApply2, 4);
                return;
            case 7:
                View btBlock4 = this.fragment.btBlock;
                if (btBlock4 != null) {
                    btBlock4.setEnabled(true);
                    return;
                }
                return;
            case 8:
                View btBlock5 = this.fragment.btBlock;
                if (btBlock5 != null) {
                    btBlock5.setEnabled(false);
                    return;
                }
                return;
            // Step 9 and any other unlisted value re-enable btBlock.
            default:
                View btBlock6 = this.fragment.btBlock;
                if (btBlock6 != null) {
                    btBlock6.setEnabled(true);
                    return;
                }
                return;
        }
    }
}
