/*
 * Extends zaag, forwarding its constructor argument to it and storing a separately decoded tag
 * string.
 */
package app.services;

import apkmanager.stringen.v1.StringDecoder;

public abstract class TaggedApi extends com.google.android.gms.common.api.internal.zaag
{

    private final String tag;

    public TaggedApi(String s)
    {
        super(s);
        tag = StringDecoder._se_v1("").intern();
    }
}
