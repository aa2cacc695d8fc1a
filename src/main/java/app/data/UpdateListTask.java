/*
 * Task that saves the given list through imageLoader.saveList, for the account id returned by
 * database.getNextId, and always yields true.
 */
package app.data;

import java.util.AbstractList;
import k0.model2.Option;

public final class UpdateListTask extends Option {

	public final DataPresenter presenter;
	public final AbstractList items;

	public UpdateListTask(DataPresenter presenter, AbstractList items) {
		super(false, false, false);
		this.presenter = presenter;
		this.items = items;
	}

	@Override
	public Object getValue() {
		DataPresenter presenter = this.presenter;
		presenter.imageLoader.saveList(presenter.database.getNextId(), items);
		return true;
	}
}
