package fragments;

/**
 * Marks the host that the sticker pickers report their picks to (the editor screen). It declares
 * no members of its own: the picks arrive through the pickers' own listener types.
 */
public interface StickerPickListener {
}
