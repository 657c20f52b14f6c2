/*
 * A protobuf-lite message with three fields: an int code_ (1) and two strings, message_ (2) and
 * data_ (3). Callers read them through the public getters and set them only by chaining Builder
 * setters from newBuilder; each Builder setter copies on write and then forwards to the matching
 * private setter on its held instance. dynamicMethod gives the protobuf runtime new instances,
 * builders, the field schema, the shared default instance and a parser built once and reused.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;

public final class StatusMessage extends
        GeneratedMessageLite<StatusMessage, StatusMessage.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private StatusMessage() {
        // Both strings start as "" so their getters never return null; code_ keeps the int default
        // of 0.
        message_ = "";
        data_ = "";
    }

    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Any int value is accepted, negatives included, with no range check.
     */
    private int code_;

    /**
     * @return The code.
     */
    public int getCode() {
        return code_;
    }

    /**
     * @param value The code to set.
     */
    private void setCode(int value) {

        // No null check is needed here because the value is a primitive int.
        code_ = value;
    }

    public static final int MESSAGE_FIELD_NUMBER = 2;
    private String message_;

    /**
     * @return The message.
     */
    public String getMessage() {
        return message_;
    }

    /**
     * @param value The message to set.
     */
    private void setMessage(
            String value) {
        // getClass throws NullPointerException on null, so a null message is rejected and message_
        // keeps its old value.
        value.getClass();

        message_ = value;
    }

    public static final int DATA_FIELD_NUMBER = 3;
    private String data_;

    /**
     * @return The data.
     */
    public String getData() {
        return data_;
    }

    /**
     * @param value The data to set.
     */
    private void setData(
            String value) {
        // Same null guard as setMessage: a null argument throws and data_ stays unchanged.
        value.getClass();

        data_ = value;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StatusMessage, StatusMessage.Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        // Construct using livekit.StatusMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * @param value The code to set.
         * @return This builder for chaining.
         */
        public Builder setCode(int value) {
            // copyOnWrite runs before the change so messages built earlier stay untouched; for
            // example newBuilder().setCode(404).build() gives getCode() 404 while getMessage() and
            // getData() stay "".
            copyOnWrite();
            ((StatusMessage) instance).setCode(value);
            return this;
        }

        /**
         * @param value The message to set.
         * @return This builder for chaining.
         */
        public Builder setMessage(
                String value) {
            // Each setter returns this so calls can be chained, such as
            // setCode(1).setMessage(m).setData(d).
            copyOnWrite();
            ((StatusMessage) instance).setMessage(value);
            return this;
        }

        /**
         * @param value The data to set.
         * @return This builder for chaining.
         */
        public Builder setData(
                String value) {
            copyOnWrite();
            ((StatusMessage) instance).setData(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StatusMessage();
            }
            case NEW_BUILDER: {
                return new StatusMessage.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Three interned entries, one per field in this message, go with the info string
                // into newMessageInfo; the runtime reads them in the order the info string lays
                // out.
                Object[] objects = new Object[]{
                        StringDecoder._se_v1("")
                                .intern(),
                        StringDecoder._se_v1("")
                                .intern(),
                        StringDecoder._se_v1("")
                                .intern(),
                };
                String info = StringDecoder._se_v1("")
                        .intern();
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily creates the shared parser (double-checked locking)
                com.google.protobuf.Parser<StatusMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (StatusMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<StatusMessage>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Always reports initialized (1), so no field check runs and the SET case below stores
            // nothing.
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached only for a MethodToInvoke value the switch does not handle.
        throw new UnsupportedOperationException();
    }

    private static final StatusMessage DEFAULT_INSTANCE;

    static {
        StatusMessage defaultInstance = new StatusMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // The instance is assigned to DEFAULT_INSTANCE before registration, so lookups by class
        // that reach GET_DEFAULT_INSTANCE already get it.
        GeneratedMessageLite.registerDefaultInstance(
                StatusMessage.class, defaultInstance);
    }

    public static StatusMessage getDefaultInstance() {
        // The shared default has code 0, message "" and data "".
        return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER call; volatile makes the parser built under the lock safely
     * visible to later unlocked reads.
     */
    private static volatile com.google.protobuf.Parser<StatusMessage> PARSER;

    public static StatusMessage.Builder newBuilder() {
        // createBuilder reaches the NEW_BUILDER case, which returns a StatusMessage.Builder, so
        // the cast cannot fail.
        return (StatusMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
