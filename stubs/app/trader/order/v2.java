// Stand-in for Play services' measurement getCurrentScreenName task (the code names it app.trader.order.v2): no screen is tracked.
package app.trader.order;

public class v2 implements Runnable {

    private final r1 receiver;

    public v2(f2 client, r1 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.sendValue(null);
    }
}
