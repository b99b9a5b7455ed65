// Stand-in for the ads SDK's internal video controller delegate.
package com.google.android.gms.internal.ads;

public class btb {}
