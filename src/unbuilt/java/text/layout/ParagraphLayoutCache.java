/*
 * Keeps the text settings for one paragraph together with the layout state derived from them.
 * getParagraph builds the paragraph input on demand and reuses it while the same density object is
 * passed. layoutParagraph wraps that input in a k2.a_2 under adjusted constraints, and
 * getLineCount memoises a line count for one width. setConstraints and the reset in LayoutLambda
 * both clear the derived state, with -1 in cachedMaxWidth and cachedLineCount marking that no
 * count is cached. Fields are public and are changed in place by LayoutLambda, so the text
 * settings and the derived state must be changed together.
 */
package text.layout;

import a9.g1_2;

import eb.s_2;

import h0.n0_2;

import k2.h0_2;
import k2.q_2;

import w2.k_2;

/**
 * Manages paragraph layout configuration.
 *
 * This class provides caching of paragraph layouts.
 */
public final class ParagraphLayoutCache {

	public String text;

	public h0_2 style;

	public p2.d_2 fontFamilyResolver;

	public int maxLines;

	public boolean softWrap;

	public int overflow;

	public int minLines;

	public k_2 density;

	public k2.a_2 paragraph;

	public q_2 layoutInput;

	public boolean isValid;

	public w2.b_2 constraints;

	public ParagraphParams layoutParams;

	/**
	 * Packed key of the current constraints, made by k0.a_2.a; setConstraints compares against it
	 * to decide whether to clear cached state.
	 */
	public long lastDensity;

	public long lastSize;

	public long lastConstraints;

	/**
	 * Width for which cachedLineCount was computed; -1 means no count is cached.
	 */
	public int cachedMaxWidth;

	public int cachedLineCount;

	public ParagraphLayoutCache(String text, h0_2 style, p2.d_2 fontFamily,
			int maxLines, boolean softWrap,
			int overflow, int minLines) {
		this.text = text;
		this.style = style;
		this.fontFamilyResolver = fontFamily;
		this.maxLines = maxLines;
		this.softWrap = softWrap;
		this.overflow = overflow;
		this.minLines = minLines;
		// Starts at the same value setConstraints packs for null constraints.
		this.lastDensity = k0.a_2.a;
		this.lastSize = t1.c_2.a(0, 0);
		this.lastConstraints = g1_2
				.F(0, 0, 0, 0);
		this.cachedMaxWidth = -1;
		this.cachedLineCount = -1;
	}

	public final int getLineCount(int width, k_2 paddingBox) {
		int lineCount = this.cachedMaxWidth;
		int charSequence = this.cachedLineCount;
		// A cache hit needs a stored count for this exact width: width 300 twice computes once,
		// then width 200 recomputes and replaces the stored pair.
		if (width == lineCount && lineCount != -1) {
			return charSequence;
		}
		// Only width varies in the constraints built here, which is why the count can be keyed by
		// width alone.
		k2.a_2 layoutScope = layoutParagraph(
				g1_2.c(0, width, 0,
						Integer.MAX_VALUE), paddingBox);
		int cornerRadius = n0_2.k(
				layoutScope.b());
		this.cachedMaxWidth = width;
		this.cachedLineCount = cornerRadius;
		return cornerRadius;
	}

	/**
	 * Lays out the paragraph for the given constraints.
	 *
	 * @param constraints The constraints used to layout the paragraph.
	 * @param paddingBox The value the paragraph is built for.
	 */
	public final k2.a_2 layoutParagraph(long constraints, k_2 paddingBox) {
		q_2 paintProperties = getParagraph(paddingBox);

		boolean softWrap_b = softWrap;
		int maxLines = this.maxLines;

		// The value from paintProperties.i() feeds the height clamp below.
		float currentWidth = paintProperties.i();

		int maxHeight;
		// maxHeight follows the incoming constraints only when softWrap is on or maxLines equals
		// 2, and w2.a_2.d accepts them; otherwise it is unbounded.
		if ((softWrap_b || maxLines == 2) && w2.a_2.d(constraints)) {
			maxHeight = w2.a_2.h(constraints);
		} else {
			maxHeight = Integer.MAX_VALUE;
		}
		int minHeight = w2.a_2.j(constraints);
		// When the two bounds already coincide the clamp is skipped; otherwise the rounded
		// currentWidth is passed with both bounds to v6.a_2.o.
		if (minHeight != maxHeight) {
			maxHeight = v6.a_2.o(
					n0_2
							.k(currentWidth), minHeight, maxHeight);
		}
		int minWidth = w2.a_2.g(constraints);
		// lowerBound is always 0, and a bounded maxHeight is capped at 262142: 400 stays 400,
		// 500000 becomes 262142 and MAX_VALUE stays MAX_VALUE.
		int lowerBound = Math.min(0, 262142);
		int cappedHeight = maxHeight == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.min(maxHeight, 262142);

		int newConstraints_h = g1_2.n(cappedHeight == Integer.MAX_VALUE ? lowerBound : cappedHeight);
		int cappedWidth = minWidth != Integer.MAX_VALUE ? Math.min(newConstraints_h, minWidth) : Integer.MAX_VALUE;
		long finalConstraints = g1_2.c(
				lowerBound,
				cappedHeight,
				Math.min(newConstraints_h, 0),
				cappedWidth
		);

		int maxLines_2 = this.maxLines;
		int overflow = this.overflow;
		// c is 1 when softWrap is off with maxLines 2, or when overflow is below 1, and otherwise
		// it is overflow: overflow 3 with softWrap on gives 3, and overflow 0 gives 1.
		int c = !softWrap_b && maxLines_2 == 2 ||
				overflow < 1 ? 1 : overflow;

		boolean hasSingleLine_b = maxLines_2 == 2;
		k2.a_2 paragraph = new k2.a_2((s2.d_2) paintProperties, c, hasSingleLine_b, finalConstraints);
		return paragraph;
	}

	/**
	 * Stores the new value and drops the cached layout when its packed value differs
	 * from the previous one.
	 */
	public final void setConstraints(w2.b_2 constraints) {
		final long oldConstraints = this.lastDensity;
		long packedNewConstraints;
		// Null constraints pack to the default key, the same one the constructor sets.
		if (constraints != null) {
			int i = k0.a_2.b;
			packedNewConstraints = k0.a_2.a(constraints.b(), constraints.q());
		} else {
			packedNewConstraints = k0.a_2.a;
		}
		w2.b_2 oldConstraints2 = this.constraints;
		// The first assignment just records the value and its key, since nothing derived from
		// earlier constraints exists to clear.
		if (oldConstraints2 == null) {
			this.constraints = constraints;
			this.lastDensity = packedNewConstraints;
		} else if (constraints == null || oldConstraints != packedNewConstraints) {
			this.constraints = constraints;
			this.lastDensity = packedNewConstraints;
			this.paragraph = null;
			this.layoutInput = null;
			this.density = null;

			this.cachedMaxWidth = -1;
			this.cachedLineCount = -1;
			this.lastConstraints = g1_2.F(0, 0, 0, 0);
			this.lastSize = t1.c_2.a(0, 0);
			this.isValid = false;
		}
	}

	/**
	 * Returns the cached paragraph, or builds a new one when none is cached, the argument
	 * differs from the last one or the cached one can't be reused.
	 *
	 * @param paddingBox The value the paragraph is built for.
	 * @return The paragraph for this cache.
	 */
	public final q_2 getParagraph(k_2 paddingBox) {
		q_2 textPaint = this.layoutInput;
		// paddingBox is compared by reference, so an equal but distinct object still forces a
		// rebuild; textPaint.d() can also force one.
		if (textPaint == null || paddingBox != this.density || textPaint.d()) {
			this.density = paddingBox;
			String charSequence = this.text;
			// The style is merged with the density through n8.b_2.x, the same call ParagraphParams
			// makes.
			h0_2 mergedStyle = n8.b_2.x(this.style, this.density);
			w2.b_2 spanStyleRanges = this.constraints;
			qb.i.b(spanStyleRanges);
			textPaint = new s2.d_2(charSequence, mergedStyle, s_2.b, s_2.b,
					this.fontFamilyResolver, spanStyleRanges);
		}
		this.layoutInput = textPaint;
		return textPaint;
	}

	public final String toString() {
		StringBuilder sb2 = new StringBuilder("ParagraphLayoutCache(paragraph=");
		sb2.append(this.paragraph != null ? "<paragraph>" : "null");

		sb2.append(", lastDensity=");

		// The high 32 bits print as the first float and the low 32 bits as the second, each
		// reinterpreted with Float.intBitsToFloat.
		long l = this.lastDensity;
		int i = k0.a_2.b;
		sb2.append(

				"InlineDensity(density=" + Float.intBitsToFloat((int) (l >> 32)) + ", fontScale=" + Float.intBitsToFloat((int) (l & 4294967295L)) + ")"
						);
		sb2.append(')');
		return sb2.toString();
	}
}
