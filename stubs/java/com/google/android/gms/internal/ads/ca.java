// Stand-in for the ads SDK's internal attribution info.
package com.google.android.gms.internal.ads;

public class ca {}
