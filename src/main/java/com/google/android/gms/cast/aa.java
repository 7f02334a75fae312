/*
 * Rebuilds a d object from a Parcel in the safe-parcel format. The creator walks the field
 * headers, decodes ids 2 to 7 into locals, and passes them to d's constructor in id order. A field
 * that is absent keeps its null default, and a field that repeats keeps its last value. newArray
 * gives the typed array that the Parcelable contract asks for.
 */
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class aa implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Reads fields by id until the end of the parcelled object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        ArrayList field4 = null;
        ArrayList<String> field5 = null;
        String field6 = null;
        Uri field7 = null;
        do
        {
            // The bound comes from validateObjectHeader, so the loop stops at this object's end,
            // not the parcel's end, and leaves any data after it unread.
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            switch(0xffff & header)
            {
            // Any id without a case goes to skipUnknownField and leaves every variable unchanged.
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 2:
                field2 = SafeParcelReader.createString(parcel, header);
                break;

            case 3:
                field3 = SafeParcelReader.createString(parcel, header);
                break;

            case 4:
                field4 = SafeParcelReader.createTypedList(parcel, header, com.google.android.gms.common.a.b.CREATOR);
                break;

            case 5:
                field5 = SafeParcelReader.createStringList(parcel, header);
                break;

            case 6:
                field6 = SafeParcelReader.createString(parcel, header);
                break;

            case 7:
                field7 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                break;
            }
        } while(true);
        // Checks that reading stopped exactly at end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new d(field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new d[size];
    }
}
