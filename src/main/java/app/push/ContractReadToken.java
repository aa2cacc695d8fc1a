/*
 * Keeps the full List<Position> element type so Gson can parse stored contracts.
 */
package app.push;

import app.order2.Position;
import java.util.List;

class ContractReadToken extends com.google.gson.reflect.TypeToken<List<Position>> {
}
