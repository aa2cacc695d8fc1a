package app.script;

/** The object a script function runs on, with the runtime that evaluates its arguments. */
public class FlagHolder {
    public Object evaluator;
}
