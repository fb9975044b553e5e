// Stand-in for com.google.zxing.WriterException (final) under an invented name: the QR encoder's
// failure.
package encoding;

public class CodeException extends Exception {
    public CodeException(Throwable cause) {
        super(cause);
    }
}
