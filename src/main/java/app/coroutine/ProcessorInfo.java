/*
 * Reads the available processor count once when the class initializes, so later changes are not
 * seen.
 */
package app.coroutine;

public abstract class ProcessorInfo {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
