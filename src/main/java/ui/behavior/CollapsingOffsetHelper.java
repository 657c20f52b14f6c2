/*
 * Only a restore that finds the view hidden tells a CoordinatorLayout parent to update views that
 * depend on this one; setOffset just stores the value without any notification.
 */
package ui.behavior;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import apkmanager.stringen.v1.Hd47efa63;

/**
 * Holds a view's offset and whether it is hidden; both are saved to and
 * restored from a Bundle.
 */
public final class CollapsingOffsetHelper {
	private final View view;
	private int offset = 0;
	private boolean hidden = false;
	
	public CollapsingOffsetHelper(OffsetView view) {
		// The OffsetView passed in must also be a View, or this cast throws ClassCastException.
		this.view = (View) view;
	}
	
	private void notifyParentLayout() {
		ViewParent parent = view.getParent();
		// Other kinds of parent get no notification.
		if(parent instanceof CoordinatorLayout)
			((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
	}
	
	public int getOffset() {
		return offset;
	}
	
	public boolean isHidden() {
		return hidden;
	}
	
	public void restoreState(Bundle bundle) {
		// Absent keys fall back to visible and an offset of 0.
		hidden = bundle.getBoolean(Hd47efa63._se_v1("").intern(), false);
		offset = bundle.getInt(Hd47efa63._se_v1("").intern(), 0);
		if(hidden) notifyParentLayout();
	}
	
	public Bundle saveState() {
		Bundle bundle = new Bundle();
		bundle.putBoolean(Hd47efa63._se_v1("").intern(), hidden);
		bundle.putInt(Hd47efa63._se_v1("").intern(), offset);
		return bundle;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
}
