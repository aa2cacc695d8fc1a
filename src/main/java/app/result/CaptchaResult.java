package app.result;

/**
 * Result field of the server's captcha reply.
 */
public enum CaptchaResult {
    SUCCESS,
    INTERNAL_ERROR
}
