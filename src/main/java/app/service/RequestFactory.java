package app.service;

import app.concurrent.Promise;

/**
 * The portal service (CmsService).
 */
public interface RequestFactory {

    Promise emptyResult();
}
