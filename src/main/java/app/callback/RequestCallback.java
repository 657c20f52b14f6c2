package app.callback;

/**
 * Answer of a backend request. Callers override the failure under one of three names:
 * onFailure is what the request calls, and by default it hands on to onFail, which hands on to onError.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    default void onFailure(int code, String msg) {
        onFail(code, msg);
    }

    default void onFail(int code, String msg) {
        onError(code, msg);
    }

    default void onError(int code, String msg) {
    }
}
