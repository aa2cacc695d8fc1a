/*
 * Click callback for one OrderListAdapter row: once the owner has a layout, it selects this row,
 * or clears the selection if the row was already selected, then refreshes the list.
 */
package app.trading.ui;

import app.types.Consumer2;

public final class SelectToggleHandler implements Consumer2 {
    // 所有者
    public final OrderListAdapter owner;
    // 事件行id
    public final long rowId;

    public SelectToggleHandler(OrderListAdapter owner, long rowId) {
        this.owner = owner;
        this.rowId = rowId;
    }

    @Override
    public final void accept(Object view) {
        final OrderListAdapter owner = this.owner;
        if (owner.layout == null) {
            return;
        }
        // 新选项
        if (owner.selectedId != rowId) {
            owner.selectedId = rowId;
        } else {
            // 再点->取消
            owner.selectedId = -1L;
        }
        // 刷新列表
        owner.refresh();
    }
}
