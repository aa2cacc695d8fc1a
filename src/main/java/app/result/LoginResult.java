package app.result;

import com.aysonsoftware.trader.ats.R;

/**
 * The server's answer to a login; getText() is the message shown for it.
 */
public enum LoginResult {
    SUCCESS,
    INVALID_CAPTCHA,
    INVALID_PASSWORD,
    RESTRICTED,
    REJECTED,
    INTERNAL_ERROR;

    public final int getText() {
        if (this == RESTRICTED) return R.string.jx;
        if (this == REJECTED) return R.string.jw;
        if (this == INTERNAL_ERROR) return R.string.jp;
        if (this == SUCCESS) return 0;
        return R.string.js;
    }
}
