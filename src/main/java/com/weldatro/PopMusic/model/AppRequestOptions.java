/*
 * Subclasses Glide's RequestOptions so that chained option calls can keep the AppRequestOptions
 * type. Each base override forwards to a public final named method, which calls the matching super
 * method and casts the result back. The cast works because the base returns either this instance
 * or a clone of it, and a clone keeps the runtime class. AppRequestManager depends on this type:
 * it copies any other options into a fresh instance through applyCopy before storing them.
 */
package com.weldatro.PopMusic.model;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep this type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable{

    // Base overrides that hand back the typed copies below.
    @Override
    public RequestOptions clone() {
        // The overrides keep the base return type RequestOptions, so callers need the named methods to keep
        // AppRequestOptions without casting.
        // clone yields whatever super.clone() returns, cast to this type, rather than an Object.clone
        // field copy.
        return cloneCopy();
    }

    /**
     * The multiplier scales the target size, so 0.5 on a 400 by 300 target decodes at 200 by 150.
     */
    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return scaleBy(sizeMultiplier);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return overrideSizeCopy(width, height);
    }

    @Override
    public RequestOptions format(DecodeFormat format) {
        return formatCopy(format);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return downsampleCopy(strategy);
    }

    /**
     * The raw signature lets any Object through for any Option.
     */
    @Override
    public RequestOptions set(Option option, Object value) {
        return setOptionCopy(option, value);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        return transformCopy(transformation);
    }

    /**
     * Merges the other options into this one, which is the path
     * AppRequestManager.setRequestOptions uses to turn a plain RequestOptions into this type.
     */
    @Override
    public RequestOptions apply(RequestOptions other) {
        return applyCopy(other);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return priorityCopy(priority);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return onlyRetrieveFromCacheCopy(flag);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return diskCacheCopy(strategy);
    }

    @Override
    public RequestOptions signature(Key signature) {
        return signatureCopy(signature);
    }

    @Override
    public RequestOptions decode(Class resourceClass) {
        return decodeCopy(resourceClass);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        return skipCacheCopy(skip);
    }

    @Override
    public RequestOptions centerCrop() {
        return centerCropCopy();
    }

    @Override
    public RequestOptions fitCenter() {
        return fitCenterCopy();
    }

    @Override
    public RequestOptions centerInside() {
        return centerInsideCopy();
    }

    @Override
    public RequestOptions circleCrop() {
        return circleCropCopy();
    }

    @Override
    public RequestOptions lock() {
        return lockCopy();
    }

    @Override
    public RequestOptions autoClone() {
        return autoCloneCopy();
    }

    /**
     * The result has this class even when other is a plain RequestOptions, because the receiver
     * decides the runtime class and other only supplies values.
     */
    public final AppRequestOptions applyCopy(RequestOptions other) {
        return (AppRequestOptions) super.apply(other);
    }

    public final AppRequestOptions lockCopy() {
        return (AppRequestOptions) super.lock();
    }

    public final AppRequestOptions autoCloneCopy() {
        return (AppRequestOptions) super.autoClone();
    }

    public final AppRequestOptions scaleBy(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final AppRequestOptions onlyRetrieveFromCacheCopy(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public final AppRequestOptions diskCacheCopy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions priorityCopy(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    public final AppRequestOptions skipCacheCopy(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    public final AppRequestOptions decodeCopy( Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    public final AppRequestOptions formatCopy( DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    /**
     * The type parameter ties the value to the option, so passing an Option<Integer> with a String
     * fails to compile here but passes through set above.
     */
    public final <T> AppRequestOptions setOptionCopy(Option<T> option, T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    public final AppRequestOptions downsampleCopy( DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    /**
     * Only accepts Transformation<Bitmap>. The raw override above forwards any Transformation
     * without that check.
     */
    public final  AppRequestOptions transformCopy( Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    /**
     * Width and height go straight to the base in pixels, so 100, 100 asks for a 100 by 100 load.
     */
    public final AppRequestOptions overrideSizeCopy( int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public final AppRequestOptions signatureCopy( Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    public final AppRequestOptions fitCenterCopy() {
        return (AppRequestOptions) super.fitCenter();
    }

    public final AppRequestOptions centerCropCopy() {
        return (AppRequestOptions) super.centerCrop();
    }

    public final AppRequestOptions centerInsideCopy() {
        return (AppRequestOptions) super.centerInside();
    }

    public final AppRequestOptions circleCropCopy() {
        return (AppRequestOptions) super.circleCrop();
    }

    public final AppRequestOptions cloneCopy() {
        return (AppRequestOptions) super.clone();
    }
}
