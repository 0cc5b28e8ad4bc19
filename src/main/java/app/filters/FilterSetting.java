package app.filters;

/**
 * One step of a filter preset (tools2; written from its callers PresetTask and MultiModeTask): the
 * filter's config string and its intensity in percent ("" when the preset gives none).
 */
public class FilterSetting {
    public String filterName = "";
    public String intensity = "";
}
