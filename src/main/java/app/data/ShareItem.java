package app.data;

import java.util.ArrayList;

/**
 * A sticker pack: its id (the folder under assets/stickers and the name of its zip;
 * "Stickers" is the user's own saved stickers), the icon shown on its tab, its sticker files once
 * downloaded, and whether it is premium.
 */
public class ShareItem {
    public final String packId;
    public final String url;
    public final ArrayList<String> stickers;
    public final boolean isPremium;

    public ShareItem(String packId, String url, ArrayList<String> stickers, boolean isPremium) {
        this.packId = packId;
        this.url = url;
        this.stickers = stickers;
        this.isPremium = isPremium;
    }
}
