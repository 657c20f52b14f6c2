// Stand-in for the push SDK's review annotation (not served by any registry): only the members the app uses.
package com.jg;

/** The review checks a class can pass. */
public enum EType {
    RECEIVERCHECK, INTENTCHECK, INTENTSCHEMECHECK
}
