package com.chat.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/** Base of the app's fragments: inflates the view binding, then runs the init hooks in order. */
public abstract class WKBaseFragment<B extends ViewBinding> extends Fragment {
    protected B wkVBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wkVBinding = getViewBinding();
        return wkVBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected abstract B getViewBinding();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
