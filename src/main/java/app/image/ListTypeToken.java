/*
 * Captures List<Object> as a Gson Type despite runtime generic erasure.
 */
package app.image;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class ListTypeToken extends TypeToken<List<Object>> {

}
