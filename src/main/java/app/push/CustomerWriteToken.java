/*
 * Captures the Credentials type so Gson can serialize the customer entry.
 */
package app.push;

import app.order2.Credentials;

class CustomerWriteToken extends com.google.gson.reflect.TypeToken<Credentials> {
}
