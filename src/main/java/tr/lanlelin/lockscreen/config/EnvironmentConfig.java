/*
 * Compile-time switches for debugging and ads, plus the splash timeout value.
 */
package tr.lanlelin.lockscreen.config;

public class EnvironmentConfig {

    /*
    Debug config
     */
    public static final boolean DEBUG = false;

    public static final boolean SHOW_PUB = true;
    public static final boolean TEST_PUB = false;
    public static final int SPLASH_TIME_OUT = 2600;


}
