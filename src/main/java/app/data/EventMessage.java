/*
 * Carries an integer code plus an optional message, extra and data for EventBus posts; each
 * constructor sets only the fields it takes and leaves the rest null.
 */
package app.data;

public class EventMessage {

    private int code;
    private String message;
    private String extra;
    private Object data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * With a String third argument, including a null literal, Java picks this overload over the
     * Object one, so the value lands in extra, not data.
     */
    public EventMessage(int code, String message, String extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public EventMessage(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Takes extra before message, the reverse of the three-string constructor, so argument order
     * matters.
     */
    public EventMessage(int code, String extra, String message, Object data) {
        this.code = code;
        this.extra = extra;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }
}
