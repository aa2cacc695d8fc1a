/*
 * Per-request state of the utility menu. It holds the device, the currency, the institution, the
 * portal settings and logo, a statement subscriber and the filtered menu model. buildTree turns
 * that model into a flat list of ListItems in which each entry is followed by its leaves, ready
 * for the tree adapter. create and createInstance both return copies made by the copy constructor.
 */
package app.screens;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import app.collect.ObjectList;
import config.PortalSettings;
import app.data.StateEntry;
import trading.event.StatementSubscriber;
import app.listing.ListItem;
import app.ui.model.ScreenConfig;
import app.model2.Broker;
import app.model2.Currency;
import app.model6.DeviceInfo;
import app.model6.ItemGroup;
import app.order.api.Request;
import app.row.RowType;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.Sentinels;

public class UtilityMenuState extends StateEntry {

    //  Client

    public DeviceInfo device;

    //  Session

    public Currency settings;

    public Broker account;

    //  From portal

    public Bitmap bitmap;
    public PortalSettings accountInfo;

    /**
     * Final and created in the no-argument constructor, so the settings fields on it can be
     * written without a null check.
     */
    public final ItemGroup params;

    /**
     * The subscriber's listener is set by the fragment. The controller detaches it on stop and
     * disposes it on finish.
     */
    public final StatementSubscriber navState;

    public ScreenConfig menuModel;

    @Override
    public final Request create() {
        return new UtilityMenuState(this);
    }

    @Override
    public final Request createInstance() {
        return new UtilityMenuState(this);
    }

    /**
     * An entry with two views A1 and A2 followed by an entry B with none gives [A, A1, A2, B]. A
     * is a NODE, its views are LEAF rows, and B is DEFAULT. A null menu model gives an empty list.
     */
    public final ObjectList buildTree(ArrayList message) {

        final ScreenConfig menu = this.menuModel;
        if (menu == null) {
            return new ObjectList<>(0);
        }

        final ObjectList result = new ObjectList<>(32);

        // Items are keyed by indent, so a later item with the same indent replaces an earlier one.
        final HashMap map = MapUtils.newHashMap(message == null ? 1 : message.size());
        if (message != null) {
            final int size = message.size();
            for (int i = 0; i < size; i++) {
                final ListItem one = (ListItem) message.get(i);
                map.put(one.indent, one);
            }
        }

        //  Build levels of nodes and leaves

        Iterable entries = this.menuModel.getEntries();
        if (entries == null) {
            entries = Sentinels.EMPTY_ITERABLE;
        } else {
            Object marker = Sentinels.EMPTY_MARKER;
        }
        for (final ScreenConfig.Node nodeValue : (Iterable<ScreenConfig.Node>) entries) {
            // Each row takes its level from the resolved text index, its icon from the resolved
            // icon index and its color from the resolved color.
            final ListItem one = new ListItem(nodeValue.column);
            one.iconRes = nodeValue.row;
            one.level = nodeValue.column;
            one.colorRes = nodeValue.span;
            one.option = nodeValue;
            result.add(one);

            final ListItem upstream = (ListItem) map.get(one.indent);

            final int views = ListUtils.sizeOf(nodeValue.getViews());
            one.type = views > 0 ? RowType.NODE : RowType.DEFAULT;
            if (views > 0) {
                // The leaves are kept on the node's label and also added after the node in the
                // flat result.
                one.label = new ObjectList<>(views);
                for (final ScreenConfig.Node item : nodeValue.getViews()) {
                    final ListItem two = new ListItem(item.column);
                    two.colorRes = item.span;
                    two.option = item;
                    two.level = item.column;
                    two.type = RowType.LEAF;
                    one.label.add(two);
                }

                final ListItem last = (ListItem) one.label.elements[nodeValue.getViews().size() - 1];
                last.getClass();
                result.addAll(one.label);
            }
        }
        return result;
    }

    public UtilityMenuState() {
        super();
        params = new ItemGroup();
        navState = new StatementSubscriber();
    }

    public UtilityMenuState(UtilityMenuState state) {
        // The bitmap is assigned directly. The other reference fields go through copyValue with
        // false.
        copyFields(state, this);
        bitmap = state.bitmap;

        menuModel = copyValue(state.menuModel, false);
        device = copyValue(state.device, false);
        params = copyValue(state.params, false);
        settings = copyValue(state.settings, false);
        accountInfo = copyValue(state.accountInfo, false);
        navState = copyValue(state.navState, false);
        account = copyValue(state.account, false);
    }

}
