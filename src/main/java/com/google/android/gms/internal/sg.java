package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the safe-parcel format. An object starts with an int whose upper 16 bits give the byte
 * length of its fields. Each field is an int header, (length << 16) | id, followed by length bytes
 * of the value as Parcel writes it. Each reader leaves the parcel right after its field.
 */
public final class sg {

    private sg() {
    }

    private static int length(int header) {
        return header >>> 16;
    }

    /** Reads an object's start and returns the position where its fields end. */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        return parcel.dataPosition() + length(header);
    }

    /** Skips a field. */
    public static void b(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + length(header));
    }

    public static int d(Parcel parcel, int header) {
        int end = parcel.dataPosition() + length(header);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static String k(Parcel parcel, int header) {
        int end = parcel.dataPosition() + length(header);
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static Bundle m(Parcel parcel, int header) {
        int end = parcel.dataPosition() + length(header);
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(end);
        return value;
    }

    public static ArrayList<String> s(Parcel parcel, int header) {
        int end = parcel.dataPosition() + length(header);
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(end);
        return value;
    }

    /** One object, as its creator reads it. */
    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = parcel.dataPosition() + length(header);
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    /** A count, then each element as its creator reads it. */
    public static <T> ArrayList<T> c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = parcel.dataPosition() + length(header);
        int count = parcel.readInt();
        ArrayList<T> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(creator.createFromParcel(parcel));
        }
        parcel.setDataPosition(end);
        return list;
    }

    /** Refuses an object whose reading did not end exactly at its end. */
    public static void t(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
