package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner sizes (no ad service here). */
public final class AdSize {
    /**
     * It has no width or height here, unlike the real 320×50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
