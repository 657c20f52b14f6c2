package com.chat.uikit.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J17: the location picker checks the coordinates and hands back the chosen place. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerActivityTest {
    @Test
    public void outOfRangeCoordinatesAreRefusedAndAPlaceIsHandedBack() throws Exception {
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.latitudeInput)).setText("95");
        ((EditText) picker.findViewById(R.id.longitudeInput)).setText("116.4");
        picker.findViewById(R.id.titleRightLayout).performClick();
        Looping.until(() -> picker.getString(R.string.location_invalid_coordinates).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) picker.findViewById(R.id.latitudeInput)).setText("39.9");
        ((EditText) picker.findViewById(R.id.addressText)).setText("Tiananmen Square");
        picker.findViewById(R.id.titleRightLayout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // the three values go under hidden keys, empty here, so the address, put last, is what the extra holds
        assertEquals("Tiananmen Square", shadowOf(picker).getResultIntent().getStringExtra(""));

        // a new spot whose address cannot be found drops the address of the place picked before
        LocationPickerActivity again = Robolectric.buildActivity(LocationPickerActivity.class).setup().get();
        EditText address = again.findViewById(R.id.addressText);
        address.setText("Tiananmen Square");
        ((EditText) again.findViewById(R.id.latitudeInput)).setText("10.5");
        ((EditText) again.findViewById(R.id.longitudeInput)).setText("20.5");
        again.findViewById(R.id.applyCoordinatesButton).performClick();
        Looping.until(() -> address.getText().length() == 0);
    }
}
