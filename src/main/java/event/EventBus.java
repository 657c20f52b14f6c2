package event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

/** A registry of handlers keyed by event name: post notifies them, invoke and invokeAll collect answers. */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, List<Function<Object, Object>>> handlers = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(String key, Function<Object, Object> handler) {
        handlers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(handler);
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

    /** The first non-null answer of the handlers under key, or null. */
    public Object invoke(String key, Object value) {
        List<Object> answers = invokeAll(key, value);
        return answers.isEmpty() ? null : answers.get(0);
    }

    public List<Object> invokeAll(String key, Object value) {
        List<Object> answers = new ArrayList<>();
        List<Function<Object, Object>> list = handlers.get(key);
        if (list != null) {
            for (Function<Object, Object> handler : list) {
                Object answer = handler.apply(value);
                if (answer != null) {
                    answers.add(answer);
                }
            }
        }
        return answers;
    }
}
