// Part of the IM SDK stand-in: a listener of new messages.
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKMsg;

import java.util.List;

public interface INewMsgListener {
    void newMsg(List<WKMsg> msgs);
}
