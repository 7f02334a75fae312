/*
 * Immutable holder for four values that the creator c reads from a parcel.
 */
package com.google.android.gms.common.a;

import android.net.Uri;
import android.os.Parcelable;

/** The object that {@link c} reads, holding its fields 1 to 4. */
public final class b {
    /**
     * The platform's Parcelable machinery reaches c through this field to rebuild instances.
     */
    public static final Parcelable.Creator<b> CREATOR = new c();

    public final int field1;
    public final Uri field2;
    public final int field3;
    public final int field4;

    b(int field1, Uri field2, int field3, int field4) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }
}
