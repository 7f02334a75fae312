package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.a.b;
import com.google.android.gms.common.a.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Writes objects in the safe-parcel field format and reads them back through each creator. */
@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
    private static final Uri ICON = Uri.parse("http://localhost/icon.png");

    /** Writes a header with the given id and returns where its value starts; end() sets its length. */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(id);
        return parcel.dataPosition();
    }

    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        int id = parcel.readInt();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(((end - start) << 16) | id);
        parcel.setDataPosition(end);
    }

    private static void intField(Parcel parcel, int id, int value) {
        int start = begin(parcel, id);
        parcel.writeInt(value);
        end(parcel, start);
    }

    private static void stringField(Parcel parcel, int id, String value) {
        int start = begin(parcel, id);
        parcel.writeString(value);
        end(parcel, start);
    }

    private static void image(Parcel parcel, int width) {
        int start = begin(parcel, 0);
        intField(parcel, 1, 1);
        int uri = begin(parcel, 2);
        Uri.writeToParcel(parcel, ICON);
        end(parcel, uri);
        intField(parcel, 3, width);
        intField(parcel, 4, width / 2);
        end(parcel, start);
    }

    private static void images(Parcel parcel, int id) {
        int start = begin(parcel, id);
        parcel.writeInt(2);
        image(parcel, 64);
        image(parcel, 128);
        end(parcel, start);
    }

    private static Parcel rewound(Parcel parcel) {
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void imageCreatorReadsItsFields() {
        Parcel parcel = Parcel.obtain();
        image(parcel, 64);
        b image = (b) new c().createFromParcel(rewound(parcel));
        assertEquals(1, image.field1);
        assertEquals(ICON, image.field2);
        assertEquals(64, image.field3);
        assertEquals(32, image.field4);
    }

    @Test
    public void aaReadsEveryFieldAndSkipsAnUnknownId() {
        Parcel parcel = Parcel.obtain();
        int start = begin(parcel, 0);
        stringField(parcel, 2, "app");
        stringField(parcel, 3, "Player");
        intField(parcel, 42, 7);
        images(parcel, 4);
        int names = begin(parcel, 5);
        parcel.writeStringList(Arrays.asList("urn:a", "urn:b"));
        end(parcel, names);
        stringField(parcel, 6, "ready");
        int uri = begin(parcel, 7);
        Uri.writeToParcel(parcel, ICON);
        end(parcel, uri);
        end(parcel, start);

        d app = (d) new aa().createFromParcel(rewound(parcel));
        assertEquals("app", app.field2);
        assertEquals("Player", app.field3);
        assertEquals(2, app.field4.size());
        assertEquals(128, ((b) app.field4.get(1)).field3);
        assertEquals(Arrays.asList("urn:a", "urn:b"), app.field5);
        assertEquals("ready", app.field6);
        assertEquals(ICON, app.field7);
    }

    @Test
    public void ahReadsItsFieldsAndAbsentOnesKeepTheirDefaults() {
        Parcel parcel = Parcel.obtain();
        int start = begin(parcel, 0);
        stringField(parcel, 2, "device-1");
        stringField(parcel, 6, "1.0");
        intField(parcel, 7, 8009);
        images(parcel, 8);
        intField(parcel, 9, 5);
        stringField(parcel, 12, "host");
        intField(parcel, 13, 3);
        end(parcel, start);

        CastDevice device = (CastDevice) new ah().createFromParcel(rewound(parcel));
        assertEquals("device-1", device.field2);
        assertEquals("1.0", device.field6);
        assertEquals(8009, device.field7);
        assertEquals(2, device.field8.size());
        assertEquals(5, device.field9);
        assertEquals("host", device.field12);
        assertEquals(3, device.field13);
        assertNull(device.field3);
        assertNull(device.field11);
        assertEquals(-1, device.field10);
    }

    @Test
    public void rReadsItsFields() {
        Parcel parcel = Parcel.obtain();
        int start = begin(parcel, 0);
        images(parcel, 2);
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        int bundle = begin(parcel, 3);
        parcel.writeBundle(extras);
        end(parcel, bundle);
        intField(parcel, 4, 9);
        end(parcel, start);

        h status = (h) new r().createFromParcel(rewound(parcel));
        assertEquals(2, status.field2.size());
        assertEquals("v", status.field3.getString("k"));
        assertEquals(9, status.field4);
    }

    @Test
    public void aFieldReadPastTheObjectsEndIsRefused() {
        Parcel parcel = Parcel.obtain();
        int start = begin(parcel, 0);
        intField(parcel, 1, 1);
        intField(parcel, 3, 64);
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt((end - start - 4) << 16);

        assertThrows(BadParcelableException.class, () -> new c().createFromParcel(rewound(parcel)));
    }
}
