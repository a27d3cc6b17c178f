/*
 * Holds the brand string that HuaweiBrand compares against Build.MANUFACTURER.
 */
package tr.lanlelin.lockscreen.brand;

public class BrandConstants {

    public static final String brand_huawei = "huawei";
}
