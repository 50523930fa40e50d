package util;

/**
 * Writes a quiz question as a feed page's title, after the rule's prefix.
 */
public class TextFormatter {

    public static CharSequence format(String question, TextFormatRule rule) {
        return rule.prefix + question;
    }
}
