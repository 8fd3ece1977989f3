/*
 * Tracks the app's activities through one lifecycle callback that setApplicationContext registers,
 * so it must be called first to fill application and resources. Each created activity is added to
 * a shared list and counted, started activities are counted separately, and the newest created
 * activity is held weakly as the current one. When a listener is set, pre-create can load a
 * resource package into the activity and the application, and resume hands the activity to
 * JointDispatcher. getForegroundActivity looks for a live activity in three places: the weak
 * reference, then the list from newest to oldest, then the framework's own activity records.
 */
package com.hihonor.appmarketjointsdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import lifecycle.ActivityLifecycleListener;
import lifecycle.ActivityLifecycleListener.ActivityLifecycleCallback;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;
import com.hihonor.sdk.framework.PluginManager;

import dispatcher.JointDispatcher;
import dispatcher.JointDispatcher.JointDispatcherListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

/**
 * 管理多个Activity的Lifecycle
 */
@SuppressLint("StaticFieldLeak")
@Keep
public class AppTraces implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityStack";

    @Keep
    public static Resources resources;

    @Keep
    public static Application application;

    /**
     * Activities in creation order, added on create and removed on destroy, so the last element is
     * the newest activity not yet destroyed.
     */
    private static final LinkedList<Activity> activityList = new LinkedList<>();

    /**
     * Created minus destroyed; when a destroy brings it to zero or below, the app is logged as
     * destroyed.
     */
    public static int activityCreateCount = 0;

    /**
     * Started minus stopped; for example two starts and one stop leave 1, meaning one activity is
     * still started.
     */
    public static int activityStartCount = 0;

    private static ActivityLifecycleListener mActivityLifecycleListener = null;

    /**
     * Weak, so holding the latest activity does not keep it in memory after the system releases
     * it; it is replaced on every create, not on resume.
     */
    private static WeakReference<Activity> currentShowActivity = null;

    /**
     * Each call adds another callback instance, so calling it twice would count every event twice.
     */
    private static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new AppTraces());
    }

    public static void setLifecycleListener(ActivityLifecycleListener lifecycleListener) {
        mActivityLifecycleListener = lifecycleListener;
    }

    /**
     * Activities created before this call are not tracked, because the callback is registered only
     * here.
     */
    public static void setApplicationContext(Application context) {
        application = context;
        resources = application.getResources();
        register(application);
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Resources load only when a listener is set and the dispatcher flag is non-zero; doing it
        // in pre-create makes them available before the activity's onCreate runs.
        if (mActivityLifecycleListener != null) {
            // The cast requires the listener to be a JointDispatcherListener; any other type
            // throws ClassCastException here and on resume.
            ActivityLifecycleCallback callback = (JointDispatcherListener) mActivityLifecycleListener;
            if (JointDispatcher.resourceLoadFlag != 0) {
                PluginManager.loadResource(activity, "hihonor_gcjointsdk.img");
                PluginManager.loadResource(application, "hihonor_gcjointsdk.img");
            }
        }
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AmJointLog.d(TAG, "app onActivityCreated");
        ++activityCreateCount;
        // Adding at the end lets getReverseList return this activity first.
        activityList.add(activity);
        currentShowActivity = new WeakReference<>(activity);
        if (mActivityLifecycleListener != null) {
            // the registered listener has to be a lifecycle callback
            ActivityLifecycleCallback callback = (ActivityLifecycleCallback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityResumed " + activity.getClass().getName());
        if (mActivityLifecycleListener != null) {
            ActivityLifecycleCallback callback = (JointDispatcherListener) mActivityLifecycleListener;
            AmJointLog.d("AMJointDispatcherClient", "onResume" + activity);
            // Every resume is forwarded, so the dispatcher sees each activity as it comes to the
            // front.
            JointDispatcher.handleResume(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityPaused " + activity.getClass().getName());
        if (mActivityLifecycleListener != null) {
            ActivityLifecycleCallback callback = (ActivityLifecycleCallback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        AmJointLog.d(TAG, "app onActivitySaveInstanceState, activity= " + activity.getClass().getName());

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AmJointLog.d(TAG, "app onActivityDestroyed " + activity);
        // The count drops before the check, so destroying the last tracked activity takes it to 0
        // and logs the app as destroyed.
        --activityCreateCount;
        activityList.remove(activity);
        if (activityCreateCount <= 0) {
            AmJointLog.d(TAG, "app Destroyed");

        }
        if (mActivityLifecycleListener != null) {
            ActivityLifecycleCallback callback = (ActivityLifecycleCallback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        ++activityStartCount;
        AmJointLog.d(TAG, "app onActivityStarted " + activity);
        AmJointLog.d(TAG, "app onActivityStarted, mActivityCount=" + activityCreateCount + ",activityResumeCount= " + activityStartCount);
        if (mActivityLifecycleListener != null) {
            ActivityLifecycleCallback callback = (ActivityLifecycleCallback) mActivityLifecycleListener;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        --activityStartCount;
        AmJointLog.d(TAG, "app onActivityStopped " + activity);
        AmJointLog.d(TAG, "app onActivityStopped, mActivityCount=" + activityCreateCount + ",activityResumeCount= " + activityStartCount);
        if (mActivityLifecycleListener != null) {
            ActivityLifecycleCallback callback = (ActivityLifecycleCallback) mActivityLifecycleListener;
        }
    }


    /**
     * Can return null when none of the three lookups finds a live activity.
     */
    public static Activity getForegroundActivity() {
        return getTopActivity();
    }

    /**
     * Any finishing or destroyed activity is skipped. For example, if A then B were created and B
     * is finishing, the weak reference gives B, which is skipped; the reversed list gives B and
     * then A, so A is returned.
     */
    private static Activity getTopActivity() {
        if (currentShowActivity != null) {
            Activity r = currentShowActivity.get();
            if (r != null) {
                if (!r.isFinishing() && !r.isDestroyed()) {
                    return r;
                }
            }
        }
        LinkedList<Activity> tasks = getReverseList();
        for (Activity r : tasks) {
            if (!r.isFinishing() && !r.isDestroyed()) {
                return r;
            }
        }

        return getTopActivityByReflect();
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Activity getTopActivityByReflect() {
        try {
            // Reads the current ActivityThread and its private mActivities map, then each record's
            // paused and activity fields.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object activityThreadObject = currentActivityThread.invoke(null);

            Field activitiesField = activityThread.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThreadObject);
            // Returns the activity of the first record that is not paused, in the map's iteration
            // order; returns null if every record is paused.
            for (Object activityRecord : activities.values()) {
                Field pausedField = activityRecord.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(activityRecord);
                if (!paused) {
                    @SuppressLint("PrivateApi") Field activityField = activityRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | NoSuchFieldException | InvocationTargetException e) {
            AmJointLog.w(TAG, e.getMessage());
        }
        return null;
    }


    /**
     * Builds a new list from newest to oldest, so the caller never iterates activityList itself;
     * an empty list gives an empty result.
     */
    private static LinkedList<Activity> getReverseList() {
        Activity r;
        final LinkedList<Activity> tasks = new LinkedList<>();
        if (!activityList.isEmpty()) {
            for (int i = activityList.size() - 1; i >= 0; --i) {
                r = activityList.get(i);
                tasks.add(r);
            }
        }
        return tasks;
    }


    /**
     * Calls finishAffinity on each tracked activity, then kills its own process by pid and calls
     * System.exit(0); any Throwable is logged instead of thrown.
     */
    public static void finishAllActivityAndKillSelf() {
        try {
            for (Activity activity : activityList) {
                activity.finishAffinity();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            AmJointLog.d(TAG, "主动退出kill");
        } catch (Throwable e) {
            AmJointLog.e(TAG, "finishAllActivityAndKillSelf:", e);
        }
    }
}
