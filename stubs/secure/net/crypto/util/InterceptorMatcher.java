// Stand-in for the backend client's interceptor matcher (not served): nothing here reads matches,
// so a request's encryptApi mark is taken and dropped.
package secure.net.crypto.util;

public class InterceptorMatcher {

    public static void addInterceptorMatch(String encryptApi) {
    }
}
