/*
 * Keeps the full List<SymbolKey> element type so Gson can parse stored drawings.
 */
package app.push;

import app.order2.SymbolKey;
import java.util.List;

class DrawingReadToken extends com.google.gson.reflect.TypeToken<List<SymbolKey>> {
}
