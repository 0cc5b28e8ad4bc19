/*
 * Immutable holder pairing an HttpRequest service with a GridLayout config, both fixed at
 * construction.
 */
package app.core2;

import app.http.HttpRequest;

public final class ServiceHolder {
    public final HttpRequest service;
    public final GridLayout config;

    public ServiceHolder(HttpRequest service, GridLayout config) {
        this.service = service;
        this.config  = config;
    }
}
