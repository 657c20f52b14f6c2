/*
 * Binds the eleven child views of one settings-item layout, held under a RelativeLayout root, into
 * public final fields. inflate turns the layout into a view tree and passes its root to bind. bind
 * looks up each child by id and stops at the first missing one, throwing with that id's resource
 * name; the binding is built only when all are found. Fields are set once in the private
 * constructor, so a binding always refers to one fixed view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;

import res.LayoutIds;
import res.ViewIds;

public final class SettingsItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; it is typed RelativeLayout because bind
     * casts the passed view to it.
     */
    private final RelativeLayout rootView;

    public final AppCompatImageView arrowIcon;

    public final LinearLayout bottomContainer;

    public final AppCompatImageView badgeIcon;

    public final AppCompatImageView iconView;

    public final LinearLayout leftContainer;

    public final AppCompatImageView leftIcon;

    public final LinearLayout middleContainer;

    public final AppCompatImageView rightIcon;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TextView valueView;

    /**
     * Parameter order follows the lookup order in bind, not the field order above, so any change
     * to either must keep the call in bind matching. Swapping two arguments of the same type, such
     * as two TextViews, would still compile and would bind the wrong views to the fields.
     */
    private SettingsItemBinding(RelativeLayout rootView, AppCompatImageView arrowIcon,
            TextView subtitleView, LinearLayout bottomContainer, AppCompatImageView badgeIcon,
            LinearLayout leftContainer, AppCompatImageView iconView, TextView titleView,
            AppCompatImageView leftIcon, TextView valueView, LinearLayout middleContainer,
            AppCompatImageView rightIcon) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.bottomContainer = bottomContainer;
        this.badgeIcon = badgeIcon;
        this.iconView = iconView;
        this.leftContainer = leftContainer;
        this.leftIcon = leftIcon;
        this.middleContainer = middleContainer;
        this.rightIcon = rightIcon;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attachment, so the caller must add getRoot to a container itself.
     */
    public static SettingsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent for layout params but never attaches here, so the returned view
        // is the item root. When attachToParent is true, the root is added afterwards.
        View root = inflater.inflate(LayoutIds.SETTINGS_ITEM, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in the order ARROW, ITEM_SUBTITLE, BOTTOM_CONTAINER, BADGE, LEFT_CONTAINER, ICON,
     * ITEM_TITLE, LEFT_ICON, VALUE, MIDDLE_CONTAINER, RIGHT_ICON. If, for example, BADGE and VALUE
     * are both absent, the error names BADGE, because the block is left at the first null.
     */
    public static SettingsItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = ViewIds.ARROW;
            AppCompatImageView arrowIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = ViewIds.ITEM_SUBTITLE;
            TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.BOTTOM_CONTAINER;
            LinearLayout bottomContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = ViewIds.BADGE;
            AppCompatImageView badgeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = ViewIds.LEFT_CONTAINER;
            LinearLayout leftContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = ViewIds.ICON;
            AppCompatImageView iconView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.ITEM_TITLE;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.LEFT_ICON;
            AppCompatImageView leftIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ViewIds.VALUE;
            TextView valueView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = ViewIds.MIDDLE_CONTAINER;
            LinearLayout middleContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (middleContainer == null) {
                break missingId;
            }

            id = ViewIds.RIGHT_ICON;
            AppCompatImageView rightIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException, not the missing-view error, if the root passed
            // in is not a RelativeLayout.
            return new SettingsItemBinding((RelativeLayout) rootView, arrowIcon, subtitleView, bottomContainer, badgeIcon, leftContainer, iconView, titleView, leftIcon, valueView, middleContainer, rightIcon);
        }
        // id is the last id tried, which is the missing one; getResourceName gives the full
        // package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
    }
}
