package app.text;

import app.types.Provider;

/**
 * The unit label beside an amount in the account header (TradeRowView): the currency name, or
 * "---" without one.
 */
public final class UnitSuffixText implements Provider<CharSequence> {
    public final String suffix;
    public final int kind;

    public UnitSuffixText(String suffix, int kind) {
        this.suffix = suffix;
        this.kind = kind;
    }

    @Override
    public CharSequence get() {
        return suffix;
    }
}
