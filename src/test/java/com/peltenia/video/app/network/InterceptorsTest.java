/*
 * Sends one GET through an OkHttp chain made of CommonParameterInterceptor, a recorder,
 * EncryptInterceptor and a final interceptor supplied by each test. The final interceptor answers
 * without calling proceed, so no connection is made. The recorder keeps the request as it leaves
 * the common-parameter step, where the token and oaid query parameters can be read. The three
 * tests cover the saved OAID fallback, the absence of the token and device ID from every log line,
 * and a timeout that is not sent a second time.
 */
package com.peltenia.video.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.provider.Settings;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.Phone;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// The backend client's common parameters and sign; the requests are seen as the common parameters
// leave them, and a stand-in answers for the network.
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Request> sent = new ArrayList<>();

    // A signed-in user whose OAID an earlier start saved; this start's lookup has not answered yet.
    @Before
    public void user() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MmkvUtil.INSTANCE.putString("token", "tok-h1");
        MmkvUtil.INSTANCE.putString("_OAID_", "oaid-h1");
        // The in-memory OAID is empty, so the common parameters can only take the oaid from the
        // value saved under _OAID_.
        YoYoApplication.instance.setMOaid("");
    }

    @After
    public void reset() {
        Phone.signOut();
        // MMKV and the LogUtils config stay alive across tests, so the saved OAID and the log
        // switch are both reset here.
        MmkvUtil.INSTANCE.remove("_OAID_", true);
        LogUtils.getConfig().setLogSwitch(false);
    }

    private Response send(Interceptor network) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParameterInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    // Sits before EncryptInterceptor, so each request is captured while its query
                    // parameters are still in plain form.
                    return chain.proceed(chain.request());
                })
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(network)
                .build();
        // Every request in this class is the same user/info GET with type=1.
        return client.newCall(new Request.Builder().url("http://203.0.113.1:8089/yoyo-earn/user/info?type=1").build()).execute();
    }

    private static Response notFound(Interceptor.Chain chain) {
        // A 404 with an empty text body is enough for execute to return; each caller closes the
        // response.
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(404).message("Not Found")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
    }

    @Test
    public void aGetCarriesTheSavedOaid() throws Exception {
        send(InterceptorsTest::notFound).close();
        assertEquals("oaid-h1", sent.get(0).url().queryParameter("oaid"));
    }

    @Test
    public void aGetLogsNoTokenOrDeviceIds() throws Exception {
        LogUtils.getConfig().setLogSwitch(true);
        send(InterceptorsTest::notFound).close();
        // The token is present in the query, so the scan below shows that logging it left it out.
        assertEquals("tok-h1", sent.get(0).url().queryParameter("token"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any log line that contains the token or the ANDROID_ID fails the test, and that line
            // becomes the failure message.
            assertFalse(item.msg, item.msg.contains("tok-h1") || item.msg.contains("a1b2c3"));
        }
    }

    @Test
    public void aTimedOutGetFailsWithoutBeingSentAgain() throws Exception {
        try {
            send(chain -> {
                throw new SocketTimeoutException("timeout");
            });
            fail();
        } catch (SocketTimeoutException expected) {
        }
        // A single recorded request means the timed-out call did not pass through the chain again.
        assertEquals(1, sent.size());
    }
}
