/*
 * Receives the outcome of one image HTTP call queued by ImageManager.enqueueDownloads and settles
 * that link's promise. On a response it decodes the body into a Bitmap and hands it to the manager
 * to cache under the link's type and id. It then resolves the promise and signals the manager's
 * dispatcher, if one is set. A failed call or any failing later step rejects the promise, and only
 * errors judged transient are logged with the URL.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import app.config2.Analytics;
import app.events.Dispatcher;
import app.model6.ResourceLink;
import app.signal.ChangeSignal;
import k0.thread.ExceptionUtils;
import k0.thread.HttpChecks;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import app.concurrent.Promise;

public final class ImageDownloadCallback implements Callback {

    public final ImageManager manager;

    public final ResourceLink request;

    public final Promise result;

    public ImageDownloadCallback(
            final ImageManager manager,
            final ResourceLink request,
            final Promise result
    ) {
        this.manager = manager;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        // The promise is rejected before logging, so callers see every failure whether or not it
        // is transient.
        result.reject(e);
        final boolean transientError = ExceptionUtils.isTransient(e);
        final String target = request.getUrl();
        final String cause = ExceptionUtils.rootMessage(e);
        if (transientError) {
            Analytics.logInfo(manager.tag, "download: " + target + ", cause: " + cause);
        }
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        // Closing the response through try-with-resources releases it on both the success and the
        // error path.
        try (response) {
            HttpChecks.checkResponse(response);
            try (final InputStream is = response.body().source().inputStream()) {
                // decodeStream returns null for a body it cannot decode; putImage then stores
                // nothing, yet the promise still resolves with null.
                final Bitmap bitmap = BitmapFactory.decodeStream(is);
                manager.putImage(request.getType(), request.getId(), bitmap);
                result.resolve(bitmap);
                final Dispatcher listener = manager.listener;
                if (listener != null) {
                    listener.resolve(manager, new ChangeSignal());
                }
            }
        } catch (final Throwable ex) {
            // Any throwable from checking, reading, decoding, caching or notifying lands here and
            // rejects the promise.
            result.reject(ex);
            final boolean transientError = ExceptionUtils.isTransient(ex);
            final String target = request.getUrl();
            final String cause = ex.getMessage();
            if (transientError) {
                Analytics.logInfo(manager.tag, "download: " + target + ", cause: " + cause);
            }
        }
    }
}
