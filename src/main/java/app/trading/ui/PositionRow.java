/*
 * A serializable row that pairs an account transaction with the currency used to format its
 * amount.
 */
package app.trading.ui;

import java.io.Serializable;

import app.model2.Currency;
import app.trading.model.AccountTransaction;

public class PositionRow implements Serializable {

    public AccountTransaction position;
    public Currency currency;

}
