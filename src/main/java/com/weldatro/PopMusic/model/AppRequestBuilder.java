package com.weldatro.PopMusic.model;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.k;
import com.a.a.l;

public class AppRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    // Base overrides that hand back the typed copies below.
    @Override
    public k a(com.a.a.g.e options) {
        // The overrides return a raw k, so callers need the named methods to get the typed
        // builder.
        return applyCopy(options);
    }

    @Override
    public k a(Object arg1) {
        return loadCopy(arg1);
    }

    @Override
    public k a(String arg1) {
        return loadStringCopy(arg1);
    }

    @Override
    public k b() {
        return optionalCopy();
    }

    @Override
    public Object clone() {
        // clone returns super.b() cast to this type, not an Object.clone copy.
        return optionalCopy();
    }

    /**
     * Package-private, so only code in this package, such as AppRequestManager.typed, can build
     * one.
     */
    AppRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppRequestBuilder<TranscodeType> applyCopy(com.a.a.g.e options){
        // Unchecked cast. It throws ClassCastException if the base returns some other class.
        return (AppRequestBuilder<TranscodeType>) super.a(options);
    }

    public AppRequestBuilder<TranscodeType> loadCopy(Object arg1){
        return (AppRequestBuilder<TranscodeType>) super.a(arg1);
    }

    public AppRequestBuilder<TranscodeType> loadStringCopy(String arg1){
        return (AppRequestBuilder<TranscodeType>) super.a(arg1);
    }

    public AppRequestBuilder<TranscodeType> optionalCopy(){
        return (AppRequestBuilder<TranscodeType>) super.b();
    }
}
