// Stand-in for the ads SDK's internal native ad image interface.
package com.google.android.gms.internal.ads;

public interface cf {}
