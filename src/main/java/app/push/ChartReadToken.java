package app.push;

import app.order2.TradeSettings;

/**
 * Parameterized with TradeSettings; loadListing uses it to read chart settings.
 */
class ChartReadToken extends k0.se.a<TradeSettings> {
}
