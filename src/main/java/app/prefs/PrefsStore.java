/*
 * Reads and writes the strings of one SharedPreferences file, passing each value through AES in
 * CBC mode with PKCS5 padding whenever key is set. getString decrypts what it reads, and edit
 * hands out a PrefsEditor whose putString calls encrypt before storing, so both directions must
 * use the same key. Both fields are public and set from outside, and prefs must be set before
 * either method is called.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;

/**
 * One preference file of SettingsStore. With an AES key, values are kept encrypted (a random IV
 * before the cipher text, Base64 without wrap) under their plain names; a store whose key could
 * not be set up keeps them as given.
 */
public final class PrefsStore {

    public static final Logger2 LOG = LoggerFactory.get("storage.prefs");

    public SharedPreferences prefs;
    /**
     * Raw AES key bytes; Cipher.init rejects any length other than 16, 24 or 32, which getString
     * turns into defaultValue and encrypt into an IllegalStateException.
     */
    public byte[] key;

    public String getString(String name, String defaultValue) {
        String stored = prefs.getString(name, null);
        // An absent entry gives defaultValue even without a key; a keyless store returns the
        // stored text without decoding it.
        if (stored == null || key == null) {
            return stored == null ? defaultValue : stored;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 decoded bytes are the IV that encrypt put in front and the rest is
            // cipher text; fewer than 16 bytes makes IvParameterSpec throw, which the catch below
            // handles.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Throwable cause) {
            // Any failure, such as bad Base64, a different key or broken padding, is logged with
            // the entry name and read as defaultValue instead of being thrown.
            LOG.log(ErrorCode.FAILURE, "get: " + name + ",cause: " + cause.getMessage());
            return defaultValue;
        }
    }

    public PrefsEditor edit() {
        return new PrefsEditor(this, prefs.edit());
    }

    final String encrypt(String value) {
        if (value == null || key == null) {
            return value;
        }
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on every call means the same value is stored as different text
            // each time it is written.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // PKCS5 pads to whole 16-byte blocks: a 5-byte value gives 16 bytes of cipher text, so
            // data is 32 bytes and the Base64 text 44 characters.
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, data, 0, iv.length);
            System.arraycopy(body, 0, data, iv.length, body.length);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception cause) {
            // Unlike getString, a failure here is thrown, so PrefsEditor.putString fails rather
            // than storing the value unencrypted.
            throw new IllegalStateException("failed to encrypt", cause);
        }
    }
}
