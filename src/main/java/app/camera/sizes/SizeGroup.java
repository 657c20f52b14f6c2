/*
 * Holds a snapshot of a list of entries plus a count; the list alone drives equality, hashing and
 * the text form, while the count is only carried along.
 */
package app.camera.sizes;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.ArrayList;
import java.util.List;

/**
 * A copied list of entries together with a count.
 */
final class SizeGroup {
    private final List sizes;
    private final int count;

    SizeGroup(List sizes, int count) {
        // Copied so that later changes to the caller's list do not alter this group.
        this.sizes = new ArrayList(sizes);
        this.count = count;
    }

    List getSizes() {
        return sizes;
    }

    int getCount() {
        return count;
    }

    boolean sameSizesAs(List other) {
        return sizes.equals(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SizeGroup)) {
            return false;
        }

        // Count is ignored, so two groups with equal lists but different counts are equal.
        return sizes.equals(((SizeGroup) obj).sizes);
    }

    @Override
    public int hashCode() {
        return sizes.hashCode();
    }

    @Override
    public String toString() {
        return Hd47efa63._se_v1("").intern() +
                sizes +
                Hd47efa63._se_v1("").intern();
    }
}
