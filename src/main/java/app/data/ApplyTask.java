/*
 * Task that saves indicator settings for the account id from source.database.getNextId() through
 * source.imageLoader.saveRecord when it runs.
 */
package app.data;

import app.order2.IndicatorSettings;
import app.settings.ui.IndicatorSettingController;
import k0.model2.Option;

public final class ApplyTask extends Option {

	public final IndicatorSettingController source;
	public final IndicatorSettings filter;

	public ApplyTask(IndicatorSettingController source, IndicatorSettings filter) {
		super(false, false, false);
		this.source = source;
		this.filter = filter;
	}

	@Override
	public Object getValue() {
		// A null filter skips the write, but getValue still yields true, so the caller sees the
		// same result either way.
		if (filter != null) {
			source.imageLoader.saveRecord(source.database.getNextId(), filter);
		}
		return true;
	}
}
