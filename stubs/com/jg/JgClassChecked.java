// Stand-in for the push SDK's review annotation (not served by any registry): only the members the app uses.
package com.jg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class as reviewed: who wrote and checked it, when, and which checks it passed. */
@Retention(RetentionPolicy.SOURCE)
public @interface JgClassChecked {
    int author();

    int reviewer();

    String fComment();

    String lastDate();

    EType[] vComment();
}
