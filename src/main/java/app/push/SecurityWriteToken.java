/*
 * Captures the AccountSession type so Gson can serialize the security entry.
 */
package app.push;

import app.order2.AccountSession;

class SecurityWriteToken extends com.google.gson.reflect.TypeToken<AccountSession> {
}
