/*
 * Starts the joint dispatcher from a content provider's onCreate callback, which Android runs as
 * the app process starts up. Only the main process, where the process name equals the package
 * name, registers: it sets JointDispatcher.registered, gives AppTraces the dispatcher's lifecycle
 * listener and the application, then calls JointDispatcher.start(). The query, insert, update,
 * delete and type methods are stubs returning null or zero, so the provider serves no data.
 */
package com.hihonor.appmarketjointsdk.sdk.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.appmarketjointsdk.utils.ProcessUtils;

import dispatcher.JointDispatcher;

/**
 * GcUnionInitProvider
 *
 */
public class GcUnionInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // The cast expects the provider's context to be the Application object; any other context
        // type throws ClassCastException here.
        Application application = (Application) getContext();
        // register only once, and only in the main process
        if (application.getApplicationInfo().packageName.equals(ProcessUtils.getProcessName(application))
                && !JointDispatcher.registered) {
            // Set before start() so a second onCreate in the same process sees the flag and skips
            // registration.
            JointDispatcher.registered = true;
            AppTraces.setLifecycleListener(JointDispatcher.lifecycleListener);
            AppTraces.setApplicationContext(application);
            JointDispatcher.start();
        } else {
            AmJointLog.i("AMJointDispatcherClient", "setApplication, child process not register!");
        }
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
