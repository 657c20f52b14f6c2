package com.chat.uikit.asr

/**
 * In-memory LRU cache (keyed by clientMsgNo) of voice message transcripts, plus
 * in-flight and failed markers. Lost on app restart.
 */
object AsrTranscriptCache {

    private const val MAX_ENTRIES = 200

    private class Entry(val text: String, var expanded: Boolean)

    // Access-ordered so a re-used (tapped/looked-up) entry moves to the
    // tail; the head is then always the least-recently-used one.
    private val results: LinkedHashMap<String, Entry> =
        LinkedHashMap(128, 0.75f, true)
    private val inFlight = HashSet<String>()
    private val failed = HashSet<String>()

    @Synchronized
    fun get(clientMsgNo: String): String? {
        return results[clientMsgNo]?.text
    }

    /** Whether this clientMsgNo is currently expanded — defaults to true when nothing is cached for it. */
    @Synchronized
    fun isExpanded(clientMsgNo: String): Boolean {
        return results[clientMsgNo]?.expanded ?: true
    }

    @Synchronized
    fun setExpanded(clientMsgNo: String, expanded: Boolean) {
        results[clientMsgNo]?.expanded = expanded
    }

    @Synchronized
    fun put(clientMsgNo: String, text: String) {
        results[clientMsgNo] = Entry(text, true)
        failed.remove(clientMsgNo)
        while (results.size > MAX_ENTRIES) {
            val it = results.keys.iterator()
            it.next()
            it.remove()
        }
    }

    @Synchronized
    fun isInFlight(clientMsgNo: String): Boolean {
        return inFlight.contains(clientMsgNo)
    }

    @Synchronized
    fun markInFlight(clientMsgNo: String) {
        inFlight.add(clientMsgNo)
        failed.remove(clientMsgNo)
    }

    @Synchronized
    fun clearInFlight(clientMsgNo: String) {
        inFlight.remove(clientMsgNo)
    }

    @Synchronized
    fun isFailed(clientMsgNo: String): Boolean {
        return failed.contains(clientMsgNo)
    }

    @Synchronized
    fun markFailed(clientMsgNo: String) {
        failed.add(clientMsgNo)
    }

    @Synchronized
    fun clearFailed(clientMsgNo: String) {
        failed.remove(clientMsgNo)
    }
}
