/*
 * Connects AdblockFragment to its inflated layout. The constructor looks up each view, stores it
 * in the fragment's fields, and gives each of the seven clickable views an AdblockClickListener
 * with its own index, plus a MultiTextWatcher on the domain field. The clickable views and the
 * watcher are kept here so that unbind can detach them. Views fetched with findRequiredView must
 * be present in the layout, while the exceptions spinner, the scroll view and the view lists
 * tolerate missing entries. unbind clears the fragment's fields and listeners, and calling it a
 * second time throws.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import app.ui.MultiTextWatcher;
import app.ui.AdblockClickListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class AdblockFragment_ViewBinding implements Unbinder {
   /**
    * unbind sets this to null, and a null value marks the bindings as already cleared.
    */
   public AdblockFragment target;
   /**
    * Views that received listeners, kept so unbind can remove them.
    */
   public View saveButtonView;
   public View cancelButtonView;
   public View proxySwitchView;
   public View filteringSwitchView;
   public View removeButtonView;
   public View domainEditView;
   public MultiTextWatcher domainEditWatcher;
   public View addButtonView;
   public View prevButtonView;

   public AdblockFragment_ViewBinding(AdblockFragment target, View source) {
      this.target = target;
      // The required lookups throw when the id is missing from source; the string names the field
      // or method in that error.
      target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.blue_header_title, "field 'tvTitle'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.footer_save_button, "method 'onClickButton'");
      target.btSave = (Button) Utils.castView(view, R.id.footer_save_button, "field 'btSave'", Button.class);
      this.saveButtonView = view;
      // Listener indexes by view: save 0, cancel 1, proxy switch 2, filtering switch 3, remove 4,
      // add 5, back 6.
      view.setOnClickListener(new AdblockClickListener(target, 0));
      view = Utils.findRequiredView(source, R.id.footer_cancel_button, "method 'onClickButton'");
      target.btCancel = (Button) Utils.castView(view, R.id.footer_cancel_button, "field 'btCancel'", Button.class);
      this.cancelButtonView = view;
      view.setOnClickListener(new AdblockClickListener(target, 1));
      view = Utils.findRequiredView(source, R.id.dns_proxy_switch, "method 'onClickSwitch'");
      target.swDnsProxy = (SwitchCompat) Utils.castView(view, R.id.dns_proxy_switch, "field 'swDnsProxy'", SwitchCompat.class);
      this.proxySwitchView = view;
      view.setOnClickListener(new AdblockClickListener(target, 2));
      view = Utils.findRequiredView(source, R.id.dns_filtering_switch, "method 'onClickSwitch'");
      target.swDnsFiltering = (SwitchCompat) Utils.castView(view, R.id.dns_filtering_switch, "field 'swDnsFiltering'", SwitchCompat.class);
      this.filteringSwitchView = view;
      view.setOnClickListener(new AdblockClickListener(target, 3));
      // Looked up with findViewById rather than as required, so the field can end up null if the
      // layout lacks this id; nsView below is handled the same way.
      target.spExceptions = (MySpinner) Utils.castView(source.findViewById(R.id.exceptions_list), R.id.exceptions_list, "field 'spExceptions'", MySpinner.class);
      view = Utils.findRequiredView(source, R.id.remove_ex_button, "method 'onClickButton'");
      target.btRemoveEx = (Button) Utils.castView(view, R.id.remove_ex_button, "field 'btRemoveEx'", Button.class);
      this.removeButtonView = view;
      view.setOnClickListener(new AdblockClickListener(target, 4));
      view = Utils.findRequiredView(source, R.id.domain_name_edit, "method 'edit_text_changed'");
      target.etDomainName = (EditText) Utils.castView(view, R.id.domain_name_edit, "field 'etDomainName'", EditText.class);
      this.domainEditView = view;
      // Kept in a field because unbind must remove this same instance.
      MultiTextWatcher watcher = this.domainEditWatcher = new MultiTextWatcher(1, target);
      ((TextView) view).addTextChangedListener(watcher);
      view = Utils.findRequiredView(source, R.id.add_ex_button, "method 'onClickButton'");
      target.btAddEx = (Button) Utils.castView(view, R.id.add_ex_button, "field 'btAddEx'", Button.class);
      this.addButtonView = view;
      view.setOnClickListener(new AdblockClickListener(target, 5));
      target.nsView = (NestedScrollView) Utils.castView(source.findViewById(R.id.log_scroll_view), R.id.log_scroll_view, "field 'nsView'", NestedScrollView.class);
      view = Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClickButton'");
      // The back button gets a listener but no fragment field.
      this.prevButtonView = view;
      view.setOnClickListener(new AdblockClickListener(target, 6));
      // listFilteringNull drops views that were not found, so each list can be shorter than its id
      // set.
      target.pkEdits = Utils.listFilteringNull(new EditText[]{(EditText) Utils.castView(source.findViewById(R.id.domain_name_edit), R.id.domain_name_edit, "field 'pkEdits'", EditText.class)});
      target.pkButtons = Utils.listFilteringNull(new View[]{source.findViewById(R.id.footer_save_button)});
      target.pkGroupProxy = Utils.listFilteringNull(new View[]{source.findViewById(R.id.dns_filtering_label), source.findViewById(R.id.dns_filtering_switch)});
      target.pkGroupFiltering = Utils.listFilteringNull(new View[]{source.findViewById(R.id.filter_exceptions_title), source.findViewById(R.id.actions_label), source.findViewById(R.id.actions_list), source.findViewById(R.id.domain_name_label), source.findViewById(R.id.domain_name_edit), source.findViewById(R.id.domain_name_sub), source.findViewById(R.id.add_ex_button)});
      target.pkExceptions = Utils.listFilteringNull(new View[]{source.findViewById(R.id.exceptions_label), source.findViewById(R.id.exceptions_list), source.findViewById(R.id.remove_ex_button)});
   }

   @Override
   public final void unbind() {
      // Reading target once lets a second call see the cleared state and throw.
      AdblockFragment target = this.target;
      if (target != null) {
         this.target = null;
         // Only fields this binding assigned are cleared; actionsSpinner and the data fields keep
         // their values.
         target.tvTitle = null;
         target.btSave = null;
         target.btCancel = null;
         target.swDnsProxy = null;
         target.swDnsFiltering = null;
         target.spExceptions = null;
         target.btRemoveEx = null;
         target.etDomainName = null;
         target.btAddEx = null;
         target.nsView = null;
         target.pkEdits = null;
         target.pkButtons = null;
         target.pkGroupProxy = null;
         target.pkGroupFiltering = null;
         target.pkExceptions = null;
         // Listeners are detached before the references are dropped, so the views stop calling
         // into the fragment.
         this.saveButtonView.setOnClickListener(null);
         this.saveButtonView = null;
         this.cancelButtonView.setOnClickListener(null);
         this.cancelButtonView = null;
         this.proxySwitchView.setOnClickListener(null);
         this.proxySwitchView = null;
         this.filteringSwitchView.setOnClickListener(null);
         this.filteringSwitchView = null;
         this.removeButtonView.setOnClickListener(null);
         this.removeButtonView = null;
         ((TextView) this.domainEditView).removeTextChangedListener(this.domainEditWatcher);
         this.domainEditWatcher = null;
         this.domainEditView = null;
         this.addButtonView.setOnClickListener(null);
         this.addButtonView = null;
         this.prevButtonView.setOnClickListener(null);
         this.prevButtonView = null;
      } else {
         // A second unbind ends here.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
