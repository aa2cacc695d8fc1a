/*
 * Captures the AccountSession type so Gson can parse the stored security entry.
 */
package app.push;

import app.order2.AccountSession;

class SecurityReadToken extends com.google.gson.reflect.TypeToken<AccountSession> {
}
