/*
 * Immutable value pairing a format key with a fallback key and a size spec, any of which may be
 * null; all three fields take part in equality and hashing, and hasNoFallback tells whether the
 * fallback key is absent.
 */
package app.camera.sizes;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.Objects;

import sizing.ConfigKey;
import sizing.SizeSpec;

/**
 * Pairs a format key with an optional fallback key and size spec.
 */
final class SizeKey {
    private final ConfigKey formatKey;
    private final ConfigKey fallbackKey;
    private final SizeSpec sizeSpec;

    SizeKey(ConfigKey formatKey, ConfigKey fallbackKey, SizeSpec sizeSpec) {
        this.formatKey = formatKey;
        this.fallbackKey = fallbackKey;
        this.sizeSpec = sizeSpec;
    }

    SizeSpec getSizeSpec() {
        return sizeSpec;
    }

    ConfigKey getFormatKey() {
        return formatKey;
    }

    ConfigKey getFallbackKey() {
        return fallbackKey;
    }

    boolean hasNoFallback() {
        return fallbackKey == null;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SizeKey)) {
            return false;
        }
        SizeKey other = (SizeKey) object;
        // Objects.equals treats two null fields as equal, so keys that lack the same parts still
        // match.
        return Objects.equals(this.formatKey, other.formatKey) &&
                Objects.equals(this.fallbackKey, other.fallbackKey) &&
                Objects.equals(this.sizeSpec, other.sizeSpec);
    }

    @Override
    public int hashCode() {
        int formatKeyHash = Objects.hashCode(formatKey);
        int fallbackKeyHash = Objects.hashCode(fallbackKey);
        int sizeSpecHash = Objects.hashCode(sizeSpec);

        // XOR of the three field hashes, with null fields adding 0; swapping the format and
        // fallback keys gives the same hash, while equals still tells such keys apart.
        return formatKeyHash ^ fallbackKeyHash ^ sizeSpecHash;
    }

    @Override
    public String toString() {
        // Prints both keys but only the count of the size spec, with fixed text in its place when
        // the spec is null.
        return Hd47efa63._se_v1("").intern() +
                formatKey +
                Hd47efa63._se_v1("").intern() +
                fallbackKey +
                Hd47efa63._se_v1("").intern() +
                (sizeSpec == null ? Hd47efa63._se_v1("").intern() : sizeSpec.getCount()) +
                Hd47efa63._se_v1("").intern();
    }
}
