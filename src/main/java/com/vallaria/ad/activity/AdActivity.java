package com.vallaria.ad.activity;

import android.app.Activity;
import android.content.Context;

/**
 * Activity built directly around a supplied context rather than by the system.
 */
public class AdActivity extends Activity {
    Context appContext;

    public AdActivity(Context context) {
        this.appContext = context;
        attachBaseContext(context);
    }

    @Override // android.content.ContextWrapper
    public Context getApplicationContext() {
        return this.appContext;
    }
}
