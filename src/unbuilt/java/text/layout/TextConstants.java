package text.layout;

import zb.n_2;

/**
 * Placeholder texts of one and two lines.
 */
public abstract class TextConstants {

    public static final String sampleText = n_2.S(10, "H");

    /**
     * sampleText twice, separated by one newline character.
     */
    public static final String sampleTwoLines = TextConstants.sampleText + "\n" + TextConstants.sampleText;
}
