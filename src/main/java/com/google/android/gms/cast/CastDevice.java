/*
 * Immutable holder for the twelve values the creator ah reads from a parcel; the constructor only
 * copies its arguments, in the same order as the fields. In the test, ids the parcel leaves out
 * arrive as null for strings and as -1 for field10, so readers must expect both.
 */
package com.google.android.gms.cast;

import java.util.ArrayList;

/** The object that {@link ah} reads, holding its fields 2 to 13. */
public final class CastDevice {
    public final String field2;
    public final String field3;
    public final String field4;
    public final String field5;
    public final String field6;
    public final int field7;
    /**
     * A raw list with no element type; in the test it holds the two images written under id 8.
     */
    public final ArrayList field8;
    public final int field9;
    public final int field10;
    public final String field11;
    public final String field12;
    public final int field13;

    CastDevice(String field2, String field3, String field4, String field5, String field6, int field7,
               ArrayList field8, int field9, int field10, String field11, String field12, int field13) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
    }
}
