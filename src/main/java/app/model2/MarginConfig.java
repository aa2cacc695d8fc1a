/*
 * Holds margin settings for one instrument: a minimum margin, long and short amounts and ratios,
 * and a margin type, plus an id and a version. size reports the version through Counted. create,
 * which copySelf returns, copies every field into a new instance while sharing the BigDecimal and
 * SplitMode references.
 */
package app.model2;

import java.io.Serializable;
import java.math.BigDecimal;

import app.task2.DeepCopyable;
import app.order.SplitMode;
import app.system.ComponentFactory;
import k0.thread.StringUtils;
import app.types.Counted;

public class MarginConfig extends DeepCopyable implements Counted,Serializable{
	private int id;
	private int version;
	private BigDecimal minMargin;
	private SplitMode marginType;
	private BigDecimal longMargin;
	private BigDecimal shortMargin;
	private short instrumentId;
	private BigDecimal longMarginRatio;
	private BigDecimal shortMarginRatio;

	@Override
	public final int size() {
		return version;
	}

	@Override
	public final MarginConfig create() {
		// All nine fields are copied; id and version have no getters, so this copy is the only way
		// they leave the object.
		MarginConfig instance=new MarginConfig();
		instance.id=id;
		instance.version=version;
		instance.minMargin=minMargin;
		instance.marginType=marginType;
		instance.longMargin=longMargin;
		instance.shortMargin=shortMargin;
		instance.instrumentId=instrumentId;
		instance.longMarginRatio=longMarginRatio;
		instance.shortMarginRatio=shortMarginRatio;
		return instance;
	}

	public final short getInstrumentId() {
		return instrumentId;
	}

	public final BigDecimal getLongMargin() {
		return longMargin;
	}

	public final BigDecimal getLongMarginRatio() {
		return longMarginRatio;
	}

	public final SplitMode getMarginType() {
		return marginType;
	}

	public final BigDecimal getMinMargin() {
		return minMargin;
	}

	public final BigDecimal getShortMargin() {
		return shortMargin;
	}

	public final BigDecimal getShortMarginRatio() {
		return shortMarginRatio;
	}

	@Override
	public final String toString(){
		int mode=StringUtils.ZERO;
		return ComponentFactory.concatThreeStrings(getClass().getSimpleName(),"[","]");
	}

	@Override
	public final DeepCopyable copySelf(){
		return create();
	}
}
