/*
 * Declares no methods, so implementing it adds nothing to a class.
 */
package brirotia.com.zuluoji.zuluoji_client.presenter.other;

public interface Commodity {
}
