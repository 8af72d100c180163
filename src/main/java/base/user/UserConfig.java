package base.user;

/**
 * The user service host, set from {@code ApiUrls.userHost} before {@code UserData.init}.
 */
public class UserConfig {

    public static String host;
}
