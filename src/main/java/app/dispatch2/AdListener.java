package app.dispatch2;

/**
 * Ad-load listener in callbacks.TaggedCallback's class head. Its methods are the ones the class
 * implements (all empty there); nothing in the tree calls them.
 */
public interface AdListener {
    void onReset();

    void onCancel();

    void onClear();

    void onLoadSuccess();
}
