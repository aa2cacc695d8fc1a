/*
 * One price and quantity in an order book side, with create and copySelf each building an equal
 * new PriceLevel.
 */
package app.model5;

import java.io.Serializable;
import java.math.BigDecimal;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class PriceLevel extends DeepCopyable implements Serializable {
    private int qty;
    private BigDecimal price;

    public final BigDecimal getPrice() {
        return this.price;
    }

    public final int getQuantity() {
        return this.qty;
    }

    @Override
    public final String toString() {
        final int ignored = StringUtils.ZERO;
        return ComponentFactory.join(this.getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final Object create() {
        PriceLevel obj = new PriceLevel();
        obj.qty = this.qty;
        obj.price = this.price;
        return obj;
    }

    /**
     * Mirrors create rather than calling it, so a new field must be copied in both methods.
     */
    @Override
    public final DeepCopyable copySelf() {
        PriceLevel obj = new PriceLevel();
        obj.qty = this.qty;
        obj.price = this.price;
        return obj;
    }

}
