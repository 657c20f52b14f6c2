package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/main_activity (the splash screen). */
public final class MainActivityBinding implements ViewBinding {
    private final View root;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View infoLayout;
    public final View dotOne;
    public final View dotTwo;
    public final View dotThree;

    private MainActivityBinding(View root) {
        this.root = root;
        logoImage = root.findViewById(R.id.logoImage);
        titleText = root.findViewById(R.id.titleText);
        subtitleText = root.findViewById(R.id.subtitleText);
        infoLayout = root.findViewById(R.id.infoLayout);
        dotOne = root.findViewById(R.id.dotOne);
        dotTwo = root.findViewById(R.id.dotTwo);
        dotThree = root.findViewById(R.id.dotThree);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return new MainActivityBinding(inflater.inflate(R.layout.main_activity, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
