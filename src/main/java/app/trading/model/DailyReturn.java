/*
 * Pairs a date string with a return value and a maximum drawdown value. indexByDate turns a list
 * of these into a map sorted by date string.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import app.task2.DeepCopyable;
import k0.thread.ListUtils;
import app.system.ComponentFactory;

/**
 * Daily rate of return and maximum drawdown entity
 */
public class DailyReturn extends DeepCopyable implements Serializable {

	/**
	 * Keys are the date strings, ordered by String comparison, so "10" sorts before "9". A later
	 * element with the same date replaces an earlier one. A null date makes ConcurrentSkipListMap
	 * throw NullPointerException, and an element that is not a DailyReturn fails the cast. When
	 * sizeOf reports 0, the empty map is returned without iterating.
	 */
	public static ConcurrentSkipListMap indexByDate(List list) {
		ConcurrentSkipListMap result = new ConcurrentSkipListMap();
		if (ListUtils.sizeOf(list) > 0) {
			Iterator iterator = list.iterator();

			while(iterator.hasNext()) {
				DailyReturn object = (DailyReturn)iterator.next();
				result.put(object.date, object);
			}
		}

		return result;
	}

	/**
	 * Date
	 */
	private String date;

	private BigDecimal mdd;

	private BigDecimal roi;

    public final String getDate() {
        return this.date;
    }

    public final BigDecimal getMdd() {
        return this.mdd;
    }

    public final BigDecimal getRoi() {
        return this.roi;
    }

    @Override
    public final Object create() {
        DailyReturn object = new DailyReturn();
        object.roi = this.roi;
        object.mdd = this.mdd;
        object.date = this.date;
        return object;
    }

    @Override
	public final String toString() {
		return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public final DeepCopyable copySelf() {
		// Repeats create's assignments instead of calling it, so a field added to one method must
		// also be added to the other.
		DailyReturn object = new DailyReturn();
		object.roi = this.roi;
		object.mdd = this.mdd;
		object.date = this.date;
		return object;
	}
}
