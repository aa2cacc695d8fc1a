/*
 * Holds a list of time slots with a date string and a timestamp. create and copySelf build the
 * same copy, giving it a new ArrayList with the same Long values, so changing the copy's list
 * leaves the original's untouched.
 */
package app.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.task2.DeepCopyable;
import app.system.ComponentFactory;
import k0.thread.StringUtils;

public class InstrumentSchedule extends DeepCopyable implements Serializable{
	private List<Long> slots;
	private String instrumentDate;
	private long currentTimeMillis;

	@Override
	public final Object create(){
		InstrumentSchedule instance=new InstrumentSchedule();
		// new ArrayList<>(null) throws NullPointerException, so copying requires slots to be set.
		instance.slots=new ArrayList<>(slots);
		instance.instrumentDate=instrumentDate;
		instance.currentTimeMillis=currentTimeMillis;
		return instance;
	}

	public final String getInstrumentDate() {
		return instrumentDate;
	}

	/**
	 * The live list is returned, so callers that modify it change this object.
	 */
	public final List<Long> getSlots() {
		return slots;
	}

	@Override
	public final String toString(){
		int mode=StringUtils.ZERO;
		return ComponentFactory.concatThreeStrings(getClass().getSimpleName(),"[","]");
	}

	@Override
	public final DeepCopyable copySelf(){
		// This repeats create's copy instead of calling it, so a new field must be added in both
		// places.
		InstrumentSchedule instance=new InstrumentSchedule();
		instance.slots=new ArrayList<>(slots);
		instance.instrumentDate=instrumentDate;
		instance.currentTimeMillis=currentTimeMillis;
		return instance;
	}
}
