package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Data binding of layout/second_layout, which binds no variables either. */
public class SecondLayoutBinding extends FirstLayoutBinding {
    public SecondLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
