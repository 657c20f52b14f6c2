package com.chat.base.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/** Base of the app's screens: inflates the view binding, shows it, then runs the init hooks in order. */
public abstract class WKBaseActivity<B extends ViewBinding> extends AppCompatActivity {
    protected B wkVBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wkVBinding = getViewBinding();
        setContentView(wkVBinding.getRoot());
        initPresenter();
        initView();
        initListener();
        initData();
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

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }
}
