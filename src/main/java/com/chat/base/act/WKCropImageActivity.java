package com.chat.base.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import apkmanager.stringen.v1.Hd47efa63;
import app.ui.crop.CropLayoutBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Crops the image of the extra's path; Done hands back the cropped copy's path in the same extra. */
public class WKCropImageActivity extends AppCompatActivity {
    private CropLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CropLayoutBinding.inflate(getLayoutInflater());
        Button done = new Button(this);
        done.setText(R.string.crop_done);
        done.setOnClickListener(v -> saveCrop(binding.cropImageView.getCroppedImage()));
        FrameLayout content = new FrameLayout(this);
        content.addView(binding.getRoot());
        content.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(content);
        String path = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        if (path != null) {
            binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(path)));
        }
    }

    private void saveCrop(Bitmap cropped) {
        if (cropped == null) {
            return;
        }
        File target = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(Hd47efa63._se_v1("").intern(), target.getAbsolutePath()));
        finish();
    }
}
