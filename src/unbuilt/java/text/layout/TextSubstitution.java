/*
 * Holds a replacement text next to the original, a flag for which one is shown, and a separate
 * ParagraphLayoutCache for laying out the replacement. LayoutLambda creates and updates it;
 * originalText is fixed, while the other three fields change in place.
 */
package text.layout;

import h0.j0_2;

public final class TextSubstitution {

	public final String originalText;

	public String substitutedText;

	public boolean isShowingSubstitution;

	public ParagraphLayoutCache layoutCache;

	public TextSubstitution(String originalText, String substitutedText) {
		this.originalText = originalText;
		this.substitutedText = substitutedText;
		this.isShowingSubstitution = false;
		this.layoutCache = null;
	}

	/**
	 * Compares the four fields in order, stopping at the first mismatch.
	 */
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof TextSubstitution)) {
			return false;
		}
		TextSubstitution substitution = (TextSubstitution) object;
		if (!qb.i.a(this.originalText, substitution.originalText)) {
			return false;
		}
		if (!qb.i.a(this.substitutedText, substitution.substitutedText)) {
			return false;
		}
		if (this.isShowingSubstitution != substitution.isShowingSubstitution) {
			return false;
		}
		if (!qb.i.a(this.layoutCache, substitution.layoutCache)) {
			return false;
		}
		return true;
	}

	public final int hashCode() {
		int i = j0_2.g(this.originalText.hashCode() * 31, this.substitutedText, 31);
		int i3 = 0;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		int showingHash = this.isShowingSubstitution ? 1231 : 1237;
		ParagraphLayoutCache layoutCache = this.layoutCache;
		// ParagraphLayoutCache defines no hashCode, so its identity hash is used, and a null cache
		// contributes 0.
		if (layoutCache != null) {
			i3 = layoutCache.hashCode();
		}
		return ((i + showingHash) * 31) + i3;
	}

	public final String toString() {
		// Neither text is printed, only the cache and the flag.
		return "TextSubstitution(layoutCache=" + this.layoutCache + ", isShowingSubstitution=" + this.isShowingSubstitution + ")";
	}
}
