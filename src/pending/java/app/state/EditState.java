/*
 * Bundles three flags, an EditSettings instance and a selected index. The constructor sets the
 * five settings indices and selectedIndex to -1 instead of the default 0, while the flags start
 * false.
 */
package app.state;

public final class EditState {
    public boolean visible;
    public boolean enabled;
    public boolean changed;
    public final EditSettings settings;
    public int selectedIndex;

    public EditState() {
        EditSettings e = new EditSettings();
        e.firstIndex = -1;
        e.secondIndex = -1;
        e.thirdIndex = -1;
        e.fourthIndex = -1;
        e.fifthIndex = -1;
        this.settings = e;
        this.selectedIndex = -1;
    }
}
