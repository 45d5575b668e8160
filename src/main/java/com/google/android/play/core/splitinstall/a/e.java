/*
 * Turns incoming transactions for the callback interface named in the constructor into calls on
 * the abstract methods of d, which subclasses implement. a(int, Parcel) switches on the
 * transaction code, reads each case's arguments from the parcel in order and then dispatches.
 */
package com.google.android.play.core.splitinstall.a;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.a.b;
import com.google.android.a.c;

public abstract class e extends b implements d {

    public e() {
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    @Override
    protected final boolean a(int transaction, Parcel parcel) {
        switch (transaction) {
            case 2:
                // Codes 2, 4 and 5 pass an int and the c.a result, while 6, 8 and 9 pass only the
                // c.a result. Code 7 passes a Bundle list.
                c(parcel.readInt(), c.a(parcel, Bundle.CREATOR));
                break;
            case 3:
                // Cases 3 and 10 to 13 call c.a but drop its result, and case 3 passes only the
                // int.
                int readInt = parcel.readInt();
                c.a(parcel, Bundle.CREATOR);
                a(readInt);
                break;
            case 4:
                a(parcel.readInt(), c.a(parcel, Bundle.CREATOR));
                break;
            case 5:
                b(parcel.readInt(), c.a(parcel, Bundle.CREATOR));
                break;
            case 6:
                c(c.a(parcel, Bundle.CREATOR));
                break;
            case 7:
                a(parcel.createTypedArrayList(Bundle.CREATOR));
                break;
            case 8:
                b(c.a(parcel, Bundle.CREATOR));
                break;
            case 9:
                a(c.a(parcel, Bundle.CREATOR));
                break;
            case 10:
                c.a(parcel, Bundle.CREATOR);
                d();
                break;
            case 11:
                c.a(parcel, Bundle.CREATOR);
                c();
                break;
            case 12:
                c.a(parcel, Bundle.CREATOR);
                b();
                break;
            case 13:
                c.a(parcel, Bundle.CREATOR);
                a();
                break;
            default:
                // Codes outside 2 to 13 read nothing and return false; the handled ones return
                // true.
                return false;
        }
        return true;
    }
}
