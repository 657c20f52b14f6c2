// Stand-in for the IM SDK that the app imports (an in-process replacement, not the real SDK):
// only the members that the app calls, keeping its state in memory.
package com.xinbida.wukongim;

import com.xinbida.wukongim.manager.CMDManager;

public final class WKIM {
    private static final WKIM INSTANCE = new WKIM();
    private final CMDManager cmdManager = new CMDManager();

    private WKIM() {
    }

    public static WKIM getInstance() {
        return INSTANCE;
    }

    public CMDManager getCmdManager() {
        return cmdManager;
    }
}
