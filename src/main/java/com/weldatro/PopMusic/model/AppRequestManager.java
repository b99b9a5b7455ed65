package com.weldatro.PopMusic.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager{
    // Base overrides that hand back AppRequestBuilder instances.
    @Override
    public RequestBuilder as(Class resourceClass) {
        return typed(resourceClass);
    }

    @Override
    public RequestBuilder load(String string) {
        return asStringCopy(string);
    }

    @Override
    public RequestBuilder asBitmap() {
        return asBitmapCopy();
    }

    @Override
    public RequestBuilder asDrawable() {
        return asDrawableCopy();
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> typed(Class<ResourceType> resourceClass) {
        // Builds the subclass directly from the inherited fields glide and context, so the cast in as(Class)
        // callers always holds.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    public AppRequestBuilder<Bitmap> asBitmapCopy() {
        // These casts hold only if the base returns AppRequestBuilder instances.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawableCopy() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<Drawable> asStringCopy(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options of any other class are first copied into a new AppRequestOptions. This way
        // super.setRequestOptions only ever receives the subtype that AppRequestOptions' typed casts rely on.
        if(options instanceof AppRequestOptions){
            super.setRequestOptions(options);
        }else {
            super.setRequestOptions(new AppRequestOptions().applyCopy(options));
        }
    }
}
