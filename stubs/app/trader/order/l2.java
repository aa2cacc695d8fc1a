// Stand-in for Play services' measurement setUserId task (the code names it app.trader.order.l2).
package app.trader.order;

public class l2 implements Runnable {

    private final f2 client;
    private final String userId;

    public l2(f2 client, String userId) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        client.userId = userId;
    }
}
