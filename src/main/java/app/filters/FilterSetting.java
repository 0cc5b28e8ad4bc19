package app.filters;

/**
 * One step of a filter preset (used by PresetTask and MultiModeTask): the
 * filter's config string and its intensity in percent ("" when the preset gives none).
 */
public class FilterSetting {
    public String filterName = "";
    public String intensity = "";
}
