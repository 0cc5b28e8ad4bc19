/*
 * Concrete BaseLoader that declares no members of its own.
 */
package app.util;

public final class DefaultLoader extends BaseLoader {}
