/*
 * Gson type token for Object, giving the same results as AnyTypeToken.
 */
package app.trading2;

import com.google.gson.reflect.TypeToken;

class RecordTypeToken extends TypeToken<Object> {

}
