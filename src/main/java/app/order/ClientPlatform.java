/*
 * Enumerates client platforms, each with a byte code, which getValue returns, and a second byte
 * flag; getAll returns the Byte-keyed LOOKUP map.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.types.EnumCache;
import app.types.ValueNode;

import java.util.Map;

/**
 * Client platforms; {@code code} is the value, {@code flag} a second per-platform code.
 */
public enum ClientPlatform implements ValueNode {
    IOS((byte)1, (byte)9),
    ANDROID((byte)2, (byte)8),
    /**
     * The flag is not unique: WINDOWS_X64, MAC_X64 and MAC_ARM64 all carry 10, and IOS and IOS_TF
     * both carry 9, so only code tells platforms apart.
     */
    WINDOWS_X64((byte)3, (byte)10),
    MAC_X64((byte)4, (byte)10),
    MAC_ARM64((byte)5, (byte)10),
    IOS_TF((byte)6, (byte)9),
    ANDROID_H5((byte)7, (byte)14),
    IOS_H5((byte)8, (byte)15);

    public final byte code;
    public final byte flag;
    private ClientPlatform(byte code, byte flag) {
        this.code = code;
        this.flag = flag;
    }

    @Override
    public Object getValue() {
        return code;
    }

    @Override
    public Map<Byte, ClientPlatform> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(ClientPlatform.class);
}
