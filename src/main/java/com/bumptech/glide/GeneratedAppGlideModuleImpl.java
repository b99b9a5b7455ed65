/*
 * Routes Glide's generated-module hooks to the app: options come from MyAppGlideModule, no
 * manifest module is excluded, and every request manager Glide makes is an AppRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.weldatro.PopMusic.model.AppRequestManager;
import com.weldatro.PopMusic.model.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module under the name Glide looks for: it applies MyAppGlideModule and has Glide
 * build AppRequestManager, so GlideHelper's cast holds.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance serves every call, so any state MyAppGlideModule holds lives as long as this
     * module.
     */
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference stands in for the factory's build method, so its parameters
        // must match those of AppRequestManager's constructor.
        return AppRequestManager::new;
    }
}
