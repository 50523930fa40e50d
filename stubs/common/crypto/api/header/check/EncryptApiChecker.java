// Stand-in for the backend client's encryptApi header check (not served): whether a request asks for encryption.
package common.crypto.api.header.check;

public class EncryptApiChecker {

    /** A request is marked for encryption by any encryptApi header other than "false". */
    public static boolean isEncryptApi(String encryptApi) {
        return encryptApi != null && !"false".equalsIgnoreCase(encryptApi);
    }
}
