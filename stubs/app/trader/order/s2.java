// Stand-in for Play services' measurement getCurrentScreenClass task (the code names it app.trader.order.s2): no screen is tracked.
package app.trader.order;

public class s2 implements Runnable {

    private final r1 receiver;

    public s2(f2 client, r1 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.sendValue(null);
    }
}
