/*
 * Adapts a target object to BiConsumer and chooses its behavior by kind. Kind 0 copies each pair
 * into an AbstractHashMap with overwrite, as putAll uses it. Any other kind treats the pair as an
 * order id and a DepthGroup, and unsubscribes that order from the TradingService2 target when the
 * group matches it.
 */
package util.bytemap;

import java.util.function.BiConsumer;

import app.trading2.TradingService2;
import trading.event.DepthGroup;
import app.task2.Expirable;

public final class PairAction implements BiConsumer {
	
	public final int kind;
	public final Object target;
	
	public PairAction(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object t, Object u) {
		switch(kind) {
			case 0:
				((AbstractHashMap) target).putVal(t, u, false);
			return;
			default:
				final TradingService2 o = (TradingService2) target;
				final Long orderId = (Long) t;
				final Expirable t2 = (DepthGroup) u;
				final int mode = TradingService2.DEFAULT_VALUE;
				if(t2.matches(orderId)) {
					o.unsubscribeOrder(orderId);
				}
			return;
		}
	}

	public final BiConsumer andThen(BiConsumer consumer) {
		return BiConsumer.super.andThen(consumer);
	}
}
