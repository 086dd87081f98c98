/*
 * Base for data entities, giving each subclass a reflection-based toString.
 */
package it.tim.creditCardNfcReader.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Abstract base class for data entities.
 */
public abstract class AbstractData implements Serializable {
	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = -456811026151402726L;
	
	@Override
	public String toString() {
		// Lists every field of the runtime class and its superclasses, skipping static and
		// transient ones.
		return ReflectionToStringBuilder.toString(this);
	}

}
