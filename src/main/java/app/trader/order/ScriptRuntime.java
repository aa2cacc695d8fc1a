package app.trader.order;

import app.script.FlagHolder;

/** Evaluates a script value in the context of the object a function runs on. */
public interface ScriptRuntime {
    ScriptValue evaluate(FlagHolder thiz, ScriptValue value);
}
