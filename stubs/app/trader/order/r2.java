// Stand-in for Play services' measurement getGmpAppId task (the code names it app.trader.order.r2): there is no app id.
package app.trader.order;

public class r2 implements Runnable {

    private final r1 receiver;

    public r2(f2 client, r1 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.sendValue(null);
    }
}
