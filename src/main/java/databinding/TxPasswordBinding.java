package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.chat.uikit.wallet.TxPwdInputView;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/tx_password. */
public final class TxPasswordBinding implements ViewBinding {
    private final View root;
    public final Button forgotButton;
    public final TextView hintText;
    public final TxPwdInputView pwdInputView;

    private TxPasswordBinding(View root) {
        this.root = root;
        forgotButton = root.findViewById(R.id.forgotButton);
        hintText = root.findViewById(R.id.hintText);
        pwdInputView = root.findViewById(R.id.pwdInputView);
    }

    public static TxPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TxPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tx_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TxPasswordBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
