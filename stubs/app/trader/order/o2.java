// Stand-in for Play services' measurement beginAdUnitExposure task (the code names it app.trader.order.o2): there are no ads to measure.
package app.trader.order;

public class o2 implements Runnable {

    public o2(f2 client, String adUnitId) {
    }

    @Override
    public void run() {
    }
}
