package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/activity_real_name_submit. */
public final class ActivityRealNameSubmitBinding implements ViewBinding {
    private final View root;
    public final ImageView backIv;
    public final TextView backProgressTv;
    public final TextView backTipTv;
    public final EditText birthdayTv;
    public final LinearLayout endDateLayout;
    public final EditText endDateTv;
    public final ImageView frontIv;
    public final TextView frontProgressTv;
    public final TextView frontTipTv;
    public final EditText idNumberEt;
    public final LinearLayout infoPanel;
    public final TextView loadingView;
    public final CheckBox longTermCb;
    public final EditText nameEt;
    public final LinearLayout photoPanel;
    public final EditText startDateTv;
    public final Button submitBtn;

    private ActivityRealNameSubmitBinding(View root) {
        this.root = root;
        backIv = root.findViewById(R.id.backIv);
        backProgressTv = root.findViewById(R.id.backProgressTv);
        backTipTv = root.findViewById(R.id.backTipTv);
        birthdayTv = root.findViewById(R.id.birthdayTv);
        endDateLayout = root.findViewById(R.id.endDateLayout);
        endDateTv = root.findViewById(R.id.endDateTv);
        frontIv = root.findViewById(R.id.frontIv);
        frontProgressTv = root.findViewById(R.id.frontProgressTv);
        frontTipTv = root.findViewById(R.id.frontTipTv);
        idNumberEt = root.findViewById(R.id.idNumberEt);
        infoPanel = root.findViewById(R.id.infoPanel);
        loadingView = root.findViewById(R.id.loadingView);
        longTermCb = root.findViewById(R.id.longTermCb);
        nameEt = root.findViewById(R.id.nameEt);
        photoPanel = root.findViewById(R.id.photoPanel);
        startDateTv = root.findViewById(R.id.startDateTv);
        submitBtn = root.findViewById(R.id.submitBtn);
    }

    public static ActivityRealNameSubmitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRealNameSubmitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_real_name_submit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityRealNameSubmitBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
