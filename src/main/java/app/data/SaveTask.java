/*
 * Task that writes one kind of settings through owner.imageLoader, picked by kind, and always
 * yields true.
 */
package app.data;

import app.order2.Credentials;
import app.order2.IndicatorSettings;
import app.order2.TradingPreferences;
import app.order2.TradeSettings;
import k0.model2.Option;

public final class SaveTask extends Option {

	public final DataPresenter owner;
	public final int kind;
	public final Object payload;

	public SaveTask(DataPresenter owner, Object payload, int kind) {
		super(false, false, false);
		this.kind = kind;
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public Object getValue() {
		// Kind 0 saves Credentials without an account id; any kind not listed, such as the 1 used
		// by saveCallback, writes TradeSettings.
		switch (this.kind) {
			case 0:
				owner.imageLoader.saveSnapshot((Credentials) payload);
				return true;
			case 7:
				// quotes settings of the current account
				owner.imageLoader.saveCounter(owner.database.getNextId(), (TradingPreferences) payload);
				return true;
			case 15:
				// indicator settings of the current account
				owner.imageLoader.saveRecord(owner.database.getNextId(), (IndicatorSettings) payload);
				return true;
			default:
				// Only this branch skips a null payload; the numbered cases cast the payload and
				// pass it on without a null check.
				if (payload != null) {
					owner.imageLoader.saveListing(owner.database.getNextId(), (TradeSettings) payload);
				}
				return true;
		}
	}
}
