package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_moment_image_viewer. */
public final class ActivityMomentImageViewerBinding implements ViewBinding {
    private final View root;
    public final ViewPager viewPager;
    public final TextView indexTv;

    private ActivityMomentImageViewerBinding(View root) {
        this.root = root;
        viewPager = root.findViewById(R.id.viewPager);
        indexTv = root.findViewById(R.id.indexTv);
    }

    public static ActivityMomentImageViewerBinding inflate(LayoutInflater inflater) {
        return new ActivityMomentImageViewerBinding(inflater.inflate(R.layout.activity_moment_image_viewer, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
