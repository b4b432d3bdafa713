/*
 * Declares a public class with no fields or methods of its own.
 */
package brirotia.com.zuluoji.bean.new_version;

public class BinDingZfb {
}
