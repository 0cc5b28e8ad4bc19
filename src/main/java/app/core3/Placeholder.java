/*
 * An empty final class with no fields or methods.
 */
package app.core3;

public final class Placeholder {}
