package k0.cms;

/**
 * Declares no endpoints, but bindApi still accepts it because it is an interface without type
 * parameters.
 */
public interface CmsApi {

}
