package k0.cms;

import config.PortalSettings;

/**
 * Gson type token for PortalSettings; CmsService passes its type to ResponseCallback.
 */
class ResultTypeToken extends com.google.gson.reflect.TypeToken<PortalSettings> {}
