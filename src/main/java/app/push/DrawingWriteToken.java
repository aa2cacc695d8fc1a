/*
 * Keeps the full List<SymbolKey> element type so Gson can serialize drawing lists.
 */
package app.push;

import app.order2.SymbolKey;
import java.util.List;

class DrawingWriteToken extends com.google.gson.reflect.TypeToken<List<SymbolKey>> {
}
