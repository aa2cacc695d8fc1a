/*
 * Keeps the full List<Position> element type so Gson can serialize contract lists.
 */
package app.push;

import app.order2.Position;
import java.util.List;

class ContractWriteToken extends com.google.gson.reflect.TypeToken<List<Position>> {
}
