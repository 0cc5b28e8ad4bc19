/*
 * Holds one value that a() returns unchanged for any state. invoke only checks that its argument
 * is a non-null BackgroundTask.
 */
package stats;

public final class ConstantValue implements da.i_2, uc.c_2 {
    public final Object value;

    /**
     * The statsKey and j arguments are ignored; only obj is kept.
     */
    public ConstantValue(StatsKey statsKey, Object obj, long j) {
        this.value = obj;
    }

    @Override
    public Object a(na.o state) {
        return this.value;
    }

    @Override
    public void invoke(Object obj) {
        ((BackgroundTask) obj).getClass();
    }

    public ConstantValue(Object value) {
        this.value = value;
    }
}
