// Stand-in for the WeChat OpenSDK (sign-in service; no WeChat app here): sendReq answers a sign-in
// request as WeChat does once the user agrees, by starting the app's <package>.wxapi.WXEntryActivity
// with a SendAuth.Resp (a new code, the request's state) in its intent; handleIntent reads it back and
// hands it to the handler. Other requests are not sent.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    private static final String EXTRA_APP_ID = "wx_app_id";
    private static final String EXTRA_ERR_CODE = "wx_err_code";
    private static final String EXTRA_CODE = "wx_auth_code";
    private static final String EXTRA_STATE = "wx_auth_state";

    /** Nothing signs the answers here, so checkSignature has nothing to check. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String packageName = context.getPackageName();
                Intent intent = new Intent()
                        .setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(EXTRA_APP_ID, appId)
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                        .putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                context.startActivity(intent);
                return true;
            }

            /** False for an intent that carries no answer for this app id. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !appId.equals(intent.getStringExtra(EXTRA_APP_ID))) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_UNSUPPORT);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
