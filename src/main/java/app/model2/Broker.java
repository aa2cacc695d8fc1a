/*
 * Serializable broker record built from reference data, with a shallow copy and a logo whose URL
 * is rebuilt on each access. fromRecord copies every institution field, builds the logo link from
 * the resources URL and the theme number, and parses that URL into resources. getLogo later swaps
 * in the host and port from ServerConfig but keeps the parsed path. resources and logo are
 * transient, so Java serialization leaves them out and they are null in a deserialized instance.
 */
package app.model2;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.order.ResourceType;
import app.task2.DeepCopyable;
import k0.thread.NumberUtils;
import k0.thread.StringUtils;
import app.types.Counted;

public class Broker extends DeepCopyable implements Counted, Serializable {

    private short id;
    private java.lang.String name;
    private java.lang.String mail;
    private java.lang.String phone;
    private byte theme;
    private int version;
    private java.lang.String website;
    private java.lang.String address;
    private app.order.OrderType orderType;
    private boolean quickOrder;
    private java.lang.String depositUrl;

    private java.lang.String abbreviation;
    private app.order.PositionMode positionMode;
    private boolean refreshEffect;
    private boolean multiCurrency;
    private app.order.UsageLimit quotationType;
    private java.lang.String withdrawalUrl;
    private app.order.ColorScheme colorPreference;
    public transient okhttp3.HttpUrl resources;
    public transient app.model6.ResourceLink logo;

    /**
     * Calls ri.getInstitution() once per field, so all of them must come from the same institution
     * object for the record to be consistent.
     */
    public static Broker fromRecord(app.marketdata.ReferenceData ri, java.lang.String resourcesUrl) {

        Broker broker = new Broker();
        broker.id = ri.getInstitution().id;
        broker.name = ri.getInstitution().name;
        broker.mail = ri.getInstitution().mail;
        broker.phone = ri.getInstitution().phone;
        broker.theme = ri.getInstitution().theme;
        broker.version = ri.getInstitution().version;
        broker.website = ri.getInstitution().website;
        broker.address = ri.getInstitution().address;
        broker.orderType = ri.getInstitution().orderType;
        broker.quickOrder = ri.getInstitution().quickOrder;
        broker.depositUrl = ri.getInstitution().depositUrl;
        broker.abbreviation = ri.getInstitution().abbreviation;
        broker.positionMode = ri.getInstitution().positionMode;
        broker.refreshEffect = ri.getInstitution().refreshEffect;
        broker.multiCurrency = ri.getInstitution().multiCurrency;
        broker.quotationType = ri.getInstitution().quotationType;
        broker.withdrawalUrl = ri.getInstitution().withdrawalUrl;
        broker.colorPreference = ri.getInstitution().colorPreference;
        broker.logo = new app.model6.ResourceLink();
        // The logo id combines id and version, so a new version gives the logo a new id.
        broker.logo.setId(NumberUtils.pack(broker.id, broker.version));
        // The first URL is built from four parts: the resources URL, the theme number, "/" and
        // "logo.png"; getLogo replaces it.
        broker.logo.setUrl(StringUtils.concat4(resourcesUrl, String.valueOf(broker.theme), "/", "logo.png"));
        ResourceType type = ResourceType.INSTITUTION;
        broker.logo.resetType();
        // OkHttp's HttpUrl.parse returns null for text it cannot parse, which is why getLogo
        // checks resources for null.
        broker.resources = okhttp3.HttpUrl.parse(resourcesUrl);
        return broker;
    }

    /**
     * Shallow copy: strings, enums, resources and the logo object are shared, so a URL that
     * getLogo sets on either copy is seen by both.
     */
    public final Broker copy() {

        Broker instance = new Broker();
        instance.id = id;
        instance.name = name;
        instance.mail = mail;
        instance.phone = phone;
        instance.theme = theme;
        instance.version = version;
        instance.website = website;
        instance.address = address;
        instance.orderType = orderType;
        instance.quickOrder = quickOrder;
        instance.depositUrl = depositUrl;
        instance.abbreviation = abbreviation;
        instance.positionMode = positionMode;
        instance.multiCurrency = multiCurrency;
        instance.withdrawalUrl = withdrawalUrl;
        instance.quotationType = quotationType;
        instance.refreshEffect = refreshEffect;
        instance.colorPreference = colorPreference;
        instance.resources = resources;
        instance.logo = logo;
        return instance;
    }

    public final java.lang.String getAbbreviation() {
        return abbreviation;
    }

    public final java.lang.String getAddress() {
        return address;
    }

    public final app.order.ColorScheme getColorPreference() {
        return colorPreference;
    }

    public final java.lang.String getDepositUrl() {
        return depositUrl;
    }

    /**
     * Rebuilds the logo URL on each call from ServerConfig's current host and port plus the stored
     * path with the theme appended; with a null resources the path part is just the theme number.
     * The shared logo is changed in place and returned, and logo must already be set, as
     * fromRecord does.
     */
    public final app.model6.ResourceLink getLogo() {

        app.config2.ServerConfig config = app.config2.ServerConfig.instance;
        String baseURL = config.buildUrl(config.port, config.host);
        java.lang.String r = "";
        if (this.resources != null) {
            r = this.resources.encodedPath();
        }

        this.logo.setUrl(StringUtils.concat4(baseURL, new StringBuilder(r).append(theme).toString(), "/", "logo.png"));
        return this.logo;
    }

    public final boolean isMultiCurrency() {
        return multiCurrency;
    }

    public final java.lang.String getMail() {
        return mail;
    }

    public final java.lang.String getName() {
        return name;
    }

    public final app.order.OrderType getOrderType() {
        return orderType;
    }

    public final java.lang.String getPhone() {
        return phone;
    }

    public final app.order.PositionMode getPositionMode() {
        return positionMode;
    }

    public final boolean isRefreshEffect() {
        return refreshEffect;
    }

    public final java.lang.String getWebsite() {
        return website;
    }

    /**
     * Counted's size reports the record's version number.
     */
    @Override
    public final int size() {
        return version;
    }

    public final java.lang.String getWithdrawalUrl() {
        return withdrawalUrl;
    }

    @Override
    public final String toString() {
        int ignored = StringUtils.ZERO;
        // Output holds the simple class name and brackets only; no field values appear.
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return copy();
    }
}
