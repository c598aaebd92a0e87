/*
 * Unchecked exception for a month value out of range; both constructors pass straight to
 * RuntimeException.
 */
package im.actor.sdk.util.persian.calendar.core.exceptions;

public class MonthOutOfRangeException extends RuntimeException {

	private static final long serialVersionUID = 1871328381608677472L;

	public MonthOutOfRangeException() {
		super();
	}

	public MonthOutOfRangeException(String detailMessage) {
		super(detailMessage);
	}
}
