package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/red_packet_detail. */
public final class RedPacketDetailBinding implements ViewBinding {
    private final View root;
    public final TextView countTv;
    public final RecyclerView recyclerView;
    public final TextView totalTv;

    private RedPacketDetailBinding(View root) {
        this.root = root;
        countTv = root.findViewById(R.id.countTv);
        recyclerView = root.findViewById(R.id.recyclerView);
        totalTv = root.findViewById(R.id.totalTv);
    }

    public static RedPacketDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RedPacketDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.red_packet_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RedPacketDetailBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
