package sql.render;

/** Builds a message from a prefix and appended parts. */
public final class MessageBuilder {
    private final StringBuilder text;

    private MessageBuilder(String prefix) {
        // A null prefix throws NullPointerException here.
        text = new StringBuilder(prefix);
    }

    public static MessageBuilder of(String prefix) {
        return new MessageBuilder(prefix);
    }

    /**
     * Each of these five other names for of starts a new builder.
     */
    public static MessageBuilder start(String prefix) { return of(prefix); }
    public static MessageBuilder begin(String prefix) { return of(prefix); }
    public static MessageBuilder builder(String prefix) { return of(prefix); }
    public static MessageBuilder newBuilder(String prefix) { return of(prefix); }
    public static MessageBuilder prefix(String prefix) { return of(prefix); }

    public MessageBuilder append(Object part) {
        // A null part is appended as "null".
        text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
