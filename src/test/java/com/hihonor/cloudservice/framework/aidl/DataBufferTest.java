/*
 * Checks that a DataBuffer keeps its name, type, bundle and extras after being written to and read
 * from a Parcel.
 */
package com.hihonor.cloudservice.framework.aidl;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBufferTest {
    @Test
    public void survivesAParcel() {
        DataBuffer buffer = new DataBuffer("login", 3);
        buffer.bundle = new Bundle();
        buffer.bundle.putString("appId", "104412");
        Bundle extras = new Bundle();
        extras.putInt("retry", 2);
        buffer.setExtras(extras);

        Parcel parcel = Parcel.obtain();
        buffer.writeToParcel(parcel, 0);
        // Reading must restart at position 0, because writing left the position at the end of the
        // data.
        parcel.setDataPosition(0);
        DataBuffer copy = DataBuffer.CREATOR.createFromParcel(parcel);
        // recycle returns the parcel to the pool once the copy has been read.
        parcel.recycle();

        assertEquals("login", copy.name);
        assertEquals(3, copy.type);
        assertEquals("104412", copy.bundle.getString("appId"));
        assertEquals(2, copy.extras.getInt("retry"));
    }
}
