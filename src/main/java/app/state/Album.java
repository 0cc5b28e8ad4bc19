/*
 * Mutable album holder: a name, plus a raw list that each instance creates once and never
 * replaces.
 */
package app.state;

import java.util.ArrayList;

public final class Album {
    public String name;
    public final ArrayList items;

    {
        items = new ArrayList();
    }
}
