package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.uikit.view.FontSizeView;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/tab_activity. */
public final class TabActivityBinding implements ViewBinding {
    private final View root;
    public final TextView tvTitle;
    public final Button walletBtn;
    public final Button chatBtn;
    public final Button discoverBtn;
    public final FontSizeView fontSizeView;

    private TabActivityBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        walletBtn = root.findViewById(R.id.walletBtn);
        chatBtn = root.findViewById(R.id.chatBtn);
        discoverBtn = root.findViewById(R.id.discoverBtn);
        fontSizeView = root.findViewById(R.id.fontSizeView);
    }

    public static TabActivityBinding inflate(LayoutInflater inflater) {
        return new TabActivityBinding(inflater.inflate(R.layout.tab_activity, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
