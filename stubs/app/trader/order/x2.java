// Stand-in for Play services' measurement getMaxUserProperties task (the code names it app.trader.order.x2).
package app.trader.order;

public class x2 implements Runnable {

    private final r1 receiver;

    public x2(f2 client, String origin, r1 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.sendValue(25);
    }
}
