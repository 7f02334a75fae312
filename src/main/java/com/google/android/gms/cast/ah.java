/*
 * Rebuilds a CastDevice from a safe-parcel Parcel. Each field header read in the loop selects one
 * of twelve locals by its id, and after the end check the locals go to the constructor in id
 * order, 2 to 13. Strings and the list default to null and ints default to 0. The exception is id
 * 10, which defaults to -1, so an absent id 10 can be told apart from a written 0.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ah implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int field7 = 0;
        // Reads fields by id until the end of the parcelled object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field9 = 0;
        int field13 = 0;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        ArrayList field8 = null;
        String field11 = null;
        String field12 = null;
        // CastDevice gets -1 here when the parcel carries no id 10 field, while every other int
        // defaults to 0.
        int field10 = -1;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // The header packs the id in its low 16 bits. The masked value picks the case, while
            // the full header goes to the reader so it can find the field's length.
            switch(0xffff & header)
            {
            // Ids without a case, including 1, go to skipUnknownField and set nothing.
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
                field4 = SafeParcelReader.createString(parcel, header);
                break;

            case 5:
                field5 = SafeParcelReader.createString(parcel, header);
                break;

            case 6:
                field6 = SafeParcelReader.createString(parcel, header);
                break;

            case 7:
                field7 = SafeParcelReader.readInt(parcel, header);
                break;

            case 8:
                // Each element is decoded with b's CREATOR, and the untyped list is passed to
                // CastDevice as it is.
                field8 = SafeParcelReader.createTypedList(parcel, header, com.google.android.gms.common.a.b.CREATOR);
                break;

            case 9:
                field9 = SafeParcelReader.readInt(parcel, header);
                break;

            case 10:
                field10 = SafeParcelReader.readInt(parcel, header);
                break;

            case 11:
                field11 = SafeParcelReader.createString(parcel, header);
                break;

            case 12:
                field12 = SafeParcelReader.createString(parcel, header);
                break;

            case 13:
                field13 = SafeParcelReader.readInt(parcel, header);
                break;
            }
        } while(true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CastDevice(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new CastDevice[size];
    }
}
