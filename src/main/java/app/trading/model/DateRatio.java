/*
 * Pairs a date string with a ratio. The Gson annotations serialize the two fields under the JSON
 * keys v1 and v2, and indexByDate puts a list of them into a sorted concurrent map keyed by date.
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

public class DateRatio extends DeepCopyable implements Serializable {

	/**
	 * Follows ConcurrentSkipListMap rules: keys are ordered by String comparison, a duplicate date
	 * keeps the last element, and a null date throws. A reported size of 0 gives an empty map.
	 */
	public static ConcurrentSkipListMap indexByDate(List list) {
		ConcurrentSkipListMap result = new ConcurrentSkipListMap();
		if (ListUtils.sizeOf(list) > 0) {
			Iterator iterator = list.iterator();

			while(iterator.hasNext()) {
				DateRatio object = (DateRatio)iterator.next();
				result.put(object.date, object);
			}
		}

		return result;
	}

	/**
	 * Renaming this Java field leaves the JSON key v1 unchanged. Changing the annotation stops
	 * data already written under v1 from being read into this field.
	 */
	@com.google.gson.annotations.SerializedName("v1")
	private String date;

	@com.google.gson.annotations.SerializedName("v2")
	private BigDecimal ratio;

    public final String getDate() {
        return this.date;
    }

    public final BigDecimal getRatio() {
        return this.ratio;
    }

    @Override
    public final Object create() {
        DateRatio object = new DateRatio();
        object.date = this.date;
        object.ratio = this.ratio;
        return object;
    }

    @Override
	public final String toString() {
		return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public final DeepCopyable copySelf() {
		// Duplicates create's assignments, so both methods must be updated together.
		DateRatio object = new DateRatio();
		object.date = this.date;
		object.ratio = this.ratio;
		return object;
	}
}
