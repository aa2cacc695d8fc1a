package json.adapters;

import java.lang.reflect.Type;

import app.types.EnumCache;
import app.types.ValueNode;
import k0.le.n;
import k0.le.o;
import k0.le.s;

/** @noinspection rawtypes*/
public class ByteEnumTypeAdapter<T extends Enum<T> & ValueNode<?>> implements n<T> {

    @Override
    public final Object a(o reader, Type type) {
        try {
            Class enumType = (Class) type;
            s token = reader.b();
            // Numeric tokens use their byte value, and other tokens are parsed as text. For
            // example, "3" gives 3, while text outside -128..127 throws.
            byte key = token.a instanceof Number ? token.h().byteValue() : Byte.parseByte(token.d());

            Enum[] enums = (Enum[]) EnumCache.getEnumConstantsCached(enumType);
            // An enum with no constants gives null instead of failing.
            if ((enums == null) || (enums.length == 0)) return null;

            // The first constant is used only to reach getAll(), which is looked up by the parsed
            // byte.
            ValueNode node = (ValueNode) enums[0];
            return (Enum) node.getAll().get(key);
        } catch (Throwable e) {
            Class enumType = (Class) type;
            return EnumCache.findByName(reader.d(), enumType);
        }
    }

}
