/*
 * Maps four status names to integer codes 0 to 3 and back; both methods return null for null or
 * unmatched input.
 */
package app.convert2;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class StatusMapper {

	/**
	 * Matching is exact and case-sensitive, and the first equal constant wins.
	 */
	public static Integer toCode(String name) {
		if (name != null) {
			if (name.equals(Hd47efa63._se_v1("").intern())) return 3;
			if (name.equals(Hd47efa63._se_v1("").intern())) return 2;
			if (name.equals(Hd47efa63._se_v1("").intern())) return 1;
			if (name.equals(Hd47efa63._se_v1("").intern())) return 0;
		}
		return null;
	}

	public static String toLabel(Integer code) {
		if (code != null) {
			switch (code) {
				case 0: return Hd47efa63._se_v1("").intern();
				case 1: return Hd47efa63._se_v1("").intern();
				case 2: return Hd47efa63._se_v1("").intern();
				case 3: return Hd47efa63._se_v1("").intern();
			}
		}
		return null;
	}
}
