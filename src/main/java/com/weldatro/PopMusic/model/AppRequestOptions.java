package com.weldatro.PopMusic.model;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.g.e;
import com.a.a.i_2;

/**
 * Request options whose chained calls keep this type.
 */
public final class AppRequestOptions extends e implements Cloneable{

    // Base overrides that hand back the typed copies below.
    @Override
    public e a() {
        // The overrides keep the base return type e, so callers need the named methods to keep
        // AppRequestOptions without casting.
        return copyRequest();
    }

    @Override
    public e a(float sizeMultiplier) {
        return scaleBy(sizeMultiplier);
    }

    @Override
    public e a(int width, int height) {
        return overrideSizeCopy(width, height);
    }

    @Override
    public e a(com.a.a.c.b_2 format) {
        return formatCopy(format);
    }

    @Override
    public e a(j strategy) {
        return downsampleCopy(strategy);
    }

    @Override
    public e a(i option, Object value) {
        return setOptionCopy(option, value);
    }

    @Override
    public e a(m transformation) {
        return transformCopy(transformation);
    }

    @Override
    public e a(e other) {
        return applyCopy(other);
    }

    @Override
    public e a(i_2 priority) {
        return priorityCopy(priority);
    }

    @Override
    public e a(boolean flag) {
        return setFlagCopy(flag);
    }

    @Override
    public e b(com.a.a.c.b.i strategy) {
        return diskCacheCopy(strategy);
    }

    @Override
    public e b(h signature) {
        return singatureCopy(signature);
    }

    @Override
    public e b(Class resourceClass) {
        return decodeCopy(resourceClass);
    }

    @Override
    public e b(boolean only) {
        return skipCacheCopy(only);
    }

    @Override
    public Object clone() {
        // clone yields whatever super.a() returns, cast to this type, rather than an Object.clone
        // field copy.
        return copyRequest();
    }

    @Override
    public e d() {
        return centerCropCopy();
    }

    @Override
    public e e() {
        return fitCenterCopy();
    }

    @Override
    public e f() {
        return centerInsideCopy();
    }

    @Override
    public e g() {
        return circleCropCopy();
    }

    @Override
    public e h() {
        return lockCopy();
    }

    @Override
    public e i() {
        return autoCloneCopy();
    }

    /**
     * Each typed method calls super directly. Calling the matching override instead would route
     * back into the typed method and recurse without end.
     */
    public final AppRequestOptions applyCopy(e other) {
        // Every typed method casts the base result. The cast throws ClassCastException unless the
        // base hands back an AppRequestOptions.
        return (AppRequestOptions) super.a(other);
    }

    public final AppRequestOptions lockCopy() {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions autoCloneCopy() {
        return (AppRequestOptions) super.i();
    }

    public final AppRequestOptions scaleBy(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    public final AppRequestOptions setFlagCopy(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    public final AppRequestOptions diskCacheCopy(com.a.a.c.b.i strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    public final AppRequestOptions priorityCopy(i_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    public final AppRequestOptions skipCacheCopy(boolean only) {
        return (AppRequestOptions) super.b(only);
    }

    public final AppRequestOptions decodeCopy( Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions formatCopy( com.a.a.c.b_2 format) {
        return (AppRequestOptions) super.a(format);
    }

    /**
     * The type parameter ties the value to its option. The erased override above passes any Object
     * through unchecked.
     */
    public final <T> AppRequestOptions setOptionCopy(i<T> option, T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    public final AppRequestOptions downsampleCopy( j strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    /**
     * Only accepts m<Bitmap>. The raw override above forwards any m without that check.
     */
    public final  AppRequestOptions transformCopy( m<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    public final AppRequestOptions overrideSizeCopy( int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions singatureCopy( h signature) {
        return (AppRequestOptions) super.b(signature);
    }

    public final AppRequestOptions fitCenterCopy() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions centerCropCopy() {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions centerInsideCopy() {
        return (AppRequestOptions) super.f();
    }

    public final AppRequestOptions circleCropCopy() {
        return (AppRequestOptions) super.g();
    }

    public final AppRequestOptions copyRequest() {
        return (AppRequestOptions) super.a();
    }
}
