package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/perfect_user_info. */
public final class PerfectUserInfoBinding implements ViewBinding {
    private final View root;
    public final EditText etName;
    public final Button btnSure;

    private PerfectUserInfoBinding(View root) {
        this.root = root;
        etName = root.findViewById(R.id.etName);
        btnSure = root.findViewById(R.id.btnSure);
    }

    public static PerfectUserInfoBinding inflate(LayoutInflater inflater) {
        return new PerfectUserInfoBinding(inflater.inflate(R.layout.perfect_user_info, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
