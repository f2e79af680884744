package text.layout;

import a9.g1_2;

import java.util.List;

import text.layout.g_2;

import k2.h0_2;

public final class LayoutLambda extends qb.j_2 implements pb.c_2 {
    /**
     * Chooses the branch in i: 0, 1, or anything else for the default.
     */
    public final int index;
    /**
     * Node whose cache and substitution each branch reads or changes.
     */
    public final g_2 owner;

    public LayoutLambda(g_2 owner, int index) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object i(Object obj) {
        switch (index) {
            case 0 -> {
                // Expects a List; an entry is added only when the owner's cache holds density,
                // constraints, paragraph and layoutInput, and the return value reports whether
                // that happened.
                List list = (List) obj;
                g_2 node = owner;
                ParagraphLayoutCache cache = node.r0();
                // Style derived from node.z through h0_2.e; the cache's own style field is not
                // used here.
                h0_2 textStyle = h0_2.e(node.z, j1.v_2.g, 0L, null, null,
                        0L, 0, 0L, 16777214);
                w2.k_2 density2 = cache.density;
                k2.e0_2 textLayoutEntry = null;
                boolean found = false;
                k2.e0_2 textLayoutEntry2 = null;
                if (density2 != null) {
                    w2.b_2 constraintSet = cache.constraints;
                    if (constraintSet != null) {
                        k2.f_2 annotatedString = new k2.f_2(6, cache.text, null);
                        if (cache.paragraph != null && cache.layoutInput != null) {
                            // The entry reuses the cache's last constraints, passed through
                            // w2.a_2.a, together with its lastSize.
                            long constraints = w2.a_2.a(cache.lastConstraints, 0, 0, 0, 0, 10);
                            k2.e0_2 textLayoutEntry3 = new k2.e0_2(new k2.d0_2(annotatedString, textStyle, eb.s_2.b, cache.overflow, cache.softWrap, cache.maxLines, constraintSet, density2, cache.fontFamilyResolver, constraints), new k2.m_2(new a9.j0_2(annotatedString, textStyle, eb.s_2.b, constraintSet, cache.fontFamilyResolver), constraints, cache.overflow, cache.maxLines == 2), cache.lastSize);
                            textLayoutEntry2 = textLayoutEntry3;
                        }
                    }
                }
                if (textLayoutEntry2 != null) {
                    list.add(textLayoutEntry2);
                    textLayoutEntry = textLayoutEntry2;
                }
                // found is true exactly when an entry was appended; otherwise the list is left
                // unchanged.
                if (textLayoutEntry != null) {
                    found = true;
                }
                return found ? Boolean.TRUE : Boolean.FALSE;
            }
            case 1 -> {
                // The argument is a k2.f_2 whose b field supplies the new text.
                String str = ((k2.f_2) obj).b;
                g_2 node = owner;
                TextSubstitution substitution = node.I;
                if (substitution != null) {
                    // Text equal to the current substitution skips the reset, but the helpers
                    // below still run and TRUE is still returned.
                    if (!qb.i.a(str, substitution.substitutedText)) {
                        substitution.substitutedText = str;
                        ParagraphLayoutCache internalLayoutCache = substitution.layoutCache;
                        if (internalLayoutCache != null) {
                            h0_2 style = node.z;
                            p2.d_2 fontFamilyResolver = node.A;
                            int maxLines = node.B;
                            boolean softWrap = node.C;
                            int overflow = node.D;
                            int minLines = node.E;
                            // Reapplies the owner's current text settings and clears every cached
                            // result, like the reset in setConstraints, but keeps constraints and
                            // lastDensity, so the cache's constraints key survives.
                            internalLayoutCache.text = str;
                            internalLayoutCache.style = style;
                            internalLayoutCache.fontFamilyResolver = fontFamilyResolver;
                            internalLayoutCache.maxLines = maxLines;
                            internalLayoutCache.softWrap = softWrap;
                            internalLayoutCache.overflow = overflow;
                            internalLayoutCache.minLines = minLines;
                            internalLayoutCache.paragraph = null;
                            internalLayoutCache.layoutInput = null;
                            internalLayoutCache.density = null;
                            internalLayoutCache.cachedMaxWidth = -1;
                            internalLayoutCache.cachedLineCount = -1;
                            internalLayoutCache.lastConstraints = g1_2
                                    .F(0, 0, 0, 0);
                            internalLayoutCache.lastSize = t1.c_2.a(0, 0);
                            internalLayoutCache.isValid = false;
                        }
                    }
                } else {
                    // On the first substitution, the original text comes from node.y and the new
                    // text from the argument.
                    String originalText = node.y;
                    TextSubstitution newSubstitution = new TextSubstitution(originalText, str);
                    h0_2 style = node.z;
                    p2.d_2 fontFamilyResolver = node.A;
                    int maxLines = node.B;
                    boolean softWrap = node.C;
                    int overflow = node.D;
                    int minLines = node.E;
                    ParagraphLayoutCache textWidth = new ParagraphLayoutCache(str, style, fontFamilyResolver, maxLines, softWrap, overflow, minLines);
                    // The fresh cache has no constraints yet, so setConstraints takes its
                    // first-assignment path and just stores the owner cache's constraints and
                    // their packed key without clearing anything.
                    textWidth.setConstraints(node.r0().constraints);
                    newSubstitution.layoutCache = textWidth;
                    node.I = newSubstitution;
                }
                v6.a_2.J(node);
                sb.a_2.A(node);
                android.support.v4.media.session.a_2.w(node);
                return Boolean.TRUE;
            }
            default -> {
                // The default branch expects a Boolean; with no substitution present nothing
                // changes and FALSE is returned.
                boolean showing = ((Boolean) obj).booleanValue();
                g_2 node = owner;
                TextSubstitution substitution3 = node.I;
                if (substitution3 == null) {
                    return Boolean.FALSE;
                }
                // Only the flag changes; the substituted text and its layout cache stay as they
                // are.
                substitution3.isShowingSubstitution = showing;
                v6.a_2.J(node);
                sb.a_2.A(node);
                android.support.v4.media.session.a_2.w(node);
                return Boolean.TRUE;
            }
        }
    }
}
