/*
 * Edits DNS proxy and ad-blocking settings: two switches plus a list of domains that the filter
 * either blocks or skips. updateUI loads the stored values from a map into baseline fields and
 * working lists, then rebuilds the exceptions spinner. The button and switch handlers change the
 * working lists and switch states. prepareListOfChanges compares those against the baselines to
 * produce change items, and prepareMetas turns the items into a bit value. setVisibility runs
 * after loads and edits to show or hide view groups and to enable buttons, and it relies on the
 * views that the binding class assigns when onCreateView runs.
 */
package ru.raltaria.snr.cpeconfig;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.ViewCollections;

import app.ui.CpeHelper;
import app.ui.AdblockRunnable;
import app.ui.SuffixSpinnerAdapter;

import butterknife.Setter;

import app.support.SupportUtils;

import com.jaredrummler.materialspinner.MaterialSpinner;



import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.api28.R;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;



public final class AdblockFragment extends BaseConfigFragment {
   @BindView(R.id.add_ex_button)
   public Button btAddEx;
   @BindView(R.id.footer_cancel_button)
   public Button btCancel;
   @BindView(R.id.remove_ex_button)
   public Button btRemoveEx;
   @BindView(R.id.footer_save_button)
   public Button btSave;
   @BindView(R.id.domain_name_edit)
   public EditText etDomainName;
   @BindView(R.id.log_scroll_view)
   public NestedScrollView nsView;
   /**
    * Passed to validateEditTexts as the buttons it controls; holds only the save button.
    */
   @BindViews({R.id.footer_save_button})
   public List<View> pkButtons;
   /**
    * Text fields handed to validateEditTexts; holds only the domain field.
    */
   @BindViews({R.id.domain_name_edit})
   public List<EditText> pkEdits;
   /**
    * Shown only when both switches are on and the exceptions spinner holds at least one domain.
    */
   @BindViews({R.id.exceptions_label, R.id.exceptions_list, R.id.remove_ex_button})
   public List<View> pkExceptions;
   /**
    * Controls for adding a domain; shown only while both the proxy and filtering switches are on.
    */
   @BindViews({R.id.filter_exceptions_title, R.id.actions_label, R.id.actions_list, R.id.domain_name_label,
         R.id.domain_name_edit, R.id.domain_name_sub, R.id.add_ex_button})
   public List<View> pkGroupFiltering;
   /**
    * Filtering label and switch; shown whenever the proxy switch is on.
    */
   @BindViews({R.id.dns_filtering_label, R.id.dns_filtering_switch})
   public List<View> pkGroupProxy;
   @BindView(R.id.dns_filtering_switch)
   public SwitchCompat swDnsFiltering;
   @BindView(R.id.dns_proxy_switch)
   public SwitchCompat swDnsProxy;
   @BindView(R.id.blue_header_title)
   public TextView tvTitle;
   /**
    * Chooses where the add button puts a domain: index 0 adds to blockEntries, any other index
    * adds to skipEntries. onCreateView looks it up directly rather than through the binding, so
    * unbind leaves it set.
    */
   public MaterialSpinner actionsSpinner;
   public String domainText = "";
   /**
    * Switch states as loaded by updateUI, together with proxyEnabled; the current switch positions
    * are compared against them to detect changes. Until updateUI runs they are false.
    */
   public boolean filteringEnabled;
   /**
    * Labels of the first two ad_block_actions entries, handed to the exceptions adapter in
    * updateUI.
    */
   public String firstAction = "";
   public boolean proxyEnabled;
   public String secondAction = "";
   /**
    * Stored skip list as loaded, a '|'-separated string; prepareListOfChanges compares the joined
    * skipEntries against it.
    */
   public String skipListText = "";
   @BindView(R.id.exceptions_list)
   public MySpinner spExceptions;
   /**
    * Working copies of the skip and user block lists; both lists are handed to the exceptions
    * adapter that updateUI builds.
    */
   public ArrayList<String> skipEntries = new ArrayList<>();
   public ArrayList<String> blockEntries = new ArrayList<>();
   /**
    * Stored user block list as loaded, a space-separated string.
    */
   public String userBlockListText = "";

   /**
    * Only passes the change to the base class implementation.
    */
   @OnTextChanged(R.id.domain_name_edit)
   @Override
   public void edit_text_changed(CharSequence text, int start, int before, int count) {
      super.edit_text_changed(text, start, before, count);
   }

   /**
    * Dispatches on the clicked view's id. Add and remove edit the working lists, cancel reloads
    * stored data, save hands off to a new thread, and back posts a navigation event.
    */
   @OnClick({R.id.footer_save_button, R.id.footer_cancel_button, R.id.remove_ex_button, R.id.add_ex_button,
         R.id.blue_header_prev_button})
   public final void onClickButton(View view) {
      // Stays null unless the exceptions spinner uses a SuffixSpinnerAdapter; only then do add and
      // remove also update the spinner's items.
      ArrayAdapter adapter = null;
      switch (view.getId()) {
         case R.id.add_ex_button: {
            EditText domainEdit = this.etDomainName;
            String domain = String.valueOf(domainEdit != null ? domainEdit.getText() : null);
            // The first action puts the domain on the block list, any other on the skip list
            MaterialSpinner actions = this.actionsSpinner;
            // When the actions spinner is missing, the else branch runs and the domain goes to the
            // skip list. There is no duplicate check, so a domain that is already listed is
            // appended again.
            if (actions != null && actions.getSelectedIndex() == 0) {
               this.blockEntries.add(domain);
            } else {
               this.skipEntries.add(domain);
            }

            SpinnerAdapter spinnerAdapter = this.spExceptions.getAdapter();
            if (spinnerAdapter instanceof SuffixSpinnerAdapter) {
               adapter = (SuffixSpinnerAdapter) spinnerAdapter;
            }
            if (adapter != null) {
               adapter.add(domain);
            }

            // The field is now empty, so the add button is disabled to match.
            TextView domainText = this.etDomainName;
            if (domainText != null) {
               domainText.setText("");
            }

            Button addButton = this.btAddEx;
            if (addButton != null) {
               addButton.setEnabled(false);
            }

            Button removeButton = this.btRemoveEx;
            if (removeButton != null) {
               removeButton.setEnabled(true);
            }

            // Save is enabled without comparing the lists to their stored text.
            Button saveButton = this.btSave;
            if (saveButton != null) {
               saveButton.setEnabled(true);
            }

            List<View> exceptionViews = this.pkExceptions;
            Adapter exceptionsAdapter = this.spExceptions.getAdapter();
            // True when the adapter holds at least one item; a missing adapter counts as empty.
            Boolean hasExceptions = !(exceptionsAdapter != null ? exceptionsAdapter.isEmpty() : true);
            int size = exceptionViews.size();
            for (int index = 0; index < size; index++) {
               View exceptionView = exceptionViews.get(index);
               exceptionView.setVisibility(hasExceptions.equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
            }
            break;
         }
         case R.id.blue_header_prev_button:
            // Posts a navigation event through the default EventBus and leaves this fragment's
            // state as it is.
            SupportUtils.postEvent("ServicesFragment", 0, null, 14, EventBus.getDefault());
            return;
         case R.id.footer_cancel_button:
            // Reloads getData into the UI, discarding unsaved switch and list edits.
            this.updateUI(this.getData());
            return;
         case R.id.footer_save_button:
            // Runs AdblockRunnable with argument 2 on a new thread, off the UI thread.
            new Thread(new AdblockRunnable(this, 2)).start();
            return;
         case R.id.remove_ex_button: {
            String selectedItem = (String) this.spExceptions.getSelectedItem();
            Timber.Forest logger = Timber.Forest;
            logger.d("item %s", selectedItem);
            logger.d("skips %d, blocks %d", this.skipEntries.size(), this.blockEntries.size());
            SpinnerAdapter spinnerAdapter = this.spExceptions.getAdapter();
            if (spinnerAdapter instanceof SuffixSpinnerAdapter) {
               adapter = (SuffixSpinnerAdapter) spinnerAdapter;
            }
            if (adapter != null) {
               adapter.remove(selectedItem);
            }

            // Removes the first match from the skip list, and tries the block list only if none
            // was found there. A domain present in both lists loses just its skip entry on each
            // click.
            if (!this.skipEntries.remove(selectedItem)) {
               this.blockEntries.remove(selectedItem);
            }

            logger.d("skips %d, blocks %d", this.skipEntries.size(), this.blockEntries.size());
            // Re-evaluates visibility, which hides the exceptions views once the adapter is empty.
            this.setVisibility();
            return;
         }
         default:
            break;
      }
   }

   @OnClick({R.id.dns_proxy_switch, R.id.dns_filtering_switch})
   public final void onClickSwitch(View view) {
      // Turning the proxy off puts the filtering switch back to its loaded value.
      if (view.getId() == R.id.dns_proxy_switch) {
         if (!this.swDnsProxy.isChecked()) {
            this.swDnsFiltering.setChecked(this.filteringEnabled);
         }
      }

      Button saveButton = this.btSave;
      if (saveButton != null) {
         boolean changed;
         // Save is enabled when either switch differs from its loaded value; for example, proxy
         // loaded on and now off gives enabled. setVisibility below sets the save button again by
         // its own rule, and when the root view exists that result replaces this one.
         if (this.proxyEnabled == this.swDnsProxy.isChecked()) {
            changed = this.filteringEnabled != this.swDnsFiltering.isChecked();
         } else {
            changed = true;
         }
         saveButton.setEnabled(changed);
      }

      this.setVisibility();
      NestedScrollView scrollView = this.nsView;
      if (scrollView != null) {
         // Posting queues the runnable to run on the UI thread after this handler returns.
         scrollView.post(new AdblockRunnable(this, 0));
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // Inflated without attaching to the parent; the binding's unbinder is kept through
      // setUnbinder.
      View view = inflater.inflate(R.layout.fragment_adblock2, group, false);
      this.setUnbinder(ButterKnife.bind(this, view));
      TextView title = this.tvTitle;
      if (title != null) {
         title.setText(R.string.adblock);
      }

      ImageView prevButton = (ImageButton) view.findViewById(R.id.blue_header_prev_button);
      if (prevButton != null) {
         prevButton.setImageDrawable(this.requireContext().getDrawable(R.drawable.arrow_left2_bg_selector));
      }

      // Reads the action labels; the array needs at least two entries, or get throws
      // IndexOutOfBoundsException.
      String[] actions = this.getResources().getStringArray(R.array.ad_block_actions);
      this.firstAction = (String) ArraysKt.asList(Arrays.copyOf(actions, actions.length)).get(0);
      actions = this.getResources().getStringArray(R.array.ad_block_actions);
      this.secondAction = (String) ArraysKt.asList(Arrays.copyOf(actions, actions.length)).get(1);
      this.actionsSpinner = (MaterialSpinner) view.findViewById(R.id.actions_list);
      // The spinner shows the same array, so index 0 matches firstAction, the choice that sends
      // new domains to the block list.
      ArrayAdapter<CharSequence> actionsAdapter = ArrayAdapter.createFromResource(this.requireContext(),
            R.array.ad_block_actions, R.layout.spinner_item2);
      MaterialSpinner spinner = this.actionsSpinner;
      if (spinner != null) {
         spinner.setAdapter(actionsAdapter);
      }

      this.setApplyAllEnabled(true);
      return view;
   }

   @Override
   public final List prepareListOfChanges() {
      ArrayList list = new ArrayList<>();
      boolean proxyChecked = this.swDnsProxy.isChecked();
      if (this.proxyEnabled != proxyChecked) {
         // Switch states are sent as '1' or '0', with the new value first and the loaded value as
         // the old one.
         list.add(new ChangedItem("dnsPEnabled", proxyChecked ? "1" : "0", null, null, false,
               this.proxyEnabled ? "1" : "0", null, null, null, null, 988, null));
      }

      boolean filteringChecked = this.swDnsFiltering.isChecked();
      if (this.filteringEnabled != filteringChecked) {
         list.add(new ChangedItem("dns_adblock", filteringChecked ? "1" : "0", null, null, false,
               this.filteringEnabled ? "1" : "0", null, null, null, null, 988, null));
      }

      // Joins with the same separator that updateUI splits on, so an unchanged list reproduces the
      // loaded text; for example, [a.com, b.com] gives 'a.com|b.com'. A limit of -1 means nothing
      // is truncated.
      String joined = CollectionsKt.joinToString(this.skipEntries, "|", "", "", -1, "...", null);
      if (!this.skipListText.equals(joined)) {
         // The new value is quoted, while the old value is passed as loaded, without quotes.
         list.add(new ChangedItem("dns_adblock_skip", Utilities2KtKt.quoteString(joined), null, null, true,
               this.skipListText, null, null, null, null, 972, null));
      }

      // The user block list is space-separated; for example, [x.net, y.org] gives 'x.net y.org'.
      // An empty list gives '' and so matches an empty loaded value.
      joined = CollectionsKt.joinToString(this.blockEntries, " ", "", "", -1, "...", null);
      if (!this.userBlockListText.equals(joined)) {
         list.add(new ChangedItem("dns_userblock", Utilities2KtKt.quoteString(joined), null, null, true,
               this.userBlockListText, null, null, null, null, 972, null));
      }

      return list;
   }

   /**
    * Traced through the code: a dns_adblock of '1' gives 40, and '0' gives 0 | 0x18 = 24. Any
    * other value leaves 0. A dnsPEnabled change then ORs in 0x100; for example, 24 | 0x100 = 280.
    */
   @Override
   public final int prepareMetas(List list) {
      String adblock = Utilities2KtKt.stripQuotes(Utilities2KtKt.findChangedValue(list, "dns_adblock"));
      int metas;
      if (adblock.equals("1")) {
         metas = 40;
      } else {
         metas = 0;
      }

      if (adblock.equals("0")) {
         metas |= 0x18;
      }

      // Assigns rather than ORs, so any skip or user block change yields 56 whatever dns_adblock
      // held.
      if (Utilities2KtKt.findChangedValue(list, "dns_adblock_skip") != null
            || Utilities2KtKt.findChangedValue(list, "dns_userblock") != null) {
         metas = 56;
      }

      if (Utilities2KtKt.findChangedValue(list, "dnsPEnabled") != null) {
         return metas | 0x100;
      }

      return metas;
   }

   /**
    * Sets group visibility from the two switches and the adapter, then sets the enabled state of
    * the add, save and cancel buttons.
    */
   @Override
   public final void setVisibility() {
      Integer domainEditId = R.id.domain_name_edit;
      Setter setter = Utilities2KtKt.getVisibilitySetter();
      Boolean proxyChecked = this.swDnsProxy.isChecked();
      // The Boolean is passed to the visibility setter for each view in the group.
      ViewCollections.set(this.pkGroupProxy, setter, proxyChecked);

      boolean visible;
      if (this.swDnsProxy.isChecked()) {
         visible = this.swDnsFiltering.isChecked();
      } else {
         visible = false;
      }

      ViewCollections.set(this.pkGroupFiltering, setter, visible);

      // The exceptions views need both switches on and a non-empty adapter; a missing adapter
      // hides them.
      if (this.swDnsProxy.isChecked()) {
         if (this.swDnsFiltering.isChecked()) {
            Adapter exceptionsAdapter = this.spExceptions.getAdapter();
            if (exceptionsAdapter != null) {
               visible = !exceptionsAdapter.isEmpty();
            } else {
               visible = false;
            }
         } else {
            visible = false;
         }
      } else {
         visible = false;
      }

      ViewCollections.set(this.pkExceptions, setter, visible);

      Button addButton = this.btAddEx;
      // Only a visible add button is re-evaluated, and a hidden one keeps its last state. It is
      // enabled when the domain text is non-empty and validateInput accepts it with 17.
      if (addButton != null && addButton.getVisibility() == View.VISIBLE) {
         EditText domainEdit = this.etDomainName;
         String domain = String.valueOf(domainEdit != null ? domainEdit.getText() : null);
         Button addButton1 = this.btAddEx;
         if (addButton1 != null) {
            addButton1.setEnabled(domain.length() > 0 && Utilities2KtKt.validateInput(domain, 17));
         }
      }

      View view = this.getView();
      if (view != null) {
         // Save and cancel are enabled together, when any required field is filled or there are
         // unsaved changes.
         boolean enabled = Utilities2KtKt.anyRequiredFieldFilled(view, this.getRequired()) || this.haveUnsavedChanges();
         this.btSave.setEnabled(enabled);
         this.btCancel.setEnabled(enabled);
         List<EditText> edits = this.pkEdits;
         int[] required = this.getRequired();
         Integer domainSubId = R.id.domain_name_sub;
         // Pairs the domain field with its sub label, and with input type 7, for
         // validateEditTexts.
         Map subLabels = MapsKt.mapOf(new Pair(domainEditId, domainSubId));
         Integer inputType = 7;
         Map inputTypes = MapsKt.mapOf(new Pair(domainEditId, inputType));
         List<View> buttons = this.pkButtons;
         Utilities2KtKt.validateEditTexts(edits, required, subLabels, inputTypes, view, buttons);
      }
   }

   /**
    * Loads stored values into the baselines and working lists, then rebuilds the spinner. Until
    * this runs, the baselines are '' and false.
    */
   @Override
   public final void updateUI(Map data) {
      this.setUpdating(true);
      // A flag is on only when its value, with quotes stripped, equals '1'; any other value counts
      // as off.
      this.proxyEnabled = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("dnsPEnabled")));
      this.filteringEnabled = "1".equals(Utilities2KtKt.stripQuotes((String) data.get("dns_adblock")));
      this.domainText = "";
      this.skipListText = Utilities2KtKt.stripQuotes((String) data.get("dns_adblock_skip"));
      this.userBlockListText = Utilities2KtKt.stripQuotes((String) data.get("dns_userblock"));
      // Splitting keeps empty pieces; for example, 'a.com||b.com' gives three entries with an
      // empty middle one, and joining restores the same text. An empty string clears the list
      // instead, because splitting '' would give one empty entry.
      if (this.skipListText.length() > 0) {
         this.skipEntries = (ArrayList) CollectionsKt.toMutableList(StringsKt.split(this.skipListText, new String[]{"|"}, false, 0));
      } else {
         this.skipEntries.clear();
      }

      if (this.userBlockListText.length() > 0) {
         this.blockEntries = (ArrayList) CollectionsKt.toMutableList(StringsKt.split(this.userBlockListText, new String[]{" "}, false, 0));
      } else {
         this.blockEntries.clear();
      }

      SwitchCompat proxySwitch = this.swDnsProxy;
      if (proxySwitch != null) {
         proxySwitch.setChecked(this.proxyEnabled);
      }

      SwitchCompat filteringSwitch = this.swDnsFiltering;
      if (filteringSwitch != null) {
         filteringSwitch.setChecked(this.filteringEnabled);
      }

      // The spinner lists skip entries first, then block entries. The adapter is built after the
      // lists are replaced above, so it receives the current list objects.
      ArrayList entries = new ArrayList<>();
      CollectionsKt.addAll(entries, this.skipEntries);
      CollectionsKt.addAll(entries, this.blockEntries);
      Context context = this.requireContext();
      ArrayAdapter adapter = new SuffixSpinnerAdapter(context, entries, this.blockEntries, this.skipEntries,
            this.firstAction, this.secondAction);
      adapter.setDropDownViewResource(R.layout.spinner_dropdown_item3);
      // A new adapter on each load replaces the previous one, dropping any unsaved adds or removes
      // it showed.
      this.spExceptions.setAdapter(adapter);
      this.spExceptions.setSelection(0);
      MaterialSpinner actions = this.actionsSpinner;
      if (actions != null) {
         // Resets the action to index 0, the block-list choice.
         actions.setSelectedIndex(0);
      }

      TextView domainEdit = this.etDomainName;
      if (domainEdit != null) {
         // domainText was just set to '', so this empties the field.
         domainEdit.setText(this.domainText);
      }

      this.setVisibility();
      View actionsView = this.actionsSpinner;
      if (actionsView != null) {
         // Queues AdblockRunnable with argument 1 to run on the UI thread after this load
         // finishes.
         actionsView.post(new AdblockRunnable(this, 1));
      }
   }
}
