package selection;

/**
 * An item of a list was picked (TemplateBgActivity items; app.listeners.TargetDispatcher kind 1). Written from the
 * merged class that implements it (merged part).
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
