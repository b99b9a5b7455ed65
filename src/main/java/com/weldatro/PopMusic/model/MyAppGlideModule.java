/*
 * Extends Glide's AppGlideModule, and its applyOptions leaves the GlideBuilder to the base
 * implementation without adding anything.
 */
package com.weldatro.PopMusic.model;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
