package event;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import app.holder.IconTextItem;

/**
 * A registry of handlers keyed by event name: post notifies them, invoke and invokeAll collect their answers.
 * A handler registered with a sub-key replaces the one registered before under the same key and sub-key.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, Map<Object, Function<Object, Object>>> handlers = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(String key, Function<Object, Object> handler) {
        registerKeyed(key, handler, handler);
    }

    public void registerKeyed(String key, Object subKey, Function<Object, Object> handler) {
        Map<Object, Function<Object, Object>> map = handlers.computeIfAbsent(key, k -> new LinkedHashMap<>());
        synchronized (map) {
            map.put(subKey, handler);
        }
    }

    public void addListener(String key, Consumer<Object> listener) {
        register(key, o -> {
            listener.accept(o);
            return null;
        });
    }

    public void post(String key, Object value) {
        invokeAll(key, value);
    }

    /** Asks the handlers under key to take a request (a picker, a search …), as post does. */
    public void subscribe(String key, Object request) {
        post(key, request);
    }

    public void dispatch(String key, Object request) {
        post(key, request);
    }

    /** The first non-null answer of the handlers under key, or null. */
    public Object invoke(String key, Object value) {
        List<Object> answers = invokeAll(key, value);
        return answers.isEmpty() ? null : answers.get(0);
    }

    /** The answers of the handlers under key; null, false and a failure are no answer (a check that does not hold). */
    public List<Object> invokeAll(String key, Object value) {
        List<Object> answers = new ArrayList<>();
        Map<Object, Function<Object, Object>> map = handlers.get(key);
        if (map != null) {
            List<Function<Object, Object>> list;
            synchronized (map) {
                list = new ArrayList<>(map.values());
            }
            for (Function<Object, Object> handler : list) {
                Object answer;
                try {
                    answer = handler.apply(value);
                } catch (RuntimeException e) {
                    // a handler that cannot take the value (one of another event under the same name) gives no answer
                    Log.w("EventBus", "handler of " + key + " failed", e);
                    continue;
                }
                if (answer != null && !Boolean.FALSE.equals(answer)) {
                    answers.add(answer);
                }
            }
        }
        return answers;
    }

    /** The items that the handlers under key answer. */
    public List<IconTextItem> query(String key, Object value) {
        List<IconTextItem> items = new ArrayList<>();
        for (Object answer : invokeAll(key, value)) {
            if (answer instanceof IconTextItem) {
                items.add((IconTextItem) answer);
            }
        }
        return items;
    }
}
