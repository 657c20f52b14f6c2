package app.holder;

/** What a message action calls back. */
public interface MessageCallback {
}
