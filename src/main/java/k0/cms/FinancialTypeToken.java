package k0.cms;

import app.response.ValidationResponse;

/**
 * ValidationResponse is fixed here, so it survives erasure through the generic superclass.
 */
class FinancialTypeToken extends k0.se.a<ValidationResponse> {}
