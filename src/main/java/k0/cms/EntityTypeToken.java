/*
 * Gson type token whose getType() yields SimpleResponse for response decoding.
 */
package k0.cms;

import app.response.SimpleResponse;

class EntityTypeToken extends com.google.gson.reflect.TypeToken<SimpleResponse> {}
