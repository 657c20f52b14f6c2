package dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.ImageView;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The app's dialog look: the default style, the muted text colour, the default icon and its tint, night mode. */
public final class DialogDefaults {
    /** Style of a plain dialog. */
    public static final int defaultStyle = 0;
    public static final int DEFAULT = defaultStyle;
    public static final int mutedTextColor = Color.rgb(0x8A, 0x90, 0x99);
    public static final int ic_baseline_account_circle_24 = R.drawable.default_avatar;

    private DialogDefaults() {
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void applyIconStyle(ImageView icon) {
        icon.setImageTintList(ColorStateList.valueOf(mutedTextColor));
    }
}
