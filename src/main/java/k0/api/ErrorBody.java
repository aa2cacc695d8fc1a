/*
 * Response envelope read from JSON with a data payload and a message, used for both error and
 * success bodies; toString shows only the class name.
 */
package k0.api;

import java.io.Serializable;

import app.system.ComponentFactory;
import k0.thread.StringUtils;

public class ErrorBody<T> implements Serializable {

	private T data;
	private String message;

	public final T getData() {
		return data;
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public final String toString() {
		int zero = StringUtils.ZERO;
		return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
	}

}
