// Part of the IM SDK stand-in: a listener of the connection's state.
package com.xinbida.wukongim.interfaces;

public interface IConnectionStatus {
    void onStatus(int status, String reason);
}
