package ads;

/**
 * Error of an ad load or show: a code (e.g. 111 loading, 112 loaded, 113 playing, 114 not ready,
 * 101 unknown, or the network's own code) and a message.
 */
public class AdError2 {
    public final int code;
    public final String message;

    /**
     * Any int is accepted as the code; the message is kept as given.
     */
    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
