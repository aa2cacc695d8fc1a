/*
 * Checks that ItemComparator(0) sorts position rows by level, then by contract id, and puts a sell
 * before a buy on the same contract.
 */
package app.trading;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.order.Direction;
import app.order2.Position;
import app.trading.ui.OrderItem;

public class PositionRowOrderTest {

    /**
     * Builds a row whose orderId records where it started, so the sorted ids show the order.
     */
    private static OrderItem row(long id, int level, int contract, Direction side) {
        OrderItem item = new OrderItem();
        item.orderId = id;
        item.position = new Position();
        item.position.level = level;
        item.position.setId(contract);
        item.direction = side;
        return item;
    }

    @Test
    public void positionRowsSortByLevelThenContractThenSellBeforeBuy() {
        List<OrderItem> rows = new ArrayList<>(Arrays.asList(
                row(1, 2, 5, Direction.BUY), row(2, 1, 9, Direction.BUY),
                row(3, 1, 3, Direction.BUY), row(4, 1, 3, Direction.SELL)));
        // Level 1 comes before level 2 (row 1 last). Within level 1, contract 3 comes before 9
        // (row 2), and on contract 3 the sell (row 4) leads the buy (row 3).
        Collections.sort(rows, new ItemComparator(0));
        long[] ids = new long[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = rows.get(i).orderId;
        }
        assertEquals("[4, 3, 2, 1]", Arrays.toString(ids));
    }
}
