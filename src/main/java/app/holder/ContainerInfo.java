/*
 * Plain holder pairing a ViewGroup with a name and a label; the Context is held through a
 * WeakReference, so callers must check get() for null.
 */
package app.holder;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ContainerInfo {
    public WeakReference contextRef;
    public ViewGroup container;
    public String name;
    public String label;
    public ContainerInfo(Context context, ViewGroup container, String name, String label) {
        this.contextRef = new WeakReference(context);
        this.label = label;
        this.name = name;
        this.container = container;
    }
}
