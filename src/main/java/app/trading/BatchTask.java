package app.trading;

import app.settings.ui.PushSettingsController;
import app.settings.ui.PushSettingsState;
import k0.model2.Option;

/**
 * Background save of a screen's batch; kind picks it. 0: the next cash-flow page, merged onto the
 * loaded ones. 4: the push topics, sent to the server and kept.
 */
public final class BatchTask extends Option {
    public final Object target;
    public final Object model;
    public final int kind;

    public BatchTask(Object target, Object model, int kind) {
        super(false, false, false);
        this.target = target;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        try {
            switch (kind) {
                case 0:
                    ((CashflowController) target).fetchCashflow((CashflowState) model, true);
                    return model;
                case 4:
                default:
                    return ((PushSettingsController) target).modify((PushSettingsState) model);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
