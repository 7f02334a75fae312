/*
 * Immutable holder for the three values the creator r reads from a parcel: a raw list, a Bundle
 * and an int, copied in order.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import java.util.ArrayList;

/** The object that {@link r} reads, holding its fields 2 to 4. */
public final class h {
    public final ArrayList field2;
    public final Bundle field3;
    public final int field4;

    h(ArrayList field2, Bundle field3, int field4) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }
}
