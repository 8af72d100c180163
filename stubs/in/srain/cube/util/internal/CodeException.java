// Stand-in for cube's CodeException (a later cube than the served 1.0.44): an Exception that carries a code.
package in.srain.cube.util.internal;

public class CodeException extends Exception {

    public final int code;

    public CodeException(String message, int code) {
        super(message);
        this.code = code;
    }
}
