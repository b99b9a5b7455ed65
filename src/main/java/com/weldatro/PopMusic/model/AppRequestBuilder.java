package com.weldatro.PopMusic.model;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Base overrides that hand back the typed copies below.
    @Override
    public RequestBuilder apply(com.bumptech.glide.request.RequestOptions options) {
        // The overrides return a raw RequestBuilder, so callers need the named methods to get the typed
        // builder.
        return applyCopy(options);
    }

    @Override
    public RequestBuilder load(Object arg1) {
        return loadCopy(arg1);
    }

    @Override
    public RequestBuilder load(String arg1) {
        return loadStringCopy(arg1);
    }

    @Override
    public RequestBuilder clone() {
        // clone returns super.clone() cast to this type, not an Object.clone copy.
        return optionalCopy();
    }

    /**
     * Package-private, so only code in this package, such as AppRequestManager.typed, can build
     * one.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppRequestBuilder<TranscodeType> applyCopy(com.bumptech.glide.request.RequestOptions options){
        // Unchecked cast. It throws ClassCastException if the base returns some other class.
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    public AppRequestBuilder<TranscodeType> loadCopy(Object arg1){
        return (AppRequestBuilder<TranscodeType>) super.load(arg1);
    }

    public AppRequestBuilder<TranscodeType> loadStringCopy(String arg1){
        return (AppRequestBuilder<TranscodeType>) super.load(arg1);
    }

    public AppRequestBuilder<TranscodeType> optionalCopy(){
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
