/*
 * Holds the state of one web order screen: tab, symbol, side, label, flags, extras, credentials
 * and the export flags that decide which file types may be downloaded. A new entry is visible and
 * enabled, has no symbol or side, and allows every share type. onCopied writes these fields into
 * another entry and gives it a fresh ExportFlags with the same bits, so changing one entry's flags
 * leaves the other's alone.
 */
package app.screens;

import java.util.HashMap;

import app.data.StateEntry;
import app.order.ShareType;
import app.order.ExportFlags;
import app.order2.Credentials;
import app.order.api.Screen;
import app.system.ComponentFactory;
import k0.thread.MapUtils;
import k0.thread.StringUtils;

public class OrderQuery extends StateEntry {

    public String side;
    public ExportFlags statusFlags;
    public String symbol;
    public Screen.Named tab;
    public boolean visible;
    public boolean enabled;
    public String label;
    public HashMap extras;
    public Credentials owner2;

    public OrderQuery(Screen.Named tab, String symbol, String side) {
        this();
        this.tab = tab;
        this.symbol = symbol;
        this.side = side;
    }
    
    public OrderQuery() {
        visible = enabled = true;
        statusFlags = new ExportFlags();
        // every share type is allowed by default
        for (ShareType option : ShareType.values()) {
            // ORs in each type's bit, so DownloadHandler accepts both CSV and PDF until a bit is
            // cleared.
            statusFlags.bits = option.bit | statusFlags.bits;
        }
        extras = new HashMap(8);
        symbol = side = null;
    }

    @Override
    public final void onCopied(StateEntry entry) {
        OrderQuery other = (OrderQuery) entry;
        other.side = side;
        other.statusFlags = new ExportFlags(statusFlags.bits);
        other.symbol = symbol;
        other.tab = tab;
        other.visible = visible;
        other.enabled = enabled;
        other.label = label;
        other.extras = MapUtils.copyOf(extras);
        other.owner2 = copyValue(owner2, false);
    }


    @Override
    public final String toString() {
        int index = StringUtils.ZERO;
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }
}
