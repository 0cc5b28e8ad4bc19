/*
 * Appends four strings to a list in argument order: a, b, c, then d.
 */
package helpers;

import java.util.List;

public final class ListHelper {
    private ListHelper() {
    }

    public static void addFour(String a, String b, String c, String d, List<String> list) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }
}
