// Stand-in for the ishumei anti-fraud SDK (a service that phones home): create takes the options
// and gives this install a device id, made once and kept in SharedPreferences, "B" and 32 random
// bytes in Base64 as a server-issued id is; the registered id callback gets it on the main thread,
// or an error before create.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.SecureRandom;

public class SmAntiFraud {

    public enum EncryptVer { V3 }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** The SDK's options: organization, app id, public key, encryption version. */
    public static class SmOption {
        String organization;
        String appId;
        String publicKey;
        EncryptVer encryptVer;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setEncryptVer(EncryptVer encryptVer) {
            this.encryptVer = encryptVer;
        }
    }

    /** The error code given when the id is asked for before create. */
    private static final int ERROR_NOT_CREATED = -1;

    private static String deviceId;

    public static synchronized void create(Context context, SmOption options) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud_" + options.organization, Context.MODE_PRIVATE);
        deviceId = prefs.getString("smid", null);
        if (deviceId == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            deviceId = "B" + Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("smid", deviceId).apply();
        }
    }

    public static synchronized void registerServerIdCallback(IServerSmidCallback callback) {
        String id = deviceId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id != null) {
                callback.onSuccess(id);
            } else {
                callback.onError(ERROR_NOT_CREATED);
            }
        });
    }
}
