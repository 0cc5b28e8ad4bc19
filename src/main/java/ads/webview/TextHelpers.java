package ads.webview;

import java.util.ArrayList;

/**
 * The app's string helpers that the minifier gathered here (the tree's pending
 * MediaScanListener companion holds the same bodies). Only the members the built files call.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    // SwatchAdapter: the portrait palettes, four colours a call.
    public static void addAllToList(String first, String second, String third, String fourth, ArrayList<String> list) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    // StoreAdapter: the zip URL of a sticker pack.
    public static String appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }
}
