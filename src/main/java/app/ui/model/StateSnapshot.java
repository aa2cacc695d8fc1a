/*
 * Records a current screen, a previous screen and request settings. create builds a copy whose
 * screens are assigned directly and whose settings go through CopyUtils.copyOrNull, so a null
 * settings value stays null.
 */
package app.ui.model;

import app.order.api.Request;
import app.order.api.Screen;
import app.types.Factory;
import app.system.ComponentFactory;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;

public final class StateSnapshot implements Factory {
	public Request settings;
	public Screen.Named previous;
	public Screen.Named current;

	public StateSnapshot(Screen.Named current) {
		this.current = current;
	}

	@Override
	public final Object create() {
		// The null passed here is overwritten two lines below by the real current screen.
		StateSnapshot copy = new StateSnapshot(null);
		copy.previous = previous;
		copy.current = current;
		copy.settings = CopyUtils.copyOrNull(settings);
		return copy;
	}

	@Override
	public final String toString() {
		int mode = StringUtils.ZERO;
		return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
	}
}
