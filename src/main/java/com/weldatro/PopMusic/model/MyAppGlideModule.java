package com.weldatro.PopMusic.model;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
