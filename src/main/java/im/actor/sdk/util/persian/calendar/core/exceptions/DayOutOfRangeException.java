/*
 * Unchecked exception for a day value out of range; both constructors pass straight to
 * RuntimeException.
 */
package im.actor.sdk.util.persian.calendar.core.exceptions;

public class DayOutOfRangeException extends RuntimeException {

	private static final long serialVersionUID = -9053871584605015203L;

	public DayOutOfRangeException() {
		super();
	}

	public DayOutOfRangeException(String detailMessage) {
		super(detailMessage);
	}
}
