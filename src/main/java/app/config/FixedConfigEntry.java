/*
 * Final marker type that lets a fixed configuration entry be passed as a Request.
 */
package app.config;

import app.events.Request;

public final class FixedConfigEntry implements Request {

}
