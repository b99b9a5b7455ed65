package com.weldatro.PopMusic.model;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Base overrides that hand back the typed copies below.
    @Override
    public RequestBuilder apply(RequestOptions options) {
        // The overrides return a raw RequestBuilder, so callers need the named methods to get the typed
        // builder.
        return applyCopy(options);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadCopy(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return loadStringCopy(string);
    }

    @Override
    public RequestBuilder clone() {
        // clone returns super.clone() cast to this type, not an Object.clone copy.
        return cloneCopy();
    }

    /**
     * Package-private, so only code in this package, such as AppRequestManager.typed, can build
     * one.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppRequestBuilder<TranscodeType> applyCopy(RequestOptions options){
        // Unchecked cast. It throws ClassCastException if the base returns some other class.
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    public AppRequestBuilder<TranscodeType> loadCopy(Object model){
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    public AppRequestBuilder<TranscodeType> loadStringCopy(String string){
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    public AppRequestBuilder<TranscodeType> cloneCopy(){
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
