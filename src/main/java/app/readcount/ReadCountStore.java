package app.readcount;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The read counts of messages, by message id, as the backend last gave them. */
public class ReadCountStore {
    private static final ReadCountStore INSTANCE = new ReadCountStore();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public static ReadCountStore getInstance() {
        return INSTANCE;
    }

    /** Keeps these counts. */
    public void saveReadCounts(Map<String, Integer> readCounts) {
        counts.putAll(readCounts);
    }

    /** Raises the kept counts to these where they are higher. */
    public void updateReadCounts(Map<String, Integer> readCounts) {
        readCounts.forEach((messageId, count) -> counts.merge(messageId, count, Math::max));
    }

    public int getReadCount(String messageId) {
        return counts.getOrDefault(messageId, 0);
    }
}
