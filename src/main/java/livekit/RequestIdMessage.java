/*
 * A protobuf-lite message with one string field, requestId_ (field number 1), read through
 * getRequestId and written only through the Builder. The Builder comes from newBuilder, which asks
 * the default instance for a builder via the NEW_BUILDER case; each Builder setter copies on write
 * and then calls the private setter on its held instance. dynamicMethod also supplies new
 * instances, the schema, the default instance and a parser that is created once under a lock.
 */
package livekit;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.GeneratedMessageLite;

public final class RequestIdMessage extends
        GeneratedMessageLite<RequestIdMessage, RequestIdMessage.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private RequestIdMessage() {
    }

    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    /**
     * Starts as the empty string, so getRequestId on a fresh or default message returns "" rather
     * than null.
     */
    private String requestId_ = "";

    /**
     * @return The requestId.
     */
    public String getRequestId() {
        return requestId_;
    }

    /**
     * @param value The requestId to set.
     */
    private void setRequestId(
            String value) {
        // Calling getClass on a null value throws NullPointerException, so null is rejected before
        // the field changes.
        value.getClass();

        requestId_ = value;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RequestIdMessage, RequestIdMessage.Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        // Construct using livekit.RequestIdMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * @param value The requestId to set.
         * @return This builder for chaining.
         */
        public Builder setRequestId(
                String value) {
            // copyOnWrite makes the builder work on its own copy first, so a message already
            // returned by build() is not altered by later setter calls.
            copyOnWrite();
            ((RequestIdMessage) instance).setRequestId(value);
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
                return new RequestIdMessage();
            }
            case NEW_BUILDER: {
                return new RequestIdMessage.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The objects array and the info string are passed to newMessageInfo as the field
                // schema; entries are read in the order the info string specifies.
                Object[] objects = new Object[]{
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
                com.google.protobuf.Parser<RequestIdMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (RequestIdMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<RequestIdMessage>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports initialized (1), so no required-field check runs; the SET case
                // below stores nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached only for a MethodToInvoke value none of the cases handle.
        throw new UnsupportedOperationException();
    }

    private static final RequestIdMessage DEFAULT_INSTANCE;

    static {
        RequestIdMessage defaultInstance = new RequestIdMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // DEFAULT_INSTANCE is assigned before registering so that lookups by class reaching
        // GET_DEFAULT_INSTANCE already see it.
        GeneratedMessageLite.registerDefaultInstance(
                RequestIdMessage.class, defaultInstance);
    }

    /**
     * Returns the one shared default instance, whose requestId is "".
     */
    public static RequestIdMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so a parser created inside the synchronized block is safely visible to threads
     * reading it without the lock; null until first requested.
     */
    private static volatile com.google.protobuf.Parser<RequestIdMessage> PARSER;

    public static RequestIdMessage.Builder newBuilder() {
        // createBuilder goes through the NEW_BUILDER case, which returns a
        // RequestIdMessage.Builder, so this cast always succeeds.
        return (RequestIdMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
