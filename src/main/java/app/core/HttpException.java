/*
 * The three constructors differ only in how the message is built: plain, joined to a body, or with
 * a chained cause.
 */
package app.core;

/**
 * A failed request with its HTTP code; codes 700 to 702 mark client-side failures.
 */
public final class HttpException extends Exception {
    public final int code;

    public HttpException(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * body is the server's error text, kept in the message.
     */
    public HttpException(String message, String body, int code) {
        // For example, ("Upload failed", "quota", 429) yields the message "Upload failed: quota"
        // with code 429.
        super(message + ": " + body);
        this.code = code;
    }

    public HttpException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
