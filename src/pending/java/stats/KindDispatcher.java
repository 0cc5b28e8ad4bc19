/*
 * Callback holding an integer kind whose two entry points only cast their argument to
 * BackgroundTask. invoke also null-checks the argument through getClass.
 */
package stats;

public final class KindDispatcher implements da.i_2, da.j_2 {
    public final int kind;

    public KindDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public void d(Object obj, da.f_2 flags) {
        // A non-null argument of another type throws ClassCastException, and nothing else happens.
        BackgroundTask task = (BackgroundTask) obj;
    }

    @Override
    public void invoke(Object obj) {
        BackgroundTask task = (BackgroundTask) obj;
        // Every kind reaches the same branch, listed or not, so kind never changes the outcome; a
        // null task throws NullPointerException.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            default:
                task.getClass();
                return;
        }
    }
}
