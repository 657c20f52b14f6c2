/*
 * Converts between datatransport Priority values and small integer codes in both directions, for
 * example to store a priority as a number and read it back. A HashMap gives each priority its
 * code, and the static block builds the reverse SparseArray from that map so the two tables agree.
 * Any value missing from the tables throws.
 */
package app.priority;

import android.util.SparseArray;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Iterator;

public abstract class PriorityMapping {

    /**
     * Reverse table, filled only from codeByPriority in the static block below.
     */
    private static SparseArray priorityByCode = new SparseArray();
    private static HashMap codeByPriority = new HashMap();

    static {
        // Only these three priorities get codes (0, 1, 2); codeOf throws for any other Priority.
        PriorityMapping.codeByPriority.put(Priority.DEFAULT, 0);
        PriorityMapping.codeByPriority.put(Priority.VERY_LOW, 1);
        PriorityMapping.codeByPriority.put(Priority.HIGHEST, 2);
        Iterator iterator = PriorityMapping.codeByPriority.keySet().iterator();

        while (iterator.hasNext()) {
            Priority priority = (Priority) iterator.next();

            // Keys arrive in hash order, not ascending, and SparseArray.append falls back to an
            // ordinary sorted insert when a key is not larger than the last one.
            PriorityMapping.priorityByCode.append(((Integer) PriorityMapping.codeByPriority.get(priority)).intValue(), priority);
        }

    }

    public static int codeOf(Priority priority) {
        Integer integer = (Integer) PriorityMapping.codeByPriority.get(priority);

        // A priority with no entry, including a null argument, lands here, since the map holds no
        // null key.
        if (integer == null) {
            throw new IllegalStateException(Hd47efa63._se_v1("").intern() + priority);
        } else {
            return integer.intValue();
        }
    }

    public static Priority priorityOf(int priorityCode) {
        Priority priority = (Priority) PriorityMapping.priorityByCode.get(priorityCode);

        // For example, priorityOf(2) returns HIGHEST, while priorityOf(3) finds no entry and
        // throws.
        if (priority == null) {
            throw new IllegalArgumentException(Hd47efa63._se_v1("").intern() + priorityCode);
        } else {
            return priority;
        }
    }
}
