package app.items;

import java.util.ArrayList;

import app.filters.FilterSetting;

/**
 * One entry of presets.json (used by PresetTask, FilterPresetAdapter,
 * PresetItemClickListener and DelegatingCallback): its key, its title, the filter and overlay
 * assets of its thumbnail, and the filter steps it applies in order.
 */
public class PresetItem {
    public final String key;
    public final String name;
    public final String filterFile;
    public final String overlayFile;
    public final ArrayList<FilterSetting> items;
    /** The steps' configs joined into one config, for the thumbnail preview. */
    public final String filterConfig;

    public PresetItem(String key, String name, String filterFile, String overlayFile, ArrayList<FilterSetting> items) {
        this.key = key;
        this.name = name;
        this.filterFile = filterFile;
        this.overlayFile = overlayFile;
        this.items = items == null ? new ArrayList<>() : items;
        StringBuilder config = new StringBuilder();
        for (FilterSetting step : this.items) {
            if (step.filterName != null && !step.filterName.isEmpty()) {
                if (config.length() > 0) config.append(' ');
                config.append(step.filterName);
            }
        }
        this.filterConfig = config.toString();
    }
}
