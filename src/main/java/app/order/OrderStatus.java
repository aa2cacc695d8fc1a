/*
 * Lists the order lifecycle states. Each state carries a byte code and resource ids for its text
 * and color. BY_CODE, built by EnumCache.newEnumMap, maps codes back to states and is what getAll
 * returns. getDisplayText refines the text of PLACED and CANCELLED using the fill status and
 * otherwise falls back to getText. getColor gives FAILED one color and every other state another;
 * getName returns null.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import com.aysonsoftware.trader.ats.R;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum OrderStatus implements ValueNode, NamedItem {
	PLACING((byte) 2),
	ACCEPTED((byte) 3),
	PLACED((byte) 4),
	FAILED((byte) 5),
	CANCELLING((byte) 6),
	CANCELLED((byte) 8),
	MODIFYING((byte) 10),
	EXPIRED((byte) 12),
	EXECUTED((byte) 14),
	TRIGGERING((byte) 22),;

	public static final ByteHashMap<OrderStatus> BY_CODE = EnumCache.newEnumMap(OrderStatus.class);
	/**
	 * The codes are not consecutive (2, 3, 4, 5, 6, 8, 10, 12, 14, 22), so ordinal() cannot stand
	 * in for them; decode them through BY_CODE.
	 */
	public final byte code;

	OrderStatus(byte code) {
		this.code = code;
	}

	@Override
	public Object getValue() {
		// The value is the byte code, boxed, not the constant itself.
		return code;
	}

	public int getColor() {
		return this == FAILED ? R.color.e4 : R.color.f6;
	}

	@Override
	public Map<Byte, OrderStatus> getAll() {
		return BY_CODE;
	}

	@Override
	public String getName() {
		return null;
	}

	public int getDisplayText(final FillStatus fillStatus) {
		// For example, PLACED with FillStatus.PARTIAL gives R.string.lj, while CANCELLED with NONE
		// falls through to getText and gives R.string.la.
		if (this == PLACED && (fillStatus == FillStatus.NONE)) return R.string.li;
		if (this == PLACED && (fillStatus == FillStatus.PARTIAL)) return R.string.lj;
		if (this == CANCELLED && (fillStatus == FillStatus.PARTIAL)) return R.string.lb;
		return getText();
	}

	@Override
	public int getText() {

		return switch (this) {
			case PLACING -> R.string.lk;
			case ACCEPTED -> R.string.l_;
			case PLACED -> R.string.lh;
			case FAILED -> R.string.lf;
			case CANCELLING -> R.string.lc;
			case CANCELLED -> R.string.la;
			case MODIFYING -> R.string.lg;
			case EXPIRED -> R.string.le;
			case EXECUTED -> R.string.ld;
			case TRIGGERING -> R.string.ll;

			// Every current constant has its own case, so default is reached only by a constant
			// added without one.
			default -> R.string.du;
		};

	}


}
