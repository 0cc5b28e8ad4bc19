package androidx.fragment.app;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's small helper that the minifier placed in this package (tools1 part: the member the tool
 * screens call).
 */
public final class e1_2 {
    private e1_2() {
    }

    /** Gives the list a linear layout manager in the given orientation (0 horizontal, 1 vertical). */
    public static void l(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
