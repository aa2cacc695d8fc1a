/*
 * Enumerates ledger entry kinds by byte code 1 to 8; getValue returns the code and getAll the
 * Byte-keyed LOOKUP map.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import java.util.Map;

public enum LedgerType implements ValueNode, NamedItem {
    MARGING((byte)1), // 保证金
    COMMISSION((byte)2), // 手续费
    PL((byte)3), // 盈亏
    TURNOVER((byte)4), // 换手费
    SUBSCRIPTION((byte)5), // 申购费
    ASSET((byte)6), // 资产
    DEPOSIT((byte)7), // 充值
    WITHDRAWAL((byte)8); // 提现
    public final byte code;

    private LedgerType(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // No text resource is defined for these kinds: getText returns 0 and getName returns null,
        // so neither yields a label.
        return 0;
    }

    @Override
    public Map<Byte, LedgerType> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(LedgerType.class);

    @Override
    public Object getValue() {
        return code;
    }
}
