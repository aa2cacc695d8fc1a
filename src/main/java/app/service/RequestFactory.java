package app.service;

import app.concurrent.Promise;

/**
 * The portal service (CmsService).
 */
public interface RequestFactory {

    Promise emptyResult();

    /** GET portal/settings: the portal settings (PortalSettings), loaded once. */
    Promise loadPortalSettings();
}
