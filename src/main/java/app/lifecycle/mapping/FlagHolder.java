/*
 * Declares two boolean queries, isActive and isEnabled, for implementers to answer.
 */
package app.lifecycle.mapping;

public interface FlagHolder {
    boolean isActive();

    boolean isEnabled();
}
