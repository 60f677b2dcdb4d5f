/*
 * Supplies canned answer strings, one for GET and one for POST.
 */
package unnamed;

/**
 * 假数据: what HttpUtil answers in place of the server when AppConstants.useMockData is on.
 */
public interface ResultProvider {

	String mockGetResult();

	String mockPostResult();
}
