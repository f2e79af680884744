/*
 * Groups a density, a text style and two resolvers with the style merged from them, which is
 * computed once in the constructor; both widths stay NaN until assigned.
 */
package text.layout;

import k2.h0_2;

import w2.k_2;

public final class ParagraphParams {

	public static ParagraphParams cached;

	public final k_2 density;

	public final h0_2 textStyle;

	public final w2.c_2 fontFamilyResolver;

	public final p2.d_2 fontFamily;

	public final h0_2 mergedStyle;

	public float bitmapWidth;

	public float layoutWidth;

	public ParagraphParams(k_2 density2, h0_2 textStyle2, w2.c_2 fontFamilyResolver2, p2.d_2 fontFamily2) {
		this.density = density2;
		this.textStyle = textStyle2;
		this.fontFamilyResolver = fontFamilyResolver2;
		this.fontFamily = fontFamily2;
		this.mergedStyle = n8.b_2.x(textStyle2, density2);
		this.bitmapWidth = Float.NaN;
		this.layoutWidth = Float.NaN;
	}
}
