package app.push;

import app.order2.TradeSettings;

/**
 * Parameterized with TradeSettings; saveListing uses it when writing chart settings.
 */
class ChartWriteToken extends k0.se.a<TradeSettings> {
}
