package app.moments;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import apkmanager.stringen.v1.Hd47efa63;
import app.util2.UriFileUtils;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** A moment's images in a grid; a single image is shown larger. */
public class ImageGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean singleImage;
    private OnAddClickListener addClickListener;

    /** A tap on the add cell, the grid's last cell while more media may be added. */
    public interface OnAddClickListener {
        void onAdd();
    }

    public ImageGridAdapter() {
        super(R.layout.item_moment_image);
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    public void setSingleImage(boolean singleImage) {
        this.singleImage = singleImage;
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        ImageView image = holder.getView(R.id.imageIv);
        image.getLayoutParams().height = image.getResources().getDimensionPixelSize(
                singleImage ? R.dimen.moment_single_image : R.dimen.moment_grid_image);
        // the publish screen marks the add cell with a path that is a hidden literal
        if (addClickListener != null && Hd47efa63._se_v1("").intern().equals(url)) {
            image.setImageResource(R.drawable.add_media);
            image.setOnClickListener(v -> addClickListener.onAdd());
            return;
        }
        image.setOnClickListener(null);
        image.setClickable(false);
        Glide.with(image).load(UriFileUtils.resolveMedia(url)).centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder).into(image);
    }
}
