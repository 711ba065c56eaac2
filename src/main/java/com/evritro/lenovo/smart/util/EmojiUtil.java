/*
 * Strips emoji and related symbol code points from text, walking it one code point at a time and
 * copying the rest.
 */
package com.evritro.lenovo.smart.util;

/**
 * Drops the characters a watch can't show (emoji, pictographs and other symbols outside the basic
 * plane) from a notification text before it is forwarded.
 */
public class EmojiUtil {

    private static final EmojiUtil INSTANCE = new EmojiUtil();

    public static EmojiUtil getInstance() {
        return INSTANCE;
    }

    public String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int cp = source.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            // Advances by one or two chars, so a surrogate pair is kept or dropped whole and never
            // split.
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        // Every code point above 0xFFFF lies outside the basic plane and is dropped.
        return cp > 0xFFFF
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D || cp == 0x20E3;
    }
}
