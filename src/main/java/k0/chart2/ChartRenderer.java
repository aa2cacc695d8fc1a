/*
 * Drives chart drawing for a ChartView. The queue methods wrap requests (redraw, refresh with
 * quotes, setup with preferences, shape and highlight changes) in ChartAction objects and offer
 * them to commandQueue, and onStart starts a ChartThread running a RunnableTask over this
 * renderer. DrawTask.renderChart turns the shared viewport into a fresh bitmap by running the
 * painters through prepare, init, evaluate, draw and release, then publishes it and asks the view
 * to redraw. onStart is expected before onTerminate, which stops and joins that thread. Decoded
 * resource bitmaps are cached by id so repeated lookups reuse one instance.
 */
package k0.chart2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.backpress.RunnableTask;
import app.chart.action.ChartAction;
import app.chart.action.ClearHighlightAction;
import app.chart.action.RedrawAction;
import app.chart.action.RefreshAction;
import app.chart.action.ShapeAction;
import app.chart.action.SetupAction;
import app.finance.Quote;
import app.holder.Placeholder;
import app.model4.Callback;
import app.model4.Options;
import app.order.IndicatorType;
import app.types.BaseRenderer;
import app.util.thread.ChartThread;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.Preferences;
import app.decor.Decorator;
import k0.chart.ChartView;
import app.legend.LegendRenderer;
import app.paint.Painter;
import app.area.AreaProvider;
import k0.thread.Timeouts;
import app.trace.Tracer;
import app.trace.TracerFactory;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public final class ChartRenderer extends BaseRenderer {

    public static final Logger2 log = LoggerFactory.getLogger(ChartRenderer.class);

    public final ChartView chartView;

    public final AreaProvider transformer;

    public final LegendRenderer legendRenderer;

    public final ChartData viewport = new ChartData();

    public final Options highlighter = new Options();

    public final DrawTask drawTask = new DrawTask();

    public final Placeholder commandFactory = new Placeholder();

    /**
     * Hand-off point for every queued ChartAction; the no-argument LinkedBlockingQueue is
     * unbounded, so offer does not block the calling thread.
     */
    public final LinkedBlockingQueue commandQueue = new LinkedBlockingQueue();

    /**
     * Maps resource ids (as Integer) to decoded bitmaps; concurrent so loadBitmap may run on
     * several threads at once.
     */
    public final ConcurrentHashMap bitmapCache = new ConcurrentHashMap();

    public final Tracer tracer;

    public ChartListener listener;

    public volatile ChartThread renderThread;

    public ChartRenderer(ChartView chartView) {
        this.chartView = chartView;
        this.transformer = new AreaProvider();
        this.legendRenderer = new LegendRenderer();
        this.tracer = TracerFactory.getTracer("chart.adapter");
    }

    @Override
    public final void onStart() {
        // The task is built over this renderer with the argument 1.
        ChartThread thread = new ChartThread(new RunnableTask(this, 1));
        // A non-daemon thread keeps the process alive until onTerminate ends it.
        thread.setDaemon(false);
        thread.start();
        // Published after start; the field is volatile so onTerminate on another thread sees
        // this thread.
        renderThread = thread;
    }

    @Override
    public final long onTerminate(long timeout, TimeUnit timeUnit) {
        // The volatile field is read once, so the null check and the stop steps below all act on
        // the same thread object.
        ChartThread renderThread;
        renderThread = this.renderThread;
        // With no thread started, the given timeout is returned unchanged.
        if (renderThread == null) {
            Logger2 logger = ChartThread.LOG;
        } else {
            // compareAndSet lets only the first caller interrupt, so concurrent or repeated calls
            // interrupt at most once.
            if (renderThread.stopped.compareAndSet(false, true)) {
                renderThread.interrupt();
            }
            // The join is bounded by timeout in timeUnit; whatever Timeouts.joinRemaining returns
            // is handed back to the caller.
            timeout = Timeouts.joinRemaining(renderThread, timeout, timeUnit);
        }
        // Cleared in both branches, so a second call takes the null branch.
        this.renderThread = null;
        return timeout;
    }

    public final void queueHighlight(boolean enabled, k0.interact.Options highlight) {
        this.commandFactory.getClass();
        this.enqueue(new ClearHighlightAction(enabled, highlight));
    }

    /**
     * Only enqueues; nothing is drawn until the queue is consumed.
     */
    public final void enqueue(ChartAction cmd) {
        this.commandQueue.offer(cmd);
    }

    public final void queueAxisUpdate(ArrayList axisValues, boolean zoomed) {
        this.commandFactory.getClass();
        this.enqueue(new ShapeAction(zoomed, axisValues));
    }

    /**
     * On a cache miss the resource is decoded; a failed decode returns null and is not cached, so
     * later calls try again. putIfAbsent makes a racing thread's bitmap win, so every caller ends
     * up with the same instance and the extra decode is discarded.
     */
    public final Bitmap loadBitmap(int key) {
        Integer keyInt = key;
        ConcurrentHashMap cache = this.bitmapCache;
        Bitmap value = (Bitmap) cache.get(keyInt);
        if (value != null) {
            return value;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(this.chartView.getResources(), key);
            if (bitmap == null) {
                return null;
            } else {
                value = (Bitmap) cache.putIfAbsent(key, bitmap);
                return value != null ? value : bitmap;
            }
        }
    }

    public final void queueClear() {
        this.commandFactory.getClass();
        this.enqueue(new RedrawAction());
    }

    public final void queueEntries(Collection<Quote> data) {
        this.commandFactory.getClass();
        this.enqueue(new RefreshAction(data));
    }

    /** The trading sessions the time axis follows; redraw asks for a redraw at once. */
    public final void setTradingHours(java.util.List<app.model2.InstrumentSchedule> hours, boolean redraw) {
        final chart.model.ChartSettings settings = viewport.settings;
        // If settings is still null the hours are dropped; nothing stores them for later.
        if (settings != null) settings.series = hours;
        // A redraw is requested by queueing a RedrawAction, not by drawing here.
        if (redraw) queueClear();
    }

    public final void queueViewPort(Preferences preferences) {
        this.commandFactory.getClass();
        this.enqueue(new SetupAction(preferences));
    }

    /**
     * Render pass state handed to each painter as this: the extras map they share, the resulting
     * bitmap, and the strategy that gates a frame.
     */
    public final class DrawTask implements Callback {

        public final ChartRenderer renderer = ChartRenderer.this;

        public final HashMap extras;

        public Bitmap bitmap;

        /**
         * Must be assigned before renderChart runs; its apply result decides whether a frame is
         * drawn at all.
         */
        public DrawCheck strategy;

        public DrawTask() {
            super();
            this.extras = new HashMap(8);
        }

        /**
         * Returns without drawing when the strategy refuses, when preferences or settings are
         * missing, or when the view has no size yet.
         */
        public final void renderChart() {
            if (this.strategy.apply(this)) {
                ChartRenderer renderer = ChartRenderer.this;
                AreaProvider areaProvider = renderer.transformer;
                areaProvider.getClass();
                ChartData viewport = renderer.viewport;
                if (viewport.preferences != null && viewport.settings != null) {
                    View view = renderer.chartView;
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // A view that has not been laid out reports 0 width or height, and no bitmap
                    // is made.
                    if (width > 0 && height > 0) {
                        areaProvider.update(viewport.settings, width, height, view.getResources().getDisplayMetrics().density);
                        Preferences preferences;
                        ArrayList painterList;
                        ChartSettings settings;
                        Bitmap.Config config = Bitmap.Config.ARGB_4444;
                        preferences = viewport.preferences;
                        settings = viewport.settings;
                        // Read again after the area update; if either has become null, an empty
                        // painter list is used and a blank bitmap is still published.
                        if (preferences != null && settings != null) {
                            ArrayList basePainters = preferences.basePainters;
                            Set<IndicatorType> indicatorTypes = settings.indicators.keySet();
                            // Base painters come first, then one per indicator key looked up in
                            // painterMap, so each indicator key needs an entry there. Example: 3
                            // base painters and 2 indicators give a list of 5.
                            painterList = new ArrayList(indicatorTypes.size() + basePainters.size());
                            painterList.addAll(basePainters);
                            for (IndicatorType indicatorType : indicatorTypes) {
                                painterList.add((Painter) preferences.painterMap.get(indicatorType));
                            }
                        } else {
                            painterList = new ArrayList(0);
                        }
                        Bitmap chartBitmap = Bitmap.createBitmap(width, height, config);
                        // The list is exposed under "$painters" so painters can reach the whole
                        // set through the task.
                        this.putExtra("$painters", painterList);
                        int count = painterList.size();
                        try {
                            for (int j = 0; j < count; ++j) {
                                ((Painter) painterList.get(j)).prepare(this);
                            }

                            // Sorting happens only after prepare, so prepare runs in list order
                            // while init, evaluate, draw and release run in Painter.ORDER.
                            Collections.sort(painterList, Painter.ORDER);
                            Canvas canvas = new Canvas(chartBitmap);
                            for (int j = 0; j < count; ++j) {
                                ((Painter) painterList.get(j)).init(this, canvas);
                            }

                            // Each pass finishes for every painter before the next pass begins.
                            for (int j = 0; j < count; ++j) {
                                ((Painter) painterList.get(j)).evaluate(this, canvas);
                            }

                            for (int j = 0; j < count; ++j) {
                                ((Painter) painterList.get(j)).draw(this, canvas);
                            }

                            // The decorator runs after all painters, so it draws on top of them.
                            Decorator decorator = areaProvider.decorator;
                            if (decorator != null) {
                                decorator.decorate(this, canvas);
                            }
                        } finally {
                            // Release runs even if a pass throws; the exception then propagates
                            // and the new bitmap is never published.
                            for (int j = 0; j < count; ++j) {
                                ((Painter) painterList.get(j)).release();
                            }
                        }

                        // postInvalidate may be called off the UI thread, so the view redraws
                        // later with this bitmap.
                        this.bitmap = chartBitmap;
                        view.postInvalidate();
                    }
                }
            }
        }

        /**
         * Returns the value previously stored under key, or null.
         */
        public final Object putExtra(String key, Object value) {
            return this.extras.put(key, value);
        }
    }
}
