/*
 * Gson type token whose getType() yields ValidationResponse for response decoding.
 */
package k0.cms;

import app.response.ValidationResponse;

class FinancialTypeToken extends com.google.gson.reflect.TypeToken<ValidationResponse> {}
