package selection;

/**
 * An item of a list was picked (TemplateBgActivity items; app.listeners.TargetDispatcher kind 1).
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
