package app.gallery2;

/** One collage layout page: its cells and the one selected when the page opens. */
public class PagerItems {
    public final CollageCell[] items;
    public int selectedIndex = -1;

    public PagerItems(CollageCell[] items) {
        this.items = items;
    }
}
