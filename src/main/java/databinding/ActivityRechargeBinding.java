package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_recharge. */
public final class ActivityRechargeBinding implements ViewBinding {
    private final View root;
    public final EditText amountEt;
    public final LinearLayout channelContainer;
    public final Button fifthPresetBtn;
    public final Button firstPresetBtn;
    public final Button fourthPresetBtn;
    public final LinearLayout headerLayout;
    public final ProgressBar progressBar;
    public final Button recordBtn;
    public final Button secondPresetBtn;
    public final Button submitBtn;
    public final Button thirdPresetBtn;

    private ActivityRechargeBinding(View root) {
        this.root = root;
        amountEt = root.findViewById(R.id.amountEt);
        channelContainer = root.findViewById(R.id.channelContainer);
        fifthPresetBtn = root.findViewById(R.id.fifthPresetBtn);
        firstPresetBtn = root.findViewById(R.id.firstPresetBtn);
        fourthPresetBtn = root.findViewById(R.id.fourthPresetBtn);
        headerLayout = root.findViewById(R.id.headerLayout);
        progressBar = root.findViewById(R.id.progressBar);
        recordBtn = root.findViewById(R.id.recordBtn);
        secondPresetBtn = root.findViewById(R.id.secondPresetBtn);
        submitBtn = root.findViewById(R.id.submitBtn);
        thirdPresetBtn = root.findViewById(R.id.thirdPresetBtn);
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityRechargeBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
