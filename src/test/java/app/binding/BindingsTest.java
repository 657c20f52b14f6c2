package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.canhub.cropper.CropImageView;

import app.ui.ItemBinding;
import app.ui.crop.CropLayoutBinding;
import binding.FirstLayoutBinding;
import binding.SecondLayoutBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J5: the hand-written view bindings inflate their layouts, and DataBindingUtil reaches the two mappers. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void viewBindingsFindEveryViewOfTheirLayout() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ContactItemBinding contact = ContactItemBinding.inflate(inflater, parent, true);
        assertEquals(contact.getRoot(), parent.getChildAt(0));
        assertNotNull(contact.lottieView);
        assertNotNull(SettingsItemBinding.inflate(inflater).rightIcon);
        assertNotNull(ItemBinding.inflate(inflater).textView);
        assertTrue(CropLayoutBinding.inflate(inflater).getRoot() instanceof CropImageView);
    }

    @Test
    public void aLayoutMissingAViewIsNamedInTheError() {
        try {
            ContactItemBinding.bind(inflater.inflate(R.layout.item, null));
            throw new AssertionError("bound a layout without the avatar");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().endsWith("id/avatar"));
        }
    }

    @Test
    public void dataBindingMapsItsTwoLayouts() {
        assertEquals(FirstLayoutBinding.class, DataBindingUtil.inflate(inflater, R.layout.first_layout, null, false).getClass());
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.second_layout, null, false) instanceof SecondLayoutBinding);
    }
}
