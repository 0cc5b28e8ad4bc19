/*
 * Declares one callback that sets up a Material TabLayout tab for its position.
 */
package app.editor.tabs;

public interface TabBinder {
    void bindItem(com.google.android.material.tabs.TabLayout.Tab tabItem, int position);
}
