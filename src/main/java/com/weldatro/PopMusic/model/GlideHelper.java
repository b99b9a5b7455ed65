/*
 * Returns Glide's manager for a fragment cast to AppRequestManager, so the cast throws if Glide
 * returns any other type.
 */
package com.weldatro.PopMusic.model;

import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideHelper{
    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }
}
