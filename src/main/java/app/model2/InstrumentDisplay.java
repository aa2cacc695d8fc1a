/*
 * Holds one display record of ids, a display order and a version, all primitives, so the copy from
 * create, which copySelf returns, is fully independent.
 */
package app.model2;

import java.io.Serializable;

import app.task2.DeepCopyable;
import app.system.ComponentFactory;
import k0.thread.StringUtils;
import app.types.Counted;

public class InstrumentDisplay extends DeepCopyable implements Counted,Serializable{
	private int id;
	private byte itId;
	private int groupId;
	private int version;
	private short instrumentId;
	private short displayOrder;

	/**
	 * size reports the version, not a count of elements.
	 */
	@Override
	public final int size() {
		return version;
	}

	@Override
	public final InstrumentDisplay create() {
		// All six fields are copied; a new field must be added here for copySelf to carry it.
		InstrumentDisplay instance=new InstrumentDisplay();
		instance.id=id;
		instance.itId=itId;
		instance.groupId=groupId;
		instance.version=version;
		instance.instrumentId=instrumentId;
		instance.displayOrder=displayOrder;
		return instance;
	}

	public final int getId() {
		return id;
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
