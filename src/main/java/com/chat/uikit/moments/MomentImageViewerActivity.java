/*
 * Shows a list of image URLs as swipeable full-screen pages and saves the visible one to the
 * device's shared image collection. start packs the URL list and a start index into the launching
 * Intent, and initPresenter unpacks them into images and position, which initView then uses to
 * build the pager and the indicator. position is shared state: the page-change listener keeps it
 * in step with the pager, and rightLayoutClick reads it to pick which URL to download. Saving goes
 * through MomentRepository's download callback, which then copies the file into MediaStore on the
 * UI thread.
 */
package com.chat.uikit.moments;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import apkmanager.stringen.v1.Hd47efa63;

import app.res.StringRes;
import app.util.ToastHelper;
import app.util2.UriFileUtils;

import chat.net.moments.MomentRepository;

import com.chat.base.base.WKBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import databinding.ActivityMomentImageViewerBinding;

/**
 * Gallery viewer for moment images.
 * Displays a horizontal ViewPager with an index indicator and a title-bar
 * button that saves the current image.
 */
public class MomentImageViewerActivity extends WKBaseActivity<ActivityMomentImageViewerBinding> {

    /**
     * Image URLs in pager order. initPresenter replaces this with the Intent's list, or with an
     * empty list when that extra is absent, so it is non-null afterwards.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Zero-based index of the page on screen. It starts at the Intent value (0 by default) and is
     * updated on every page selection.
     */
    private int position;

    // ================================================================
    // Static launcher
    // ================================================================

    /** Opens the viewer starting at {@code startPosition} within {@code imageUrls}. */
    public static void start(Context context, List<String> imageUrls, int startPosition) {
        Intent intent = new Intent(context, MomentImageViewerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra takes only that
        // type, while callers may pass any List.
        ArrayList<String> urls = new ArrayList<>(imageUrls);
        String key = Hd47efa63._se_v1("").intern();
        intent.putStringArrayListExtra(key, urls);
        intent.putExtra(Hd47efa63._se_v1("").intern(), startPosition);
        context.startActivity(intent);
    }

    // ================================================================
    // Lifecycle
    // ================================================================

    @Override
    protected ActivityMomentImageViewerBinding getViewBinding() {
        return ActivityMomentImageViewerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        String key = Hd47efa63._se_v1("").intern();
        // A missing extra gives null here. The fallback on the next line keeps getCount and
        // updateIndicator working, since they call size() and isEmpty().
        images = getIntent().getStringArrayListExtra(key);
        if (images == null) images = new ArrayList<>();
        // Opens on the first page when no start index was passed.
        position = getIntent().getIntExtra(Hd47efa63._se_v1("").intern(), 0);
    }

    @Override
    protected void initView() {
        wkVBinding.viewPager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                // Each page gets a new zoom view. destroyItem removes pages the pager drops, so
                // swiping back builds the view again.
                MomentZoomImageView imageView = new MomentZoomImageView(container.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                loadImage(imageView, images.get(pos));

                // Tapping a page loads its URL into the same view again.
                imageView.setOnClickListener(v -> { onImageClick(imageView, pos, v); });

                container.addView(imageView);
                // The view itself is the page key, which is why isViewFromObject compares by
                // identity.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });

        // The listener is not registered yet, so it cannot react to this jump; the indicator is
        // refreshed by hand instead.
        wkVBinding.viewPager.setCurrentItem(position);
        updateIndicator();

        wkVBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                position = pos;
                updateIndicator();
            }
        });
    }

    @Override
    protected String getRightTvText(android.widget.TextView rightTv) {
        return getString(StringRes.save);
    }

    @Override
    protected void setTitle(android.widget.TextView titleTv) {
        titleTv.setText(StringRes.image_viewer_title);
    }

    @Override
    protected void rightLayoutClick() {
        // Guards images.get, which would throw on an empty list.
        if (images.isEmpty()) return;
        // The URL is captured here, so swiping while the download runs still saves the image that
        // was visible when tapped.
        String imageUrl = images.get(position);
        showTitleRightLoading();
        MomentRepository.getInstance().downloadFile(imageUrl, new MomentRepository.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                // Posts to the UI thread because the loading indicator and toasts are view work;
                // the gallery copy runs there as well.
                runOnUiThread(() -> {
                    hideTitleRightLoading();
                    boolean success = saveImageToGallery(file);
                    if (success) {
                        ToastHelper.getInstance().showSuccess(getString(StringRes.save_success));
                    } else {
                        ToastHelper.getInstance().showError(getString(StringRes.save_failed));
                    }
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    hideTitleRightLoading();
                    ToastHelper.getInstance().showError(message);
                });
            }
        });
    }

    // ================================================================
    // Helpers
    // ================================================================

    private void updateIndicator() {
        // Shows a one-based label. For example, position 2 of 5 images gives "3", then a separator
        // string, then "5". The label is blank when there are no images.
        wkVBinding.indexTv.setText(images.isEmpty()
                ? ""
                : (position + 1) + Hd47efa63._se_v1("").intern() + images.size());
    }

    /**
     * Loads {@code url} into {@code iv}, showing a placeholder while loading and on error.
     */
    private void loadImage(MomentZoomImageView iv, String url) {
        iv.reset();
        com.bumptech.glide.Glide.with(iv.getContext())
                .load(UriFileUtils.resolveMedia(url))
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .error(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(iv);
    }

    /**
     * Copies {@code file} into a new image entry of the {@link MediaStore}.
     *
     * @return {@code true} if saved successfully.
     */
    private boolean saveImageToGallery(File file) {
        try {
            // The display name puts the current time in milliseconds between a prefix and a
            // suffix, so saves made in different milliseconds get different names.
            String name = Hd47efa63._se_v1("").intern() + System.currentTimeMillis() + Hd47efa63._se_v1("").intern();
            ContentValues cv = new ContentValues();
            cv.put(Hd47efa63._se_v1("").intern(), name);
            cv.put(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            // This value is only added on Android 10 (API 29) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cv.put(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            }

            ContentResolver cr = getContentResolver();
            // insert creates an empty row and returns its content URI. A null return means no row
            // was created, which is reported as failure.
            Uri itemUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            if (itemUri == null) return false;

            // try-with-resources closes both streams even when copying throws, and the outer catch
            // turns any exception into false.
            try (OutputStream os = cr.openOutputStream(itemUri);
                 FileInputStream fis = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1. For example, a 20,000-byte file
                // takes reads of 8192, 8192 and 3616 bytes.
                while ((len = fis.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

        /**
         * Reloads the tapped page's image from images at its page index, into the same view.
         */
        private void onImageClick(MomentZoomImageView imageView, int pos, View view) { loadImage(imageView, images.get(pos)); } }
