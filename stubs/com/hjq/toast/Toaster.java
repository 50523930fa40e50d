// Stand-in for the Toaster library (not served): shows an android.widget.Toast on the main thread, one
// at a time, in the layout and gravity last set; a layout's @android:id/message TextView gets the text.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Toaster {

    private static Application application;
    private static Handler handler;
    private static int layoutId;
    private static int gravity;
    private static Toast current;

    public static void init(Application application) {
        Toaster.application = application;
        handler = new Handler(Looper.getMainLooper());
    }

    public static void setView(int layoutId) {
        Toaster.layoutId = layoutId;
    }

    public static void setGravity(int gravity) {
        Toaster.gravity = gravity;
    }

    /** Empty text shows nothing. */
    public static void show(CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("Toaster.init has not been called");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        int layout = layoutId;
        int toastGravity = gravity;
        handler.post(() -> {
            if (current != null) {
                current.cancel();
            }
            Toast toast;
            if (layout != 0) {
                View view = LayoutInflater.from(application).inflate(layout, null);
                TextView message = view.findViewById(android.R.id.message);
                if (message != null) {
                    message.setText(text);
                }
                toast = new Toast(application);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            }
            if (toastGravity != 0) {
                toast.setGravity(toastGravity, 0, 0);
            }
            toast.show();
            current = toast;
        });
    }
}
