/*
 * Nine menu resource ids as compile-time constants, consecutive integers in the alphabetical order
 * of their names; the private constructor blocks instances.
 */
package app.resources;

public final class MenuIds {
    public static final int menu_account = 2131558473;
    public static final int menu_bankcard = 2131558474;
    public static final int menu_cashflow = 2131558475;
    public static final int menu_deposit = 2131558476;
    public static final int menu_history = 2131558477;
    public static final int menu_manual = 2131558478;
    public static final int menu_report = 2131558479;
    public static final int menu_setting = 2131558480;
    public static final int menu_withdrawal = 2131558481;

    private MenuIds() {
    }
}
