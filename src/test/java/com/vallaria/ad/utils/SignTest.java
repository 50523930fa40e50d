/*
 * Pins Aes.encode and MD5Util to fixed vectors. Aes.encode returns the ciphertext as Base64 text,
 * and the MD5 helper returns lowercase hex.
 */
package com.vallaria.ad.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Vectors made with openssl (aes-128-ecb, key zero-padded or cut to 16 bytes) and md5sum.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignTest {

    @Test
    public void aesSignsTheConfigQueryAndTheAntiFraudQuery() {
        // This 12-character key is zero-padded to 16 bytes, and the 19-character key on the next
        // line is cut to its first 16.
        assertEquals("8qTSaj3R8e/gWoI3dygtbgizX8+QZdJrVMeOE6EFne/4BVKI/zA8B0nrokQZKIiq9CiM6mYbAhKXT5pBxavY4px0AW+lhc35SJuBCeyM9lQ=",
                Aes.encode("pkgName=com.example.app&versionCode=2&appVersionCode=1&lastUpdateTime=0", "YOUR_AES_KEY"));
        assertEquals("wm1YvDriPTJPShyN3SdWlL3qq2VwbqrvlZLyipL7+iB=", Aes.encode("mediaId=1&adId=101", "AES_KEY_PLACEHOLDER"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5LowerCase(""));
    }
}
