package app.jalvavex;

import java.nio.charset.StandardCharsets;

/**
 * The symbols the request nonce is written in, and a per-thread buffer to write it into.
 */
public final class NonceAlphabet {

    public static final byte[] alphabet =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes(StandardCharsets.ISO_8859_1);

    public static final ThreadLocal<byte[]> buffer = ThreadLocal.withInitial(() -> new byte[64]);
}
