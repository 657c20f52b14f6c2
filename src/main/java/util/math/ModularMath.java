/*
 * Static wrap helpers for int and long: given a start, an end and a nonzero step, they return the
 * value closest to end, without passing it, that is congruent to start modulo the step; a zero
 * step throws.
 */
package util.math;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class ModularMath {
	
	private static final int floorModInt(int v, int m) {
		int modulo = v % m;
		// Java's % keeps the sign of the dividend, so a negative remainder is shifted up by m: -7
		// % 3 is -1, which gives 2.
		return (modulo >= 0) ? modulo : (modulo + m);
	}
	
	private static final long floorModLong(long v, long m) {
		long modulo = v % m;
		return (modulo >= 0L) ? modulo : (modulo + m);
	}
	
	private static final int modDistanceInt(int x, int y, int m) {
		// Both operands are reduced first, so their difference lies strictly between -m and m and
		// cannot overflow.
		return floorModInt(floorModInt(x, m) - floorModInt(y, m), m);
	}
	
	private static final long modDistanceLong(long x, long y, long m) {
		return floorModLong(floorModLong(x, m) - floorModLong(y, m), m);
	}
	
	public static final int wrapInt(int start, int end, int position) {
		if(position > 0) {
			// Example: start 2, end 10, step 3 gives 10 - floorMod(1 - 2, 3) = 10 - 2 = 8, the
			// largest value up to 10 that is congruent to 2 mod 3.
			if(start < end)
				return end - modDistanceInt(end, start, position);
		} else {
			if(position >= 0)
				throw new IllegalArgumentException(Hd47efa63._se_v1("").intern());
			if(start > end)
				return end + modDistanceInt(start, end, -position);
		}
		
		// Positive steps with start at or after end, and negative steps with start at or before
		// end, return end as is.
		return end;
	}
	
	public static final long wrapLong(long start, long end, long position) {
		if(position > 0L) {
			if(start < end)
				return end - modDistanceLong(end, start, position);
		} else {
			if(position >= 0L)
				throw new IllegalArgumentException(Hd47efa63._se_v1("").intern());
			if(start > end)
				return end + modDistanceLong(start, end, -position);
		}
		
		return end;
	}
}
