package app.trader.order;

import java.util.ArrayList;

import app.script.FlagHolder;

/** A script value that can be called. */
public abstract class ScriptFunction extends ScriptValue {
    protected ScriptFunction() {
        super(null);
    }

    public abstract ScriptValue call(FlagHolder thiz, ArrayList<ScriptValue> arguments);
}
