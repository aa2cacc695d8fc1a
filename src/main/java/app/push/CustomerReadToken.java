/*
 * Captures the Credentials type so Gson can parse the stored customer entry.
 */
package app.push;

import app.order2.Credentials;

class CustomerReadToken extends com.google.gson.reflect.TypeToken<Credentials> {
}
