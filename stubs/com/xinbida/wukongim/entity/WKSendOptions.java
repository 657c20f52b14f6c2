// Part of the IM SDK stand-in: options of a message send.
package com.xinbida.wukongim.entity;

public class WKSendOptions {
}
