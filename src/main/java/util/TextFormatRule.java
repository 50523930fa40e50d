package util;

/**
 * How a feed page's title is written: "  # " before the question, as the Home feed writes it.
 */
public class TextFormatRule {
    public final String prefix = "  # ";
}
