package k0.cms;

import config.PortalSettings;

/**
 * The concrete type argument stays readable at runtime through this class's generic superclass.
 */
class ResultTypeToken extends k0.se.a<PortalSettings> {}
