/*
 * Holder tying a tagged View to a ViewListener; the Context sits in a final WeakReference, whose
 * get() may return null.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewTarget {

    public final WeakReference contextRef;
    public String tag;
    public View view;
    public ViewListener listener;

    public interface ViewListener {
    }

    public ViewTarget(Context context, String tag,View view, ViewListener listener){
        this.tag = tag;
        this.view = view;
        this.contextRef = new WeakReference(context);
        this.listener = listener;
    }
}
