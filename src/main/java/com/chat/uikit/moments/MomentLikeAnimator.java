package com.chat.uikit.moments;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The like and comment choices that open from a moment's action button. */
public final class MomentLikeAnimator {
    public interface LikeClickListener {
        void onLike();

        void onComment();
    }

    private MomentLikeAnimator() {
    }

    /** Shows the choices by the button: like (or unlike when liked) and comment. */
    public static void animate(Context context, View anchor, boolean liked, boolean isMine, boolean dark,
                               LikeClickListener listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(0, 1, 0, liked ? R.string.moment_unlike : R.string.moment_like);
        menu.getMenu().add(0, 2, 1, R.string.moment_comment);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                listener.onLike();
            } else {
                listener.onComment();
            }
            return true;
        });
        menu.show();
    }
}
