package com.weldatro.PopMusic.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.e_2;
import com.a.a.g.e;
import com.a.a.k;
import com.a.a.l;

public class AppRequestManager extends l{
    // Base overrides that hand back AppRequestBuilder instances.
    @Override
    public k a(Class resourceClass) {
        return typed(resourceClass);
    }

    @Override
    public k a(String string) {
        return asStringCopy(string);
    }

    @Override
    public k f() {
        return asBitmapCopy();
    }

    @Override
    public k g() {
        return asDrawableCopy();
    }

    public AppRequestManager(e_2 glide, h treeNode, m requestTracker, Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> typed(Class<ResourceType> resourceClass) {
        // Builds the subclass directly from the inherited fields a and b, so the cast in a(Class)
        // callers always holds.
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    public AppRequestBuilder<Bitmap> asBitmapCopy() {
        // These casts hold only if the base returns AppRequestBuilder instances.
        return (AppRequestBuilder<Bitmap>) super.f();
    }

    public AppRequestBuilder<Drawable> asDrawableCopy() {
        return (AppRequestBuilder<Drawable>) super.g();
    }

    public AppRequestBuilder<Drawable> asStringCopy(String string) {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    protected void a(e options) {
        // Options of any other class are first copied into a new AppRequestOptions. This way
        // super.a only ever receives the subtype that AppRequestOptions' typed casts rely on.
        if(options instanceof AppRequestOptions){
            super.a(options);
        }else {
            super.a(new AppRequestOptions().applyCopy(options));
        }
    }
}
