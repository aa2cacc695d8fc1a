// Stand-in for Play services' measurement generateEventId task (the code names it app.trader.order.t2): ids are made by the caller.
package app.trader.order;

public class t2 implements Runnable {

    private final r1 receiver;

    public t2(f2 client, r1 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.sendValue(null);
    }
}
