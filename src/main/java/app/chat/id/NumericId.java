/*
 * Immutable AccountId that holds one long and has value-based equality and hashing.
 */
package app.chat.id;

import apkmanager.stringen.v1.Hd47efa63;

final class NumericId extends AccountId {
    private final long value;

    NumericId(long value) {
        this.value = value;
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality accepts any AccountId with the same value, not only another NumericId.
        return obj == this || (obj instanceof AccountId && value == ((AccountId) obj).getValue());
    }

    @Override
    public int hashCode() {
        // The high and low 32 bits are folded together and then XORed with 1000003, so value 1
        // hashes to 1000002.
        return (int) (value ^ (value >>> 32)) ^ 1000003;
    }

    @Override
    public String toString() {
        return Hd47efa63._se_v1("").intern() + value + Hd47efa63._se_v1("").intern();
    }
}
