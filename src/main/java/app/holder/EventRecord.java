/*
 * Pairs a string key with a callback that receives that key and a byte event code.
 */
package app.holder;

public class EventRecord {

    public String key;
    public EventCallback callback;

    public EventRecord(String key,EventCallback callback){
        this.key = key;
        this.callback = callback;
    }

    public interface EventCallback {
        void onEvent(String key, byte event);
    }

}
