/*
 * Checked exception that carries an integer code next to its message and cause. Constructors
 * taking a cause but no code copy the cause's code when the cause is itself an IMException, and
 * otherwise use 0.
 */
package com.obvovik.im.datamodel.exception;

public class IMException extends Exception {
    public final int code;

    /**
     * An IMException yields its own code; any other throwable, and null (instanceof is false for
     * null), yields 0.
     */
    public static int getIMExceptionCode(Throwable e) {
        return e instanceof IMException ? ((IMException) e).code : 0;
    }

    public IMException() {
        this.code = 0;
    }

    public IMException(int code) {
        this.code = code;
    }

    public IMException(String message) {
        super(message);
        this.code = 0;
    }

    public IMException(String message, int code) {
        super(message);
        this.code = code;
    }

    public IMException(String message, Throwable cause) {
        super(message, cause);
        this.code = getIMExceptionCode(cause);
    }

    public IMException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public IMException(Throwable cause) {
        super(cause);
        this.code = getIMExceptionCode(cause);
    }

    public IMException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    @Override
    public String toString() {
        // Wraps the default Throwable text, so message "x" with code 5 gives
        // "{com.obvovik.im.datamodel.exception.IMException: x, code: 5}".
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append(super.toString());
        sb.append(", code: ");
        sb.append(this.code);
        sb.append('}');
        return sb.toString();
    }
}
