/*
 * Portal configuration held as a list of key, lang and value entries, plus an environment name and
 * a config result. getConfigValue scans the entries for the first key match. getAllowIts builds on
 * it by splitting the allowIts value on commas and caching the list. create and copySelf build the
 * same kind of copy: they share env and result, wrap the entry list, and do not carry over the
 * cached list.
 */
package config;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import app.response.ConfigResult;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.ListUtils;
import k0.thread.StringUtils;

public class PortalSettings extends CopyableNode {
    private List<PortalEntry> tfPortalConfig;
    private String            env;
    private ConfigResult      result;
    private List<String>      its;

    public final List<String> getAllowIts() {
        // A cached non-empty list is returned as is; an empty or missing cache triggers a fresh
        // lookup. Example: "a,b" yields [a, b] as a fixed-size list from Arrays.asList.
        if (ListUtils.sizeOf(its) > 0) {
            return its;
        }
        String csvIts = this.getConfigValue("allowIts");
        // A missing key returns null and leaves the cache unset, so the lookup repeats on the next
        // call.
        if (csvIts == null) {
            return null;
        } else {
            its = Arrays.asList(csvIts.split(","));
            return its;
        }
    }

    public final String getConfigValue(String key) {
        String value = null;
        // Returns null for a null or empty entry list or when no entry matches. lang is not
        // compared, so the first entry with the key wins whatever its language.
        if (ListUtils.sizeOf(tfPortalConfig) > 0) {
            for (PortalEntry pe : tfPortalConfig) {
                if (StringUtils.equalsNullSafe(key, pe.key)) {
                    value = pe.value;
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public final Object create() {
        PortalSettings clone = new PortalSettings();
        clone.env = this.env;
        clone.result = this.result;
        clone.tfPortalConfig = ListUtils.asWrapper(this.tfPortalConfig);
        return clone;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append("[");
        ListUtils.sizeOf(this.tfPortalConfig);
        return builder.append("]").toString();
    }

    @Override
    public final DeepCopyable copySelf() {
        PortalSettings psc = new PortalSettings();
        psc.env = this.env;
        psc.result = this.result;
        psc.tfPortalConfig = ListUtils.asWrapper(this.tfPortalConfig);
        return psc;
    }

    public final static class PortalEntry implements Serializable {
        String key, lang, value;
    }
}
