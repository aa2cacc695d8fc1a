/*
 * Targets Object, so Gson yields maps, lists, strings, numbers or booleans.
 */
package app.trading2;

import com.google.gson.reflect.TypeToken;

class AnyTypeToken extends TypeToken<Object> {

}
