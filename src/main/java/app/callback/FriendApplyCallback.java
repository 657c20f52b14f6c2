package app.callback;

/** The answer of a friend request (apply, accept, reject, delete, sync): the status code and the message. */
public interface FriendApplyCallback {
    void onComplete(int code, String msg);
}
