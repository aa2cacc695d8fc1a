/*
 * Five consecutive integer ids for the utility tabs as compile-time constants; no instances can be
 * made.
 */
package app.resources;

public final class TabIds {
    public static final int utility_tab_chart = 2131231069;
    public static final int utility_tab_menu = 2131231070;
    public static final int utility_tab_quote = 2131231071;
    public static final int utility_tab_text = 2131231072;
    public static final int utility_tab_trade = 2131231073;

    private TabIds() {
    }
}
