package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/item_payment_option. */
public final class ItemPaymentOptionBinding implements ViewBinding {
    private final View root;
    public final ImageView iconIv;
    public final TextView subtitleTv;
    public final TextView titleTv;

    private ItemPaymentOptionBinding(View root) {
        this.root = root;
        iconIv = root.findViewById(R.id.iconIv);
        subtitleTv = root.findViewById(R.id.subtitleTv);
        titleTv = root.findViewById(R.id.titleTv);
    }

    public static ItemPaymentOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPaymentOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_payment_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemPaymentOptionBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
