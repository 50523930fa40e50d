// Stand-in for the backend client's crypto library (not served): the app backend's sign and reply
// encryption, AES-128/ECB/PKCS5 of the UTF-8 text as URL-safe Base64 without padding (it travels
// unencoded in the query); the key's UTF-8 bytes cut or zero-padded to 16. The backend stand-in
// (com.peltenia.video.app.network.AppBackendServer) speaks the same.
package secure.net.crypto.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static String encrypt(String text, String key) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static String decrypt(String text, String key) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getUrlDecoder().decode(text.trim()));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return cipher;
    }
}
