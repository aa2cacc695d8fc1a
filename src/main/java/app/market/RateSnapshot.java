/*
 * Event whose rates are read from JSON under the "rates" key. copyOf indexes them by currency pair
 * id into a HashMap from MapUtils.newHashMap sized for the list, and carries over the context and
 * snapshot flag.
 */
package app.market;

import com.google.gson.annotations.SerializedName;
import app.marketdata.Rate;
import app.task2.Event;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import java.util.HashMap;
import java.util.List;

public class RateSnapshot extends Event {
 @SerializedName("rates")
 private List<Rate>         rateList;
 public transient HashMap<Integer, Rate> ratesByKey;


 public static RateSnapshot copyOf(final RateSnapshot other) {
  List<Rate> rateList = other.rateList;
  int size = ListUtils.sizeOf(rateList);
  HashMap<Integer, Rate> ratesByKey = MapUtils.newHashMap(size);

  if (size > 0) for (Rate rate : rateList) {
   // When pair ids repeat, the later rate wins.
   ratesByKey.put(rate.getCurrencyPairId(), rate);
  }
  RateSnapshot copy = new RateSnapshot();
  copy.ratesByKey = ratesByKey;
  copy.context = other.getContext();
  copy.snapshot = other.isSnapshot();
  return copy;
 }
}
