/*
 * Gson type token that captures AccountSnapshot as the decode target type.
 */
package app.trading2;

import com.google.gson.reflect.TypeToken;
import app.trading.model.AccountSnapshot;

class ParamTypeToken extends TypeToken<AccountSnapshot> {
}
