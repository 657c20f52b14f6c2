/*
 * Wraps a push message's key/value map and exposes typed reads over it. The message id goes into a
 * private field, the map goes into the inherited handler field, and the push type and extra info
 * go to the BaseMessage constructor. Every getter looks its key up in handler and falls back to a
 * default when the entry is missing or mapped to null: 0 for ints, an empty string for strings,
 * and 1 for getInt13. The named getters build their key by passing a literal through
 * Hd47efa63._se_v1 and interning the result, while getStringAt looks up a boxed Integer instead.
 */
package com.tencent.android.tpush.inappmessage.model;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.Map;

public class MessageData extends BaseMessage {

    /**
     * Holds the msgId given to the constructor; being final, it is set exactly once.
     */
    private final String finishRequested;

    /**
     * Delegates with a null expandInfo, so BaseMessage receives the push type and null.
     */
    public MessageData(String msgId, Map<Object, Object> pushDataMap, String pushType) {
        this(msgId, pushDataMap, pushType, null);
    }

    public MessageData(String msgId, Map<Object, Object> pushDataMap, String pushType, String expandInfo) {
        super(pushType, expandInfo);
        this.finishRequested = msgId;
        // The caller's map is stored by reference with no copy made here, so later changes to it
        // show through every getter.
        this.handler = pushDataMap;
    }

    public int getInt1() {
        // The key is computed again on every call rather than cached; intern() hands back the
        // canonical String instance for it.
        String key = Hd47efa63._se_v1("")
                .intern();
        // Looks the key up twice. A stored value must be an Integer, because the (int) cast on an
        // Object unboxes through Integer and throws ClassCastException for any other type. For
        // example, Integer 5 returns 5, a Long 5 throws, and a missing key returns 0.
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt2() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt3() {
        String key = Hd47efa63._se_v1("").intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString1() {
        String key = Hd47efa63._se_v1("").intern();
        // A missing key or a key mapped to null yields an empty string; a present value must be a
        // String or the cast throws ClassCastException.
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString2() {
        String key = Hd47efa63._se_v1("").intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt4() {
        String key = Hd47efa63._se_v1("").intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt5() {
        String key = Hd47efa63._se_v1("").intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString3() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString4() {
        String key = Hd47efa63._se_v1("").intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt6() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt7() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt8() {
        String key = Hd47efa63._se_v1("").intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getStringAt(int index) {
        // The index is autoboxed to an Integer key, so getStringAt(3) finds an entry stored under
        // Integer 3 but not one stored under the String "3". An absent entry gives an empty
        // string.
        return (String) (handler.get(index) != null ? handler.get(index) : "");
    }

    public int getInt9() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString5() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString6() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString7() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt10() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString8() {
        String key = Hd47efa63._se_v1("").intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt11() {
        String key = Hd47efa63._se_v1("").intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt12() {
        String key = Hd47efa63._se_v1("").intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    // Defaults to 1 when the entry is missing.
    public int getInt13() {
        String key = Hd47efa63._se_v1("").intern();
        // An explicit null value counts as missing here too, so it also reads as 1.
        return handler.get(key) != null ? (int) handler.get(key) : 1;
    }

    public int getInt14() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString9() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString10() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString11() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt15() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString12() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt16() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt17() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt18() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString13() {
        String key = Hd47efa63._se_v1("")
                .intern();
        // A value of another type, such as an Integer stored under this key, throws
        // ClassCastException instead of falling back to the empty string.
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString14() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public String getString15() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt19() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public String getString16() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return (String) (handler.get(key) != null ? handler.get(key) : "");
    }

    public int getInt20() {
        String key = Hd47efa63._se_v1("")
                .intern();
        // Returns the stored Integer unchanged, including zero or negatives; because absence also
        // maps to 0, a stored 0 and a missing entry cannot be told apart from the result.
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

    public int getInt21() {
        String key = Hd47efa63._se_v1("")
                .intern();
        return handler.get(key) != null ? (int) handler.get(key) : 0;
    }

}
