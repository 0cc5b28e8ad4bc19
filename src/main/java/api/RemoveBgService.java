package api;

/**
 * The background-removal service of RemoveBgObjectsActivity. The screen creates it but sends no
 * call through it (its requests go through the AI client), so it declares none.
 */
public interface RemoveBgService {
}
