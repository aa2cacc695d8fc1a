/*
 * Holds login details (name, login id, password, language, environment, account id, version
 * string). load rebuilds them from a SettingsStore: it reads four keys from slot 0, with
 * empty-string defaults or null for language, and fixes the environment to Real. resolveLanguage
 * returns the lowercased name of the saved language when it maps to a Language, and otherwise the
 * device's. create copies every saved field but leaves out the transient online flag.
 */
package app.order2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.io.Serializable;

import app.order.AccountType;
import app.order.Language;
import app.push.SettingsStore;
import k0.thread.StringUtils;
import app.types.Factory;

public class Credentials implements Factory, Serializable {
    private String name;
    private long accountId;
    private String loginId;
    private String language;
    private String password;
    private AccountType env;
    private String mobileVersion;
    /** Whether the trade screen last saw full trading access; not saved. */
    private transient boolean online;

    public static final Credentials load(SettingsStore store) {
        Credentials credentials = new Credentials();
        // The environment is not read from the store, so every loaded instance starts as Real.
        credentials.env = AccountType.Real;
        credentials.name = store.readSetting(0, "menu.login_id", "");
        credentials.loginId = store.readSetting(0, "customer.login_id", "");
        credentials.password = store.readSetting(0, "customer.password", "");
        // Language defaults to null rather than empty, so an unset value reaches resolveLanguage
        // as null.
        credentials.language = store.readSetting(0, "customer.language", null);
        return credentials;
    }

    /**
     * Returns env only when loadSettings is true; with false the answer is Real whatever env
     * holds. On an instance not built by load, env may be null.
     */
    public final AccountType getEnvironment(boolean loadSettings) {
        if (loadSettings) return env;
        return AccountType.Real;
    }

    @Override
    public final Object create() {
        Credentials credentials = new Credentials();
        credentials.name = name;
        credentials.loginId = loginId;
        credentials.language = language;
        credentials.env = env;
        credentials.password = password;
        credentials.accountId = accountId;
        credentials.mobileVersion = mobileVersion;
        return credentials;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getLoginId() {
        return loginId;
    }

    public final String getName() {
        return name;
    }

    public final String getPassword() {
        return password;
    }

    public final String resolveLanguage() {
        String tmpLanguage = language;
        Configuration configuration = Resources.getSystem().getConfiguration();
        k0.h0.e localeList;
        // LocaleList exists from API 24; older devices build the list from the single
        // configuration.locale.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList list = k0.h0.c.a(configuration);
            localeList = new k0.h0.e(new k0.h0.h(list));
        } else {
            localeList = k0.h0.e.a(configuration.locale);
        }
        Language deviceLanguage = Language.fromLocale(localeList.a_4.get(0));
        Language savedLanguage = Language.fromLanguageTag(tmpLanguage);
        // Falls back to the device language when no known language is saved
        return StringUtils.toLowerCaseOrNull((savedLanguage != null ? savedLanguage : deviceLanguage).name());
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public final void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    @Override
    public final String toString() {
        return k0.b0.b.j(getClass().getSimpleName(), "[", "]");
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

}
