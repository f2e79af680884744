/*
 * Base fragment for editing one port's VLAN settings: a mode picked from the vlan_port_wrt_entries
 * list and, for any entry but the first, a VLAN id. updateUI loads both from the data map into
 * selectedModeIndex, vlanIdValue and the widgets, and setVisibility then shows or hides the id
 * views and enables Save and Cancel from haveUnsavedChanges. prepareListOfChanges compares the
 * widgets against the loaded values and emits ChangedItem entries whose keys carry portIndex,
 * while Cancel reapplies getData(). onItemSelected ignores selections while the updating flag that
 * updateUI sets is on, and the text watcher is attached only between onResume and onPause.
 */
package ru.raltaria.snr.cpeconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.support.SupportUtils;

import app.ui.VlanCombination;
import app.ui.FragmentState;
import app.ui.VlanSaveAction;

import com.jaredrummler.materialspinner.MaterialSpinner;



import text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.raltaria.snr.cpeconfig.api28.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;


public abstract class VlanTabCommonWrtFragment extends BaseConfigFragment implements MaterialSpinner.OnItemSelectedListener {
  /**
   * Mode index as loaded by updateUI: 0 when the data has no mode key, -1 when the stored mode
   * matches no entry of vlan_port_wrt_entries; prepareListOfChanges compares it with the spinner's
   * current index.
   */
  public int selectedModeIndex;
  /**
   * VLAN id parsed from the data map, reused as the old value in change entries; values below 3
   * are shown as an empty field.
   */
  public int vlanIdValue;
  /**
   * Port number appended to the PSEUDO_VLAN_MODE_ and PSEUDO_VLAN_ID_ keys, fixed at construction.
   */
  public final int portIndex;

  /**
   * Looked up by hand in onViewCreated rather than bound by annotation.
   */
  public MaterialSpinner modeSpinner;

  @BindView(R.id.vlan_port_vlan_id_edit) public EditText etVlanId;
  @BindView(R.id.footer_cancel_button) public Button btCancel;
  @BindView(R.id.footer_save_button) public Button btSave;

  @BindViews(R.id.footer_save_button) public List<View> pkButtons;
  /**
   * Label, edit field and sub view for the id, shown or hidden together by setVisibility.
   */
  @BindViews({R.id.vlan_port_vlan_id_label, R.id.vlan_port_vlan_id_edit, R.id.vlan_port_vlan_id_sub}) public List<View> pkVlanId;
  @BindViews(R.id.vlan_port_mode_list) public List<MaterialSpinner> pkSpinners;
  @BindViews(R.id.vlan_port_vlan_id_edit) public List<EditText> pkEdits;

  public VlanTabCommonWrtFragment(int portIndex) {
    this.portIndex = portIndex;
  }

  @OnClick({R.id.footer_save_button, R.id.footer_cancel_button})
  final public void onClickButton(View view) {
    switch (view.getId()) {
    case R.id.footer_save_button:
      // Saving runs VlanSaveAction with 1 on a separate thread, off the UI thread.
      new Thread(new VlanSaveAction(this, 1)).start();
      break;
    case R.id.footer_cancel_button:
      // Cancel discards edits by reloading every widget from the current data map.
      updateUI(getData());
      break;
    }
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_vlan_port_wrt, container, false);
  }

  @Override
  final public void onItemSelected(final MaterialSpinner view, int position, long id, Object item) {
    // Reacts only to user selections while resumed, and only when the shared static
    // FragmentState.pending flag is set; the flag is cleared before visibility is refreshed.
    if (!isUpdating() && getOnResume() && FragmentState.pending) {
      FragmentState.pending = false;
      setVisibility();
    }
  }

  @Override
  final public void onPause() {
    super.onPause();

    // Paired with onResume so the watcher listens only while the fragment is resumed.
    etVlanId.removeTextChangedListener(getTextWatcher());
  }

  @Override
  final public void onResume() {
    super.onResume();

    etVlanId.addTextChangedListener(getTextWatcher());
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // The returned Unbinder is stored through setUnbinder.
    setUnbinder(ButterKnife.bind(this, view));

    modeSpinner = view.findViewById(R.id.vlan_port_mode_list);
    if (modeSpinner != null)
      modeSpinner.setOnItemSelectedListener(this);

    // The same string array backs the spinner here and the index-to-mode mapping in updateUI and
    // prepareListOfChanges, so their orders must stay in step.
    var adapter = ArrayAdapter.createFromResource(
        requireContext(),
        R.array.vlan_port_wrt_entries,
        R.layout.spinner_dropdown_item2
    );
    modeSpinner.setAdapter(adapter);
  }

  // A VLAN id already used by another port must keep that port's mode.
  public final boolean isModeAllowed(VlanCombination wrapper) {
    // startIndex selects the port being edited (cases 1 to 4), endIndex is the id to check and
    // wrapped is the mode.
    int param = wrapper.startIndex;
    int vlanId = wrapper.endIndex;
    var action = (String) wrapper.wrapped;

    // Each case checks the other three ports in ascending order and the first stored id equal to
    // the candidate decides; for example port 2 with id 10, where PSEUDO_VLAN_ID_3 is "10",
    // returns whether the mode equals PSEUDO_VLAN_MODE_3. Matching is exact string equality with
    // the map values.
    switch (param) {
    case 4:
      var str = String.valueOf(vlanId);
      if (str.equals(getData().get("PSEUDO_VLAN_ID_1")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_1"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_2")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_2"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_3")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_3"));
      break;
    case 3:
      str = String.valueOf(vlanId);
      if (str.equals(getData().get("PSEUDO_VLAN_ID_1")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_1"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_2")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_2"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_4")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_4"));
      break;
    case 2:
      str = String.valueOf(vlanId);
      if (str.equals(getData().get("PSEUDO_VLAN_ID_1")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_1"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_3")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_3"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_4")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_4"));
      break;
    case 1:
      str = String.valueOf(vlanId);
      if (str.equals(getData().get("PSEUDO_VLAN_ID_2")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_2"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_3")))
          return action.equals(getData().get("PSEUDO_VLAN_MODE_3"));
      if (str.equals(getData().get("PSEUDO_VLAN_ID_4")))
        return action.equals(getData().get("PSEUDO_VLAN_MODE_4"));
      break;
    }

    // No other port uses the id, or the port number is outside 1 to 4: any mode is allowed.
    return true;
  }

  @Override
  public final List prepareListOfChanges() {
    var changes = new ArrayList<ChangedItem>();

    int i = selectedModeIndex;
    int k = modeSpinner.getSelectedIndex();
    int portId = portIndex;
    // A mode entry is added only when the spinner moved away from the loaded index; new and old
    // values are lowercase entry names, and old is null when the loaded mode was not in the list.
    if (i != k) {
      var array = getResources().getStringArray(R.array.vlan_port_wrt_entries);
      var str = array[k];
      var toLowerCase = str.toLowerCase(Locale.ROOT);
      String lowerCase = null;
      if (selectedModeIndex > -1) {
        var str2 = array[selectedModeIndex];
        lowerCase = str2.toLowerCase(Locale.ROOT);
      }
      str = StringUtils.buildVlanKey(portId, "PSEUDO_VLAN_MODE_");
      changes.add(new ChangedItem(str, toLowerCase, null, null, false, lowerCase, null, str, null, null, 860, null));
      // Choosing the first entry also sets the id to "1", with the loaded id as old value;
      // setVisibility hides the id field for that entry, in which case the block below adds
      // nothing.
      if (k == 0) {
        var item = StringUtils.buildVlanKey(portId, "PSEUDO_VLAN_ID_");
        changes.add(new ChangedItem(item, "1", null, null, false, String.valueOf(vlanIdValue), null, str, null, null, 860, null));
      }
    }

    i = etVlanId.getVisibility();
    // 0 is View.VISIBLE: the id is compared only while its field is shown.
    if (i == 0) {
      var vlanId = SupportUtils.getTextString(etVlanId);
      int vl = vlanId.length();
      // b is true when the field is empty and the loaded id was shown (3 or more), so an empty
      // field produces a change only if it was cleared.
      boolean b = vl == 0 && vlanIdValue >= 3;
      // An empty VLAN id is saved as 2
      var str = "2";
      // A non-empty field that differs from the loaded id is saved as typed. Examples: loaded 5
      // with field "" gives "2"; loaded 5 with "7" gives "7"; loaded 2 with "" or loaded 5 with
      // "5" gives nothing.
      if (!b && vl > 0 && !vlanId.equals(String.valueOf(vlanIdValue))) {
        b = true;
        str = vlanId;
      }
      if (b) {
        var item = StringUtils.buildVlanKey(portId, "PSEUDO_VLAN_ID_");
        changes.add(new ChangedItem(item, str, null, null, false, String.valueOf(vlanIdValue), null, null, null, null, 988, null));
      }
    }

    Timber.d("qqq changes:\n%s", changes.toString());
    return changes;
  }

  @Override
  final public void setVisibility() {
    var param = Integer.valueOf(R.id.vlan_port_vlan_id_edit);
    var visibility = pkVlanId;
    // Id views are gone (8) for the first spinner entry and visible (0) for every other.
    var vlanVisibility = modeSpinner.getSelectedIndex() != 0;
    for (var view : visibility) {
      view.setVisibility(vlanVisibility ? 0 : 8);
    }

    var dataView = getView();
    if (dataView != null) {
      // Save and Cancel are both enabled only when there are unsaved changes.
      var hasChanges = haveUnsavedChanges();

      btSave.setEnabled(hasChanges);

      btCancel.setEnabled(hasChanges);

      var buttons = pkEdits;
      var disableErrors = getRequired();

      var disableFilters = R.id.vlan_port_vlan_id_sub;
      // Maps the id field to its sub view and, below, to 0x15; both maps go to validateEditTexts
      // along with the required set and the Save button list.
      var disablePatterns = (MapsKt.mutableMapOf(new Pair(param, disableFilters)));

      var disableLists = (MapsKt.mutableMapOf(new Pair(param, Integer.valueOf(0x15))));

      var footer = pkButtons;

      Utilities2KtKt.validateEditTexts(buttons, disableErrors, disablePatterns, disableLists, dataView, footer);
    }
  }

  @Override
  final public void updateUI(Map data) {
    // Marks an update in progress so onItemSelected ignores the setSelectedIndex call below.
    setUpdating(true);

    var i = portIndex;

    var modeStr = (String) data.get("PSEUDO_VLAN_MODE_" + i);

    if (modeStr != null) {
      // Quotes are removed and the value uppercased before lookup, so a quoted lowercase value
      // matches its uppercase entry; a mode missing from the list yields -1.
      modeStr = StringsKt.removeSurrounding(
          modeStr,
          "\"",
          "\""
      );

      final var portModes = getResources().getStringArray(R.array.vlan_port_wrt_entries);
      var list = (List<String>) CollectionsKt.listOf(portModes);
      var toUpperCase = modeStr.toUpperCase(Locale.ROOT);

      selectedModeIndex = list.indexOf(toUpperCase);
    } else
      selectedModeIndex = 0;

    // The id key must be present and numeric after stripQuotes, or parseInt throws before any
    // widget is touched.
    int id_ = Integer.parseInt(Utilities2KtKt.stripQuotes((String) data.get("PSEUDO_VLAN_ID_" + i)));
    vlanIdValue = id_;

    modeSpinner.setSelectedIndex(selectedModeIndex);

    // Ids below 3 show as an empty field, e.g. 2 shows "" and 10 shows "10"; prepareListOfChanges
    // uses the same threshold.
    etVlanId.setText(id_ >= 3 ? String.valueOf(id_) : "");

    setVisibility();

    // VlanSaveAction with 0 is queued on the UI thread through the Save button, so it runs after
    // this update returns.
    btSave.post(new VlanSaveAction(this, 0));
  }
}
