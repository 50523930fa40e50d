// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

/** The rendered native ad: shows its title; a tap is the ad's click. */
public class FeedNativeView extends TextView {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        setText(response.getTitle());
        setOnClickListener(v -> response.click());
    }
}
