/*
 * Tab screen state: a header snapshot, the filtered tab list, position rows, an item group and a
 * depth updater, with create() producing a copy of the state.
 */
package app.screens;

import app.collect.LinkedIntMap;
import app.customer.login.LoginView;
import app.data.StateEntry;
import app.model6.ItemGroup;
import app.order.api.Request;
import app.order2.Position;
import app.ui.model.SimpleConfig;
import app.ui.model.StateSnapshot;
import trading.event.DepthSubscriber;

public class TabState extends StateEntry {
    public TabState(StateSnapshot header) {
        this.header = header;
        this.updater = new DepthSubscriber();
        this.filter = new ItemGroup();
    }

    public TabState() {
        this(new StateSnapshot(LoginView.VIEW_ID));
    }

    // Leaves all fields unset; used when copying an existing state.
    public TabState(int marker) {}

    @Override
    public final Request createInstance() {
        return this.create();
    }

    @Override
    public final TabState create() {
        // copyFields runs first, and the explicit copies after it replace whatever it set for
        // these five fields.
        TabState se = new TabState(0);
        copyFields(this, se);
        se.header = se.copyValue(header, true);
        se.tabs = se.copyValue(tabs, true);
        se.updater = se.copyValue(updater, false);
        se.filter = se.copyValue(filter, false);
        se.rows = se.copySparseArray(rows, false);
        return se;
    }

    public ItemGroup filter;
    public LinkedIntMap<Position> rows;
    public StateSnapshot header;
    public DepthSubscriber updater;
    public SimpleConfig tabs;
}
