/*
 * Holds the indicator type and display order that every indicator settings class shares, and
 * serves both through OrderedSource getters that subclasses cannot override.
 */
package app.indicator;

import java.io.Serializable;

import app.metrics.OrderedSource;
import app.order.IndicatorType;

public abstract class BaseIndicator implements Serializable, OrderedSource {
	
	protected IndicatorType type;
	protected int order;
	
	
	public BaseIndicator(IndicatorType type, int order) {
		this.type = type;
		this.order = order;
	}
	
	
	@Override
	public final IndicatorType getSource() {
		return type;
	}
	
	
	@Override
	public final int getOrder() {
		return order;
	}
	
}
