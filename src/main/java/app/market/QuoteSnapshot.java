/*
 * Event whose tickers are read from JSON under the "quotes" key. copyOf copies the context and
 * snapshot flag, then indexes the tickers by contract id into the transient quotesByKey, leaving
 * quoteList null in the copy. BatchLimits holds the same two sizes that ChartCache and TickHub use
 * as capacity and batchSize defaults.
 */
package app.market;

import app.collect.IntHashMap;
import com.google.gson.annotations.SerializedName;
import app.model5.Ticker;
import app.task2.Event;
import k0.thread.ListUtils;
import java.util.List;

public class QuoteSnapshot extends Event {
 @SerializedName("quotes")
 private List<Ticker>          quoteList;
 public transient IntHashMap<Ticker> quotesByKey;

 /** Sizes of chart and tick subscriptions: the entries a hub keeps and the default page asked for. */
 public static final class BatchLimits {
  public static final int MAX_BATCH_SIZE = 1024 * 10;
  public static final int DEFAULT_BATCH_SIZE = 256;
 }

 public static QuoteSnapshot copyOf(final QuoteSnapshot other) {

  QuoteSnapshot copy = new QuoteSnapshot();
  copy.context = other.getContext();
  copy.snapshot = other.isSnapshot();
  List<Ticker> quoteList = other.quoteList;
  int size = ListUtils.sizeOf(quoteList);
  IntHashMap<Ticker> quotesByKey = new IntHashMap<>(size, 0);
  // When contract ids repeat, the later ticker replaces the earlier one.
  if (size > 0) for (Ticker quote : quoteList) {
   quotesByKey.put(quote.getContractId(), quote);
  }
  copy.quotesByKey = quotesByKey;
  return copy;
 }
}
