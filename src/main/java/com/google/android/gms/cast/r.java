package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class r
    implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Reads fields by id until the end of the parcelled object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList field2 = null;
        Bundle field3 = null;
        int field4 = 0;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            switch(0xffff & header)
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 2:
                field2 = SafeParcelReader.createTypedList(parcel, header, com.google.android.gms.common.a.b.CREATOR);
                break;

            case 3:
                field3 = SafeParcelReader.createBundle(parcel, header);
                break;

            case 4:
                field4 = SafeParcelReader.readInt(parcel, header);
                break;
            }
        } while(true);
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new h(field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new h[size];
    }
}
