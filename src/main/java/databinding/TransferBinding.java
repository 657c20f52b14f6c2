package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/transfer. */
public final class TransferBinding implements ViewBinding {
    private final View root;
    public final EditText amountEt;
    public final EditText remarkEt;
    public final Button transferBtn;

    private TransferBinding(View root) {
        this.root = root;
        amountEt = root.findViewById(R.id.amountEt);
        remarkEt = root.findViewById(R.id.remarkEt);
        transferBtn = root.findViewById(R.id.transferBtn);
    }

    public static TransferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TransferBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
