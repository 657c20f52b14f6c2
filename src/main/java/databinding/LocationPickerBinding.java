package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;
import androidx.viewbinding.ViewBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View binding of layout/location_picker. */
public final class LocationPickerBinding implements ViewBinding {
    private final View root;
    public final EditText addressText;
    public final Button applyCoordinatesButton;
    public final EditText latitudeInput;
    public final Button locateButton;
    public final EditText longitudeInput;
    public final Button searchButton;
    public final EditText searchInput;
    public final LinearLayout searchResultLayout;
    public final TextView statusText;
    public final WebView webView;

    private LocationPickerBinding(View root) {
        this.root = root;
        addressText = root.findViewById(R.id.addressText);
        applyCoordinatesButton = root.findViewById(R.id.applyCoordinatesButton);
        latitudeInput = root.findViewById(R.id.latitudeInput);
        locateButton = root.findViewById(R.id.locateButton);
        longitudeInput = root.findViewById(R.id.longitudeInput);
        searchButton = root.findViewById(R.id.searchButton);
        searchInput = root.findViewById(R.id.searchInput);
        searchResultLayout = root.findViewById(R.id.searchResultLayout);
        statusText = root.findViewById(R.id.statusText);
        webView = root.findViewById(R.id.webView);
    }

    public static LocationPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocationPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.location_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LocationPickerBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
