/*
 * Each test lays out a parcel as a header followed by id-tagged fields, rewinds it, and checks
 * that the creator under test copies each id into the matching field of its holder. Other checks
 * cover an unknown id being skipped, absent ids keeping their defaults, and a header whose size is
 * too small being refused.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.a.b;
import com.google.android.gms.common.a.c;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Writes objects with Play services' SafeParcelWriter and reads them back through each creator. */
@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
    /**
     * Used both as the images' URL and as a Parcelable field, so equality checks compare Uri
     * values.
     */
    private static final Uri ICON = Uri.parse("http://localhost/icon.png");
    /**
     * The two images have different sizes so a test can tell which entry landed where; for
     * example, index 1 has width 128.
     */
    private static final List<WebImage> IMAGES = Arrays.asList(new WebImage(ICON, 64, 32), new WebImage(ICON, 128, 64));

    private static Parcel rewound(Parcel parcel) {
        // Writing leaves the position at the end of the data, where a creator would find nothing
        // to read, so every test rewinds to 0 first.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void imageCreatorReadsItsFields() {
        Parcel parcel = Parcel.obtain();
        // The image writes its own parcel layout, and c must read it as field1 1, then the URL,
        // width 64 and height 32.
        IMAGES.get(0).writeToParcel(parcel, 0);
        b image = (b) new c().createFromParcel(rewound(parcel));
        assertEquals(1, image.field1);
        assertEquals(ICON, image.field2);
        assertEquals(64, image.field3);
        assertEquals(32, image.field4);
    }

    @Test
    public void aaReadsEveryFieldAndSkipsAnUnknownId() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the position just after the header's size slot;
        // finishObjectHeader later fills that slot with the byte count of everything written
        // since.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "app", false);
        SafeParcelWriter.writeString(parcel, 3, "Player", false);
        // Id 42 is unknown to aa; it has to be skipped using its own size so that the fields after
        // it still read correctly.
        SafeParcelWriter.writeInt(parcel, 42, 7);
        // Each image in the list comes back as a b, as the cast on field4's entry shows.
        SafeParcelWriter.writeTypedList(parcel, 4, IMAGES, false);
        SafeParcelWriter.writeStringList(parcel, 5, Arrays.asList("urn:a", "urn:b"), false);
        SafeParcelWriter.writeString(parcel, 6, "ready", false);
        SafeParcelWriter.writeParcelable(parcel, 7, ICON, 0, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);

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
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 3, 4, 5, 10 and 11 are left out, so the creator's starting values show through.
        SafeParcelWriter.writeString(parcel, 2, "device-1", false);
        SafeParcelWriter.writeString(parcel, 6, "1.0", false);
        SafeParcelWriter.writeInt(parcel, 7, 8009);
        SafeParcelWriter.writeTypedList(parcel, 8, IMAGES, false);
        SafeParcelWriter.writeInt(parcel, 9, 5);
        SafeParcelWriter.writeString(parcel, 12, "host", false);
        SafeParcelWriter.writeInt(parcel, 13, 3);
        SafeParcelWriter.finishObjectHeader(parcel, start);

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
        // An absent id 10 reads as -1, not 0, because ah starts that field there.
        assertEquals(-1, device.field10);
    }

    @Test
    public void rReadsItsFields() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 2, IMAGES, false);
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // The bundle goes through the parcel and back, so its key is read by value on the other
        // side.
        SafeParcelWriter.writeBundle(parcel, 3, extras, false);
        SafeParcelWriter.writeInt(parcel, 4, 9);
        SafeParcelWriter.finishObjectHeader(parcel, start);

        h status = (h) new r().createFromParcel(rewound(parcel));
        assertEquals(2, status.field2.size());
        assertEquals("v", status.field3.getString("k"));
        assertEquals(9, status.field4);
    }

    @Test
    public void aFieldReadPastTheObjectsEndIsRefused() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Only ids 1 and 3 are written, enough for the last field to lie partly past the shortened
        // end.
        SafeParcelWriter.writeInt(parcel, 1, 1);
        SafeParcelWriter.writeInt(parcel, 3, 64);
        // The object's size, written just before its fields, claims 4 bytes fewer than they take.
        int end = parcel.dataPosition();
        // start is just after the 4-byte size slot, so start - 4 is the slot itself; writing there
        // stands in for finishObjectHeader.
        parcel.setDataPosition(start - 4);
        // The two int fields take 8 bytes each, 16 in all; claiming 12 puts the object's end
        // inside the second field, so the reader finishes past it and raises ParseException.
        parcel.writeInt(end - start - 4);

        assertThrows(SafeParcelReader.ParseException.class, () -> new c().createFromParcel(rewound(parcel)));
    }
}
