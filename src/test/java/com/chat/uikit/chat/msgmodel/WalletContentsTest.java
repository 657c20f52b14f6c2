package com.chat.uikit.chat.msgmodel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: the wallet's message contents keep their type and fields across a parcel. */
@RunWith(RobolectricTestRunner.class)
public class WalletContentsTest {
    @Test
    public void transferContentSurvivesAParcel() {
        WKTransferContent transfer = new WKTransferContent();
        transfer.orderNo = "T100";
        transfer.amountCents = 1250;
        Parcel parcel = Parcel.obtain();
        transfer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WKTransferContent copy = WKTransferContent.CREATOR.createFromParcel(parcel);
        assertEquals(2001, copy.type);
        assertEquals("T100", copy.orderNo);
        assertEquals(1250, copy.amountCents);
    }
}
