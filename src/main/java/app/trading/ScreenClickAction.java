package app.trading;

import app.customer.login.CustomerAccountView;
import app.types.Consumer2;

/**
 * Clicks on the trade screen's header. 0: back. 1: expand the header. 2: collapse it, giving the
 * chart the room. 3: open the account, whose balance the header's P&L comes from.
 */
public final class ScreenClickAction implements Consumer2 {
    public final TradingScreen screen;
    public final int kind;

    public ScreenClickAction(TradingScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void accept(Object view) {
        if (!screen.isReady()) return;
        switch (kind) {
            case 0:
                screen.activity.onBackPressed();
                return;
            case 1:
                screen.setAppBarExpanded(true);
                return;
            case 2:
                screen.setAppBarExpanded(false);
                return;
            default:
                screen.showOnUiThread(CustomerAccountView.VIEW_KEY, null);
        }
    }
}
