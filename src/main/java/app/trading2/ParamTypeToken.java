package app.trading2;

import app.reflect.ValueHolder;
import app.trading.model.AccountSnapshot;

/**
 * Type token carrying AccountSnapshot as its generic argument, and declaring no constructor.
 */
class ParamTypeToken extends ValueHolder<AccountSnapshot> {
}
