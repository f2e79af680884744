/*
 * Passes a drawable to h_2 but reports the constructor's insetWidth and insetHeight as its
 * intrinsic width and height; for example, 24 and 48 give 24 by 48.
 */
package drawable;

import android.graphics.drawable.Drawable;

import j.h_2;

public final class SizedDrawableWrapper extends h_2 {
    public final int insetHeight;
    public final int insetWidth;

    public SizedDrawableWrapper(Drawable drawable, int insetWidth, int insetHeight) {
        super(drawable);
        this.insetWidth = insetWidth;
        this.insetHeight = insetHeight;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.insetHeight;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.insetWidth;
    }
}
