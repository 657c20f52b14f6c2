// Stand-in for a messenger's animated-sticker image view (no artifact serves it): a plain ImageView, which
// shows the image it is given; Lottie animations are not played.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RLottieImageView extends ImageView {
    public RLottieImageView(Context context) {
        super(context);
    }

    public RLottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
