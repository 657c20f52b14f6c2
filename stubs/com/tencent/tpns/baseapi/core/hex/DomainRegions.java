// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.core.hex;

import java.util.Locale;

/** The push service's data regions beside the default one. */
public final class DomainRegions {
    private DomainRegions() {
    }

    public enum Region {
        SECOND, THIRD;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        /** The part of an access URL's host that names this region. */
        public String getUrlKeyword() {
            return "." + getName() + ".";
        }
    }
}
