package k0.cms;

import app.response.SimpleResponse;

/**
 * Subclassing fixes SimpleResponse as the type argument, which reflection on the superclass can
 * recover.
 */
class EntityTypeToken extends k0.se.a<SimpleResponse> {}
