// Stand-in for the Toaster library under its obfuscated name (not served): the same toasts as
// com.hjq.toast.Toaster, which it hands on to.
package e.b.b;

import com.hjq.toast.Toaster;

public class m {

    /** setView */
    public static void j(int layoutId) {
        Toaster.setView(layoutId);
    }

    /** setGravity */
    public static void e(int gravity) {
        Toaster.setGravity(gravity);
    }

    /** show */
    public static void k(CharSequence text) {
        Toaster.show(text);
    }
}
