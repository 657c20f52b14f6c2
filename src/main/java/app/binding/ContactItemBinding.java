/*
 * Binds the views of one inflated contact-item layout into public fields, so callers can reach
 * each child without repeated lookups. Both inflate paths inflate the layout and hand its root to
 * bind. bind looks up the six child views by id in a fixed order and either builds the binding or
 * throws with the first id it could not find. The root must be a LinearLayout for the final cast
 * to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

import org.telegram.ui.Components.RLottieImageView;

public final class ContactItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Held privately and exposed through getRoot; every public field is a view looked up under
     * this root.
     */
    private final LinearLayout rootView;

    public final AppCompatImageView avatarView;

    public final RLottieImageView lottieView;

    public final LinearLayout contentContainer;

    public final TextView subtitleView;

    public final TextView timeView;

    public final TextView titleView;

    /**
     * Private, so bind is the only caller, and each argument has already been checked non-null
     * there.
     */
    private ContactItemBinding(LinearLayout rootView, AppCompatImageView avatarView, RLottieImageView lottieView, TextView titleView, LinearLayout contentContainer, TextView subtitleView, TextView timeView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.lottieView = lottieView;
        this.titleView = titleView;
        this.contentContainer = contentContainer;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_* attributes of the root are not resolved against any container.
     */
    public static ContactItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false so that inflate returns the new item root rather than the parent;
        // attaching is done by hand afterwards, and bind still receives the item's own root.
        View root = inflater.inflate(LayoutIds.CONTACT_ITEM, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException whose message ends with the resource name of the first missing
     * child. For example, a layout lacking the title view fails on TITLE, after avatar and lottie
     * were found.
     */
    public static ContactItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.AVATAR;
            AppCompatImageView avatarView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ViewIds.LOTTIE;
            RLottieImageView lottieView = (RLottieImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = ViewIds.TITLE;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.CONTENT;
            LinearLayout contentContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ViewIds.SUBTITLE;
            TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.TIME;
            TextView timeView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            return new ContactItemBinding((LinearLayout) rootView, avatarView, lottieView, titleView, contentContainer, subtitleView, timeView);
        }
        // Reached only through a break, so id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
