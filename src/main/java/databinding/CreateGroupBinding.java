package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.chat.base.ui.components.SwitchView;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/create_group (backView is the title bar's back button). */
public final class CreateGroupBinding implements ViewBinding {
    private final View root;
    public final View backView;
    public final Button createBtn;
    public final View avatarLayout;
    public final ImageView avatarIv;
    public final EditText nameEt;
    public final SwitchView inviteSwitch;
    public final TextView memberCountTv;
    public final RecyclerView recyclerView;

    private CreateGroupBinding(View root) {
        this.root = root;
        backView = root.findViewById(R.id.backIv);
        createBtn = root.findViewById(R.id.createBtn);
        avatarLayout = root.findViewById(R.id.avatarLayout);
        avatarIv = root.findViewById(R.id.avatarIv);
        nameEt = root.findViewById(R.id.nameEt);
        inviteSwitch = root.findViewById(R.id.inviteSwitch);
        memberCountTv = root.findViewById(R.id.memberCountTv);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static CreateGroupBinding inflate(LayoutInflater inflater) {
        return new CreateGroupBinding(inflater.inflate(R.layout.create_group, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
