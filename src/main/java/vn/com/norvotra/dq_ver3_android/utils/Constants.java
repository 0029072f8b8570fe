package vn.com.norvotra.dq_ver3_android.utils;

public class Constants {
    /**
     * The auth provider named in a gateway's login flow.
     */
    public static final String HOME_ASSISTANT = "homeassistant";
    public static final int ERROR_UNDEFINED = -1;
    /**
     * Working hours, as hours of the day.
     */
    public static final int START_TIME_WORK = 8;
    public static final int END_TIME_WORK = 17;
}
