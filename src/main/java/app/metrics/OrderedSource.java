package app.metrics;

import app.order.IndicatorType;
import app.pool.Pool;

public interface OrderedSource {
    /**
     * Interface fields are static, so every implementer shares this single DEFAULT_POOL.
     */
    Pool DEFAULT_POOL = new Pool(2);

    IndicatorType getSource();

    int getOrder();

    void setEnabled(boolean enabled);
}
