/*
 * Groups message code strings as public constants, with no state or behaviour. Most constants hold
 * their own name as their value, but a few differ, so code should compare against the constant
 * rather than a literal built from its name.
 */
package vn.com.norvotra.dq_ver3_android.models.base;

public class HttpMessage {
    public static final String OK = "OK";
    public static final String MISMATCH_PARAMS = "MISMATCH_PARAMS";
    public static final String NOT_FOUND = "NOT_FOUND";
    public static final String FORBIDDEN = "FORBIDDEN";
    public static final String BAD_REQUEST = "BAD_REQUEST";
    public static final String ERROR_TYPE_FORMAT = "ERROR_TYPE_FORMAT";
    public static final String INVALID_USERNAME_OR_PASSWORD = "INVALID_USERNAME_OR_PASSWORD";
    /**
     * The value here is "USER_IS_BANNED", not "BANNED", and NON_ACTIVATE likewise holds
     * "USER_IS_NOT_ACTIVATED".
     */
    public static final String BANNED = "USER_IS_BANNED";
    public static final String NON_ACTIVATE = "USER_IS_NOT_ACTIVATED";
    public static final String WRONG_CAPTCHA = "WRONG_CAPTCHA";
    public static final String WRONG_CAPTCHA_OLD_TIME = "WRONG_CAPTCHA_OLD_TIME";
    public static final String WRONG_CAPTCHA_OLD_DATE = "WRONG_CAPTCHA_OLD_DATE";
    public static final String SESSION_FILE_IS_EMPTY = "SESSION_FILE_IS_EMPTY";
    public static final String NOT_LOGIN = "NOT_LOGIN";
    public static final String INVALID_CURRENT_PASSWORD = "INVALID_CURRENT_PASSWORD";
    public static final String USER_ALREADY_EXISTS = "USER_ALREADY_EXISTS";
    public static final String EXCEED_NUMER_CLICK_PRAYWISH_TODAY = "EXCEED_NUMER_CLICK_PRAYWISH_TODAY";
    public static final String ALREADY_GROUP_MEMBER = "ALREADY_GROUP_MEMBER";
    public static final String ALREADY_REQUEST = "ALREADY_REQUEST";
    public static final String EMAIL_IS_EXISTED = "EMAIL_IS_EXISTED";
    public static final String PHONE_IS_EXISTED = "PHONE_IS_EXISTED";
    public static final String USER_IS_EXISTED = "USER_IS_EXISTED";
    public static final String LOGIN_FAILED = "LOGIN_FAILED";
    public static final String USER_IS_NOT_EXISTED = "USER_IS_NOT_EXISTED";
    /**
     * The value is "EMAIL_IS_AVAILABLE", while PHONE_AVAILABLE below keeps its own name as its
     * value.
     */
    public static final String EMAIL_AVAILABLE = "EMAIL_IS_AVAILABLE";
    public static final String PHONE_AVAILABLE = "PHONE_AVAILABLE";
    public static final String UNVALIDATED = "UNVALIDATED";
}
