package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/login_activity. */
public final class LoginActivityBinding implements ViewBinding {
    private final View root;
    public final EditText etUsername;
    public final EditText etPassword;
    public final Button btnLogin;
    public final TextView tvThirdLogin;

    private LoginActivityBinding(View root) {
        this.root = root;
        etUsername = root.findViewById(R.id.etUsername);
        etPassword = root.findViewById(R.id.etPassword);
        btnLogin = root.findViewById(R.id.btnLogin);
        tvThirdLogin = root.findViewById(R.id.tvThirdLogin);
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return new LoginActivityBinding(inflater.inflate(R.layout.login_activity, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
