/*
 * Holds a mutable FlaggedRecord configuration reference and an enabled flag as public fields.
 */
package app.model4;

import app.trade.model.FlaggedRecord;

public class Options {

    public FlaggedRecord config;
    public boolean enabled;
}
