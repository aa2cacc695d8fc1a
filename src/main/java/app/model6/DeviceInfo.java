/*
 * Holds identifying data for a device and derives two ';'-joined strings from it: getKey combines
 * the platform flag with the id, and getDescription combines OS, vendor and model. OS and vendor
 * can be filled from android.os.Build, and id and model through setters.
 */
package app.model6;

import android.os.Build;

import java.io.Serializable;
import java.util.Locale;

import app.system.ComponentFactory;
import app.order.ClientPlatform;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Model class representing DeviceInfo data.
 */
public final class DeviceInfo extends DeepCopyable implements Serializable {
    private String id;
    private String os;
    /**
     * Default platform code; getKey looks it up in ClientPlatform.LOOKUP, so it must be a key
     * there.
     */
    private byte type = 2;
    private String vendor;
    private String model;

    @Override
    public final DeviceInfo create() {
        DeviceInfo dst = new DeviceInfo();
        dst.id = id;
        dst.os = os;
        dst.type = type;
        dst.vendor = vendor;
        dst.model = model;
        return dst;
    }

    public final String getId() {
        return id;
    }

    public final String getModel() {
        return model;
    }

    public final String getVendor() {
        return vendor;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    /**
     * Takes the OS version from the running device.
     */
    public final void setOsFromBuild() {
        os = Build.VERSION.RELEASE;
    }

    /**
     * Takes the vendor from the running device.
     */
    public final void setVendorFromBuild() {
        vendor = Build.MANUFACTURER;
    }

    /**
     * Platform code and device id, separated by ';'.
     */
    public final String getKey() {
        // If the looked-up entry's flag is 7 and id is "abc", the result is "7;abc"; a null id
        // yields "7;null" through string concatenation.
        return (int) ((ClientPlatform) ClientPlatform.LOOKUP.get(type)).flag + ";" + id;
    }

    /**
     * OS, vendor and model, separated by ';'.
     */
    public final String getDescription() {
        Locale en = Locale.US;
        // Unset fields appear as "null"; with os "14", vendor "V" and model "M" the result is
        // "Android 14;V;M".
        return "Android " + os + ";" + vendor + ";" + model;
    }

    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }
}
