package com.chat.base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.impl.LoadingPopupView;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/**
 * Base of the app's screens: inflates the view binding, shows it, fills the title bar where the layout
 * includes one (layout/wk_title_bar) once the view is initialised, and runs the init hooks in order.
 */
public abstract class WKBaseActivity<B extends ViewBinding> extends AppCompatActivity {
    protected B wkVBinding;
    protected LoadingPopupView loadingPopup;
    private View titleRightLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wkVBinding = getViewBinding();
        setContentView(wkVBinding.getRoot());
        loadingPopup = new LoadingPopupView(this);
        initPresenter();
        initView();
        initTitleBar();
        initListener();
        initData();
    }

    private void initTitleBar() {
        TextView titleTv = findViewById(R.id.titleCenterTv);
        if (titleTv == null) {
            return;
        }
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        setTitle(titleTv);
        TextView rightTv = findViewById(R.id.titleRightTv);
        String rightText = getRightTvText(rightTv);
        if (!TextUtils.isEmpty(rightText)) {
            rightTv.setText(rightText);
            rightTv.setVisibility(View.VISIBLE);
        }
        ImageView rightIv = findViewById(R.id.titleRightIv);
        int rightIcon = getRightIvResourceId(rightIv);
        if (rightIcon != 0) {
            rightIv.setImageResource(rightIcon);
            rightIv.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.titleRightLayout).setOnClickListener(v -> rightLayoutClick());
        Button rightBtn = findViewById(R.id.titleRightBtn);
        String rightBtnText = getRightBtnText(rightBtn);
        if (!TextUtils.isEmpty(rightBtnText)) {
            rightBtn.setText(rightBtnText);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(v -> rightButtonClick());
        }
        titleRightLoading = findViewById(R.id.titleRightLoading);
    }

    protected abstract B getViewBinding();

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void setTitle(TextView titleTv) {
    }

    protected String getRightTvText(TextView rightTv) {
        return "";
    }

    protected int getRightIvResourceId(ImageView rightIv) {
        return 0;
    }

    protected String getRightBtnText(Button rightBtn) {
        return "";
    }

    protected void rightLayoutClick() {
    }

    protected void rightButtonClick() {
    }

    protected void showTitleRightLoading() {
        if (titleRightLoading != null) {
            titleRightLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTitleRightLoading() {
        if (titleRightLoading != null) {
            titleRightLoading.setVisibility(View.GONE);
        }
    }

    protected void initAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }
}
