package app.trader.order;

/** The name a script call refers to. */
public final class Identifier {
    public final String name;

    public Identifier(String name) {
        this.name = name;
    }
}
