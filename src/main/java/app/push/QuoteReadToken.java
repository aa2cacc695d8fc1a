package app.push;

import app.order2.TradingPreferences;

/**
 * Parameterized with TradingPreferences; loadSummary uses it to read quote preferences.
 */
class QuoteReadToken extends k0.se.a<TradingPreferences> {
}
