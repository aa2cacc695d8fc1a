/*
 * Turns the orders map into list rows for the search screen. Positions with related entries are
 * dropped unless the parent is the quotation or pricing chart view. A non-empty searchQuery
 * filters positions against their lower-cased code and display name. Rows are marked visible for
 * the quotation, chart and trade parents, and the row whose position selectedId points to is
 * marked selected. A history parent gets a hidden leading none row and both active and inactive
 * positions, each group sorted separately. Any other parent gets only active positions, in map
 * order.
 */
package app.settings.ui;

import app.adapter.Row;
import app.collect.LinkedIntMap;
import app.data.StateEntry;
import app.order.api.Screen.Named;
import app.order2.Position;
import app.pricing.chart.PricingChartView;
import app.pricing.chart.QuotationView;
import app.trading.HistoryView;
import app.trading.PositionComparator;
import app.trading.TradeComparator;
import app.trading.TradeView;
import k0.thread.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the positions, query and selection for the search screen. the parent screen (parentId) decides which rows
 * buildItems returns.
 */
public class SearchSettingState extends StateEntry {
    public LinkedIntMap<Position> orders;
    public String searchQuery;
    public Integer selectedId;

    @Override
    public final void onCopied(StateEntry stateEntry) {
        // The query and selected id are copied as they are; orders goes through copySparseArray
        // with the flag set to true.
        SearchSettingState copy = (SearchSettingState)stateEntry;
        copy.searchQuery = this.searchQuery;
        copy.selectedId = this.selectedId;
        copy.orders = copySparseArray(this.orders, true);
    }

    public final List<Row> buildItems() {
        Named origin = this.parentId;
        Named historyKey = HistoryView.HISTORY_VIEW_KEY;
        Position selected = null;
        // parentId is compared by reference, so it must be the very key object, such as
        // HistoryView.HISTORY_VIEW_KEY.
        if (origin == historyKey) {
            LinkedIntMap<Position> orders = this.orders;
            // A null map counts as empty, so a history parent with no orders gets an empty list,
            // without even the none row.
            int size = orders == null ? 0 : orders.size;
            if (size == 0) {
                return new ArrayList<Row>(0);
            }
            Integer selectedId = this.selectedId;
            Position selectedPosition = selectedId == null || orders == null ? null : orders.get(selectedId);
            ArrayList<Row> list = new ArrayList<Row>(size);
            // This row has no position. It always comes first, is hidden, and is selected when no
            // selected position was found.
            Row noneRow = new Row(null);
            noneRow.visible = false;
            noneRow.selected = selectedPosition == null;
            list.add(noneRow);
            ArrayList activeRows = new ArrayList(size);
            ArrayList inactiveRows = new ArrayList(size);
            Iterator iterator = this.orders.valueIterator();
            while (iterator.hasNext()) {
                Position position = (Position)iterator.next();
                if (position.hasRelated() && this.parentId != QuotationView.VIEW_ID && this.parentId != PricingChartView.VIEW_ID) continue;
                String code = StringUtils.toLowerCaseOrNull(position.code);
                String displayName = StringUtils.toLowerCaseOrNull(position.displayName);
                // An empty query keeps every position; otherwise the query must match the
                // lower-cased code or display name as containsAny decides.
                if (!StringUtils.isEmpty(this.searchQuery) && !StringUtils.containsAny(new String[]{this.searchQuery}, code) && !StringUtils.containsAny(new String[]{this.searchQuery}, displayName)) continue;
                Row row = new Row(position);
                if (position.isActive()) {
                    activeRows.add(row);
                } else {
                    inactiveRows.add(row);
                }
                row.visible = this.parentId == QuotationView.VIEW_ID || this.parentId == PricingChartView.VIEW_ID || this.parentId == TradeView.TRADE_VIEW_KEY;
                // Selection is by reference to the object found under selectedId.
                row.selected = selectedPosition == position;
            }
            // Example: three positions without related entries, two active and one inactive, with
            // no query and no selection, give the none row, the two active rows in
            // TradeComparator(4) order, then the inactive row: four rows in all.
            Collections.sort(activeRows, new TradeComparator(4));
            list.addAll(activeRows);
            Collections.sort(inactiveRows, new PositionComparator(6));
            list.addAll(inactiveRows);
            return list;
        }
        // Other parents get no none row, inactive positions are skipped, and rows keep the map's
        // iteration order, so the same three positions give two rows.
        LinkedIntMap<Position> orders = this.orders;
        int size = orders == null ? 0 : orders.size;
        Integer selectedId = this.selectedId;
        if (selectedId != null && orders != null) {
            selected = orders.get(selectedId);
        }
        ArrayList<Row> list = new ArrayList<Row>(size);
        // This guards the iterator, because orders is null whenever size came out as 0 from a null
        // map.
        if (size > 0) {
            Iterator iterator = this.orders.valueIterator();
            while (iterator.hasNext()) {
                Position position = (Position)iterator.next();
                if (!position.isActive() || position.hasRelated() && this.parentId != QuotationView.VIEW_ID && this.parentId != PricingChartView.VIEW_ID) continue;
                String code = StringUtils.toLowerCaseOrNull(position.code);
                String displayName = StringUtils.toLowerCaseOrNull(position.displayName);
                if (!StringUtils.isEmpty(this.searchQuery) && !StringUtils.containsAny(new String[]{this.searchQuery}, code) && !StringUtils.containsAny(new String[]{this.searchQuery}, displayName)) continue;
                Row row = new Row(position);
                list.add(row);
                row.visible = this.parentId == QuotationView.VIEW_ID || this.parentId == PricingChartView.VIEW_ID || this.parentId == TradeView.TRADE_VIEW_KEY;
                row.selected = selected == position;
            }
        }
        return list;
    }
}
