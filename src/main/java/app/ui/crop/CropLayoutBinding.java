/*
 * Binds a layout whose root is a CropImageView, exposing that one view both as the root and as the
 * cropImageView field. inflate always inflates without attaching, adds the root to the parent
 * itself when asked, then hands the view to bind, which casts it.
 */
package app.ui.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import apkmanager.stringen.v1.Hd47efa63;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.R;

/**
 * View binding for a layout whose root view is a {@link CropImageView}.
 */
public final class CropLayoutBinding implements ViewBinding {
    private final CropImageView rootView;

    public final CropImageView cropImageView;

    private CropLayoutBinding(@NonNull CropImageView rootView,
                              @NonNull CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    @Override
    @NonNull
    public CropImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters from the root element of the layout are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated view rather than the parent,
        // which the cast in bind depends on.
        View root = inflater.inflate(R.layout.crop_image_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CropLayoutBinding bind(@NonNull View rootView) {
        // A null view fails here at once, and a root that is not a CropImageView makes the cast
        // below throw ClassCastException.
        if (rootView == null) throw new NullPointerException(Hd47efa63._se_v1("").intern());
        return new CropLayoutBinding((CropImageView) rootView, (CropImageView) rootView);
    }
}
