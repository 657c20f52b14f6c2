package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/choose_contacts. */
public final class ChooseContactsBinding implements ViewBinding {
    private final View root;
    public final Button sureBtn;
    public final EditText uidEt;

    private ChooseContactsBinding(View root) {
        this.root = root;
        sureBtn = root.findViewById(R.id.sureBtn);
        uidEt = root.findViewById(R.id.uidEt);
    }

    public static ChooseContactsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChooseContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.choose_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ChooseContactsBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
