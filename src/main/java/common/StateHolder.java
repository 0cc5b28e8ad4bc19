package common;

/** Saved state slot of the collage screen (nothing is kept in it yet). */
public final class StateHolder {
}
