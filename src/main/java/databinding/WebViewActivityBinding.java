package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/web_view_activity. */
public final class WebViewActivityBinding implements ViewBinding {
    private final View root;
    public final WebView webView;

    private WebViewActivityBinding(View root) {
        this.root = root;
        webView = root.findViewById(R.id.webView);
    }

    public static WebViewActivityBinding inflate(LayoutInflater inflater) {
        return new WebViewActivityBinding(inflater.inflate(R.layout.web_view_activity, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
