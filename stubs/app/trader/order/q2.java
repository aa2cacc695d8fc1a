// Stand-in for Play services' measurement getAppInstanceId task (the code names it app.trader.order.q2): the local instance id.
package app.trader.order;

public class q2 implements Runnable {

    private final f2 client;
    private final r1 receiver;

    public q2(f2 client, r1 receiver) {
        this.client = client;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.sendValue(client.appInstanceId);
    }
}
