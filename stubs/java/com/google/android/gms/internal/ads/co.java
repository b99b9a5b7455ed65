// Stand-in for the ads SDK's internal native ad view delegate.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import com.google.android.gms.a.a_2;

public interface co {
    void a(a_2 nativeAd) throws RemoteException;
}
