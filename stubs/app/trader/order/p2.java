// Stand-in for Play services' measurement endAdUnitExposure task (the code names it app.trader.order.p2): there are no ads to measure.
package app.trader.order;

public class p2 implements Runnable {

    public p2(f2 client, String adUnitId) {
    }

    @Override
    public void run() {
    }
}
