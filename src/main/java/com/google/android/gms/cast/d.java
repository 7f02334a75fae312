/*
 * Immutable holder for the six values the creator aa reads from a parcel, copied into the fields
 * in constructor order.
 */
package com.google.android.gms.cast;

import android.net.Uri;

import java.util.ArrayList;

/** The object that {@link aa} reads, holding its fields 2 to 7. */
public final class d {
    public final String field2;
    public final String field3;
    /**
     * A raw list; the test reads its entries back as b objects built from images.
     */
    public final ArrayList field4;
    public final ArrayList<String> field5;
    public final String field6;
    public final Uri field7;

    d(String field2, String field3, ArrayList field4, ArrayList<String> field5, String field6, Uri field7) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
    }
}
