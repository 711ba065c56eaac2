/*
 * Keeps the registry of component services and drives their lifecycle. init stores the application
 * context and registers the classes listed in ComponentUtil.sComponentPackages by reflection,
 * reading each class's public LAYER_NAME and VERSION_NAME fields. registerComponent instantiates a
 * class, accepts it only if its version matches and calls onInstall. unregisterComponent calls
 * onUninstall and drops the component, and getLayerComponent is the lookup KernelHelper's proxy
 * makes on each call. init must run first, since the install hooks receive the stored context.
 */
package com.obteto.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.analysis.heart.ComponentUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KernelManager {

    private static Context sContext;
    private static boolean isDebug = false;

    /**
     * Outer key is the layer name, inner key the component's fully qualified class name.
     */
    private static HashMap<String, HashMap<String, ComponentService>> layers = new HashMap<>();

    public static Context getContext() {
        return sContext;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Takes the component name from each class's COMPONENT_NAME field; an entry that fails to load
     * or lacks a field is skipped and the loop goes on.
     */
    private static void registerComponentList(List<String> classNameList) {
        for (int i = 0; i < classNameList.size(); i++) {
            try {
                Class cls = Class.forName(classNameList.get(i));
                Field layer = cls.getField("LAYER_NAME");
                Field component = cls.getField("COMPONENT_NAME");
                Field version = cls.getField("VERSION_NAME");
                System.out.println(component.get(cls).toString());
                registerComponent((String) layer.get(cls), (String) component.get(cls), (String) version.get(cls));
            } catch (ClassNotFoundException e) {
                printStackTrace(e);
            } catch (IllegalAccessException e) {
                printStackTrace(e);
            } catch (NoSuchFieldException e) {
                printStackTrace(e);
            }
        }
    }

    private static void initComponent() {
        Log.e("KernelManager", "initComponent()");
        registerComponentList(ComponentUtil.sComponentPackages);
    }

    private static void printStackTrace(Exception e) {
        if (isDebug) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is not held
     * for the life of the process.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        initComponent();
    }

    /**
     * Uses each class's own name as the component key; failing entries are logged and skipped.
     */
    private static void registerComponentList(String[] classNameList) {
        Log.e("KernelManager", "classNameList()=" + Arrays.toString(classNameList));
        for (String className : classNameList) {
            try {
                Class cls = Class.forName(className);
                Field layer = cls.getField("LAYER_NAME");
                Field version = cls.getField("VERSION_NAME");
                System.out.println(className);
                registerComponent((String) layer.get(cls), className, (String) version.get(cls));
            } catch (ClassNotFoundException e) {
                printStackTrace(e);
                Log.e("KernelManager", "ClassNotFoundException：" + e.getMessage());
            } catch (IllegalAccessException e) {
                printStackTrace(e);
                Log.e("KernelManager", "IllegalAccessException：" + e.getMessage());
            } catch (NoSuchFieldException e) {
                printStackTrace(e);
                Log.e("KernelManager", "NoSuchFieldException：" + e.getMessage());
            }
        }
        // Runs after the loop, so every allInstall call sees the complete registry; components
        // registered before this call also get allInstall.
        Iterator<Map.Entry<String, HashMap<String, ComponentService>>> iterator = layers.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap<String, ComponentService> map = iterator.next().getValue();
            Iterator<Map.Entry<String, ComponentService>> iterator1 = map.entrySet().iterator();
            while (iterator1.hasNext()) {
                iterator1.next().getValue().allInstall(sContext);
            }
        }
    }

    public static void sendEvent(Object o) {
        Iterator<HashMap<String, ComponentService>> iterator = layers.values().iterator();
        while (iterator.hasNext()) {
            HashMap<String, ComponentService> map = iterator.next();
            Iterator<ComponentService> iterator1 = map.values().iterator();
            while (iterator1.hasNext()) {
                ComponentService componentService = iterator1.next();
            }
        }
    }

    /**
     * Ignores an empty layer name, an empty component name and a name already present, so the
     * first registration wins. newInstance needs a public no-argument constructor. The service is
     * stored only when version equals its getVersion, so "1.0.0" against "1.0.1" leaves it out
     * with no failure log. Exceptions are logged and swallowed; if onInstall throws, the service
     * is already stored and stays registered.
     */
    public static synchronized void registerComponent(String layername, String componentname, String version) {
        Log.e("KernelManager", "layerName=" + layername);
        if (TextUtils.isEmpty(layername)) {
            return;
        }
        // The layer map is created before the component-name check, so an empty component name
        // still leaves an empty layer entry.
        HashMap<String, ComponentService> map = layers.get(layername);
        if (map == null) {
            map = new HashMap<>();
            layers.put(layername, map);
        }
        if (TextUtils.isEmpty(componentname)) {
            return;
        }
        if (map.keySet().contains(componentname)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(componentname);
            ComponentService service = (ComponentService) clazz.newInstance();
            Log.e("KernelManager", "组件开始注册");
            if (version.equals(service.getVersion())) {
                map.put(componentname, service);
                service.onInstall(sContext);
                Log.e("KernelManager", "组件注册成功");
            }
        } catch (Exception e) {
            printStackTrace(e);
            Log.e("KernelManager", "组件注册失败：" + e.getMessage());
        }
    }

    /**
     * onUninstall runs before removal, while the component can still be found; unknown layers or
     * names are ignored.
     */
    public static synchronized void unregisterComponent(String layername, String componentname) {
        if (TextUtils.isEmpty(layername)) {
            return;
        }
        HashMap<String, ComponentService> map = layers.get(layername);
        if (map == null) {
            return;
        }
        if (TextUtils.isEmpty(componentname)) {
            return;
        }
        if (map.keySet().contains(componentname)) {
            map.get(componentname).onUninstall(sContext);
            map.remove(componentname);
        }
    }

    /**
     * Returns null for empty names, an unknown layer or an unregistered component, which
     * KernelHelper turns into its fallback values.
     */
    public static synchronized <T extends ComponentService> T getLayerComponent(String layername, String componentname) {
        if (TextUtils.isEmpty(layername)) {
            return null;
        }
        HashMap<String, ComponentService> map = layers.get(layername);
        if (map == null) {
            return null;
        }
        if (TextUtils.isEmpty(componentname)) {
            return null;
        }
        if (!map.keySet().contains(componentname)) {
            return null;
        }
        try {
            return (T) map.get(componentname);
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

}
