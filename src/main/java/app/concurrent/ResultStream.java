package app.concurrent;

import java.util.concurrent.ExecutionException;

import app.types.Converter;
import envelope.Request;

/**
 * The outcome of a request sent over the socket: completes with the converter's result once the
 * reply envelope arrives, or fails with the reply's failure.
 */
public final class ResultStream<T> extends Promise<T> implements Promise.Callback<Request> {

    public final Converter converter;

    public ResultStream(Promise<Request> pending, Converter converter) {
        this.converter = converter;
        pending.addCallback(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onComplete(Promise<Request> future) {
        try {
            complete((T) converter.apply(future.get()));
        } catch (Throwable e) {
            fail(e);
        }
    }
}
