/*
 * Unchecked exception for a year value out of range; both constructors pass straight to
 * RuntimeException.
 */
package im.actor.sdk.util.persian.calendar.core.exceptions;

public class YearOutOfRangeException extends RuntimeException {
	
	private static final long serialVersionUID = -9154217686200590192L;

	public YearOutOfRangeException() {
		super();
	}

	public YearOutOfRangeException(String detailMessage) {
		super(detailMessage);
	}
}
