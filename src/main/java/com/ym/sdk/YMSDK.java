package com.ym.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.ym.sdk.base.IUser;
import com.ym.sdk.router.IRegisterRouter;
import com.ym.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * The SDK hub: loads the app's params and the SDK routers, makes their SDK and plugin classes,
 * follows the activities and hands the app's messages to the plugins.
 */
public class YMSDK {
    private static final String TAG = "YMSDK";
    private static final String PARAMS_FILE = "ym_params.properties";
    /**
     * Made lazily without locking; every caller shares this one instance.
     */
    private static YMSDK instance;

    public static Context mainappref;
    /**
     * The params value ydk, "" when absent.
     */
    public static String ydk = "";

    private static final Properties params = new Properties();
    private static final Map<String, Object> sdkObjects = new HashMap<>();
    /**
     * The plugin objects of each loaded router, by the router's name.
     */
    private final Map<String, List<Object>> plugins = new LinkedHashMap<>();
    private final List<Activity> activities = new ArrayList<>();

    public static YMSDK getInstance() {
        if (instance == null) {
            instance = new YMSDK();
        }
        return instance;
    }

    public void init(Application application) {
        mainappref = application;
        // A missing or unreadable ym_params.properties is only logged; getParams then returns ""
        // for every key.
        try (InputStream in = application.getAssets().open(PARAMS_FILE)) {
            params.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.e(TAG, "no params: " + e);
        }
        // ydk is read once here; it is "" if init has not run yet.
        ydk = getParams("ydk");
        loadRouters();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // activities is kept in creation order, and each resume moves its activity to the
                // end.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity is the one on top.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Loads the routers that ServiceLoader finds, lowest level first, and makes each one's SDK class
     * and plugin classes; a class this build does not hold is logged and skipped.
     */
    private void loadRouters() {
        List<IRegisterRouter> routers = new ArrayList<>();
        for (IRegisterRouter router : ServiceLoader.load(IRegisterRouter.class, YMSDK.class.getClassLoader())) {
            routers.add(router);
        }
        // List.sort is stable, so routers of equal level keep ServiceLoader's order.
        routers.sort(Comparator.comparing(IRegisterRouter::getLevel));
        for (IRegisterRouter router : routers) {
            LogUtil.d(TAG, "load router " + router.getName() + ", level " + router.getLevel());
            List<Object> routerPlugins = new ArrayList<>();
            // Registered before any class is made, so a router whose classes all fail still counts
            // for isExistPayPlugin and sendAppMessage; a later router with the same name replaces
            // this list.
            plugins.put(router.getName(), routerPlugins);
            Object sdk = newInstance(router.getSdkClass());
            if (sdk != null) {
                // Keyed by simple name, so of two SDK classes with the same simple name the later
                // one wins.
                sdkObjects.put(sdk.getClass().getSimpleName(), sdk);
            }
            try {
                // Only the JSON values are used, as class names; the keys are ignored. Bad JSON
                // ends this router's plugins but keeps those already made, and the loop moves on
                // to the next router.
                JSONObject pluginClass = new JSONObject(router.getPluginClass());
                for (Iterator<String> keys = pluginClass.keys(); keys.hasNext(); ) {
                    Object plugin = newInstance(pluginClass.getString(keys.next()));
                    if (plugin != null) {
                        routerPlugins.add(plugin);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "bad plugin classes of " + router.getName() + ": " + e);
            }
        }
    }

    private static Object newInstance(String className) {
        try {
            // Needs an accessible no-argument constructor; anything else throws, and the class is
            // logged and skipped.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "skip " + className + ": " + e);
            return null;
        }
    }

    /**
     * The app's param of that key, "" when absent.
     */
    public static String getParams(String key) {
        // Every missing key reads as "", so callers cannot tell an absent param from an empty one.
        return params.getProperty(key, "");
    }

    /**
     * The application's manifest meta-data.
     */
    public Bundle getMetaData() {
        // metaData is null when the application declares none; only a missing package falls back
        // to an empty Bundle.
        try {
            return mainappref.getPackageManager()
                    .getApplicationInfo(mainappref.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "no meta-data: " + e);
            return new Bundle();
        }
    }

    /**
     * The object made from a router's SDK class, by its class's simple name.
     */
    public static Object getSdkObject(String name) {
        // Null for a name that no router's SDK class produced.
        return sdkObjects.get(name);
    }

    public boolean isExistPayPlugin(String name) {
        // True for any loaded router's name.
        return plugins.containsKey(name);
    }

    /**
     * The statistics event; there is no statistics server here, so it is logged.
     */
    public void reportEvent(String type, String event, String value1, String value2) {
        LogUtil.i(TAG, "reportEvent: " + type + ", " + event + ", " + value1 + ", " + value2);
    }

    /**
     * Hands the method to the IUser plugins of the router named sdkName that support it.
     */
    public void sendAppMessage(String sdkName, String method) {
        // sdkName must equal a router's getName() exactly.
        List<Object> routerPlugins = plugins.get(sdkName);
        if (routerPlugins == null) {
            LogUtil.d(TAG, "sendAppMessage: no router " + sdkName + " for " + method);
            return;
        }
        for (Object plugin : routerPlugins) {
            if (plugin instanceof IUser && ((IUser) plugin).isSupportMethod(method)) {
                // Of the supported methods, only "init" is handed on, with the top activity.
                if ("init".equals(method)) {
                    ((IUser) plugin).init(getTopActivity());
                }
            }
        }
    }

    public Activity getTopActivity() {
        // Null before any activity is created or after all are destroyed; otherwise the last
        // resumed or created activity that is still alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes the followed activities and ends the process.
     */
    public void exitApp() {
        // Iterates over a copy because onActivityDestroyed removes entries from activities.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Kills the process at once; finish() is asynchronous, so these activities may never reach
        // onDestroy.
        Process.killProcess(Process.myPid());
    }
}
