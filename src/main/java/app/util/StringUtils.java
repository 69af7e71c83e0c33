/*
 * Splits on a literal separator (no regex) and keeps empty pieces, so "a,,b," with "," gives "a",
 * "", "b", "". Null input gives null.
 */
package app.util;

import java.util.ArrayList;

public class StringUtils {

    public static String[] split(String text, String separator) {
        if (text == null || separator == null) {
            return null;
        }
        ArrayList parts = new ArrayList();
        while (true) {
            int indexOf = text.indexOf(separator);
            if (indexOf == -1) {
                parts.add(text);
                return (String[]) parts.toArray(new String[0]);
            }
            parts.add(text.substring(0, indexOf));
            text = text.substring(separator.length() + indexOf);
        }
    }
}
