/*
 * Decodes a b object from a safe-parcel Parcel. Ids 1, 3 and 4 are ints and id 2 is a Uri, and all
 * four are passed to b's constructor in id order. An absent int stays 0 and an absent Uri stays
 * null. After the loop, ensureAtEnd confirms that the read ended at the object's end.
 */
package com.google.android.gms.common.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class c implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        Uri field2 = null;
        // Reads fields by id until the end of the parcelled object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field4 = 0;
        int field3 = 0;
        int field1 = 0;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // The id is the header's low 16 bits. Unknown ids go to skipUnknownField.
            switch(0xffff & header)
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
                field1 = SafeParcelReader.readInt(parcel, header);
                break;

            case 2:
                // Uri.CREATOR decodes the Uri as a nested object inside this field.
                field2 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                break;

            case 3:
                field3 = SafeParcelReader.readInt(parcel, header);
                break;

            case 4:
                field4 = SafeParcelReader.readInt(parcel, header);
                break;
            }
        } while(true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow id order, not the order in which the locals are declared above.
        return new b(field1, field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new b[size];
    }
}
