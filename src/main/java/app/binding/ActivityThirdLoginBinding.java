package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_third_login. */
public final class ActivityThirdLoginBinding implements ViewBinding {
    private final View root;
    public final TextView tvTitle;
    public final Button btnFirstLogin;
    public final Button btnSecondLogin;
    public final Button btnApiUrl;

    private ActivityThirdLoginBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        btnFirstLogin = root.findViewById(R.id.btnFirstLogin);
        btnSecondLogin = root.findViewById(R.id.btnSecondLogin);
        btnApiUrl = root.findViewById(R.id.btnApiUrl);
    }

    public static ActivityThirdLoginBinding inflate(LayoutInflater inflater) {
        return new ActivityThirdLoginBinding(inflater.inflate(R.layout.activity_third_login, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
