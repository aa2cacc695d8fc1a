/*
 * Marker type that lets configuration entries be passed wherever a Request is expected.
 */
package app.config;

import app.events.Request;

public class ConfigEntry implements Request {

}
