/*
 * Binds ServicesFragment's views: the required header title and back button, the optional tile
 * icons and tiles, and the two visibility lists. Each tile present in the inflated layout gets a
 * ServicesTouchListener carrying the fragment and the tile's index, and the back button gets a
 * ClickDispatcher. Tiles are stored here only when found, so unbind detaches listeners only from
 * tiles that were wired. unbind nulls the fragment's fields, then the listeners, and throws if
 * called a second time.
 */
package ru.raltaria.snr.cpeconfig;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.ui.ClickDispatcher;
import app.ui.ServicesTouchListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public final class ServicesFragment_ViewBinding implements Unbinder {
  public ServicesFragment target;

  public View prevButton;

  public View quadrant1;

  public View quadrant2;

  public View quadrant3;

  public View quadrant4;

  public View quadrant5;

  @SuppressLint("ClickableViewAccessibility")
  public ServicesFragment_ViewBinding(final ServicesFragment target, View source) {
    this.target = target;

    target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.blue_header_title, "field 'tvTitle'", TextView.class);
    // Icons use findViewById instead of a required lookup, so a missing icon leaves its field null
    // rather than failing.
    target.ivNTP = (ImageView) Utils.castView(source.findViewById(R.id.system_image_1), R.id.system_image_1, "field 'ivNTP'", ImageView.class);
    target.ivAdBlock = (ImageView) Utils.castView(source.findViewById(R.id.system_image_4), R.id.system_image_4, "field 'ivAdBlock'", ImageView.class);
    target.ivVLAN = (ImageView) Utils.castView(source.findViewById(R.id.system_image_2), R.id.system_image_2, "field 'ivVLAN'", ImageView.class);
    target.ivMisc = (ImageView) Utils.castView(source.findViewById(R.id.system_image_3), R.id.system_image_3, "field 'ivMisc'", ImageView.class);
    target.ivAccessControl = (ImageView) Utils.castView(source.findViewById(R.id.system_image_5), R.id.system_image_5, "field 'ivAccessControl'", ImageView.class);
    View view=Utils.findRequiredView(source, R.id.blue_header_prev_button, "method 'onClick'");
    prevButton=view;
    view.setOnClickListener(new ClickDispatcher(5,target));
    // Touch listener indexes 0 to 4 map to quadrant_1 through quadrant_5, and each tile is
    // optional.
    view=source.findViewById(R.id.quadrant_1);
    if (view != null) {
       this.quadrant1=view;
       view.setOnTouchListener(new ServicesTouchListener(this.target, 0));
    }
    view=source.findViewById(R.id.quadrant_2);
    if (view != null) {
       this.quadrant2=view;
       view.setOnTouchListener(new ServicesTouchListener(this.target, 1));
    }
    view=source.findViewById(R.id.quadrant_3);
    if (view != null) {
       this.quadrant3=view;
       view.setOnTouchListener(new ServicesTouchListener(this.target, 2));
    }
    view=source.findViewById(R.id.quadrant_4);
    if (view != null) {
       this.quadrant4=view;
       view.setOnTouchListener(new ServicesTouchListener(this.target, 3));
    }
    view=source.findViewById(R.id.quadrant_5);
    if (view != null) {
       this.quadrant5=view;
       view.setOnTouchListener(new ServicesTouchListener(this.target, 4));
    }
    // Same views and order as the @BindViews lists on ServicesFragment; absent views are dropped,
    // so a layout without tile 5 leaves pkWrtOnly empty.
    target.pkWiveOnly = Utils.listFilteringNull(new View[]{source.findViewById(R.id.quadrant_4),
        source.findViewById(R.id.system_image_4),
        source.findViewById(R.id.text_4),
        source.findViewById(R.id.quadrant_2),
        source.findViewById(R.id.system_image_2),
        source.findViewById(R.id.text_2)});
    target.pkWrtOnly = Utils.listFilteringNull(new View[]{source.findViewById(R.id.quadrant_5),
        source.findViewById(R.id.system_image_5),
        source.findViewById(R.id.text_5)});
  }

  @Override
  public final void unbind() {
    ServicesFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching already detached
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivNTP = null;
    target.ivAdBlock = null;
    target.ivVLAN = null;
    target.ivMisc = null;
    target.ivAccessControl = null;
    target.pkWiveOnly = null;
    target.pkWrtOnly = null;

    // The back button is required by the constructor, so it is always present to detach.
    prevButton.setOnClickListener(null);
    prevButton = null;
    // These null checks mirror the constructor, which stored only the tiles it found.
    if (this.quadrant1 != null) {
       quadrant1.setOnTouchListener(null);
       quadrant1 = null;
    }
    if (this.quadrant2 != null) {
       quadrant2.setOnTouchListener(null);
       quadrant2 = null;
    }
    if (this.quadrant3 != null) {
       quadrant3.setOnTouchListener(null);
       quadrant3 = null;
    }
    if (this.quadrant4 != null) {
       quadrant4.setOnTouchListener(null);
       quadrant4 = null;
    }
    if (this.quadrant5 != null) {
       quadrant5.setOnTouchListener(null);
       quadrant5 = null;
    }
  }
}
