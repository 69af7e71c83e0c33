/*
 * Splits on a literal separator (no regex) and keeps empty pieces, so "a,,b," with "," gives "a",
 * "", "b", "". Null input gives null.
 */
package app.util;

import java.util.ArrayList;

public class StringUtils {

    public static String[] split(String str, String str2) {
        if (str == null || str2 == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        while (true) {
            int indexOf = str.indexOf(str2);
            if (indexOf == -1) {
                arrayList.add(str);
                return (String[]) arrayList.toArray(new String[0]);
            }
            arrayList.add(str.substring(0, indexOf));
            str = str.substring(str2.length() + indexOf);
        }
    }
}
