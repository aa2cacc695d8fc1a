/*
 * Pairs a contract id with a price and offers create and copySelf, each building an equal new
 * ContractPrice.
 */
package app.model5;

import java.io.Serializable;
import java.math.BigDecimal;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class ContractPrice extends DeepCopyable implements Serializable {
    private int contractId;
    private BigDecimal price;

    public final int getContractId() {
        return this.contractId;
    }

    public final BigDecimal getPrice() {
        return this.price;
    }

    @Override
    public final String toString() {
        final int ignored = StringUtils.ZERO;
        return ComponentFactory.join(this.getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final Object create() {
        ContractPrice obj = new ContractPrice();
        obj.price = this.price;
        obj.contractId = this.contractId;
        return obj;
    }

    /**
     * Repeats create's assignments instead of calling it, so a new field must be copied in both;
     * the BigDecimal price is shared, and its immutability lets no change pass between copies.
     */
    @Override
    public final DeepCopyable copySelf() {
        ContractPrice obj = new ContractPrice();
        obj.price = this.price;
        obj.contractId = this.contractId;
        return obj;
    }

}
