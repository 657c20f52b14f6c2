/*
 * Binds a layout whose root is a LinearLayout holding one TextView looked up by id, either by
 * inflating the layout or by wrapping an existing view. bind fails at once, naming the missing
 * view's resource, when that child is absent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.resources.Ids;
import app.resources.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final TextView textView;

	private ItemBinding(LinearLayout rootView, TextView textView) {
		this.rootView = rootView;
		this.textView = textView;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemBinding inflate(LayoutInflater inflater,
									  ViewGroup parent, boolean attachToParent) {
		// Inflating unattached and then adding the view by hand means the inflated root, not the
		// parent, is what gets bound; attachToParent true with a null parent throws on addView.
		View root = inflater.inflate(Layouts.item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ItemBinding bind(View rootView) {
		int id;
		missingId: {
			id = Ids.itemText;
			TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (textView != null) {
				// The cast throws ClassCastException if the given root is not a LinearLayout.
				return new ItemBinding((LinearLayout) rootView, textView);
			}
		}
		// Reached only when the lookup returned null; id is declared outside the labelled block so
		// the message can name the view that was missing.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(Hd47efa63._se_v1("").intern().concat(missingId));
	}
}
