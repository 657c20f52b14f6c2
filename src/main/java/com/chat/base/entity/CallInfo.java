package com.chat.base.entity;

/** A call as the call screens hand it on. */
public class CallInfo {
}
