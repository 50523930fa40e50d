package com.peltenia.video;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.utils.antifraud.AntifraudServer;
import com.vallaria.ad.api.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The start: the app under Robolectric as Android starts it, the Application from the manifest, the
// launcher activity from its MAIN/LAUNCHER intent (-Dlauncher picks one) and the stubs/ servers on loopback. Each screen's
// activity, texts and tappable ids are printed and its picture saved under target/. The steps come from
// -Dsteps, comma separated: a view id name to tap, name=text to type, back, wait=<ms>, scroll=<list id>:<position>,
// pull=<id> or launch=<launcher entry>. Without steps it shows the launcher's screen, which must show texts.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private final AdConfigServer adServer = AdConfigServer.start(new File("stubs/com/vallaria/ad/api/ad_config_server.json"));
    private final AppBackendServer appServer = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    private final AntifraudServer antifraudServer = AntifraudServer.start(Collections.emptyList());
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private int shots;
    private int toasts;

    public StartAppTest() throws Exception {
        System.setProperty("ad.baseUrl", adServer.url());
        System.setProperty("app.baseUrl", appServer.url());
        System.setProperty("antifraud.baseUrl", antifraudServer.url());
    }

    // Robolectric's device has no ANDROID_ID, no WeChat and no media to play; a phone has them. Each video plays 10 s.
    @Before
    public void device() {
        Phone.setUp();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    @After
    public void stopServers() {
        adServer.stop();
        appServer.stop();
        antifraudServer.stop();
    }

    @Test
    public void start() throws Exception {
        // -Dlauncher picks the launcher entry whose class name ends so; SplashActivity by default.
        Intent launcher = launcher(System.getProperty("launcher", ".SplashActivity"));
        screens.add(Robolectric.buildActivity(activityClass(launcher), launcher).setup());
        settle();
        // -Dfragment puts that fragment in the full app's place in its activity (VideoFragment, which nothing opens).
        if (System.getProperty("fragment") != null) {
            ((FragmentActivity) screens.get(0).get()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_nav_host, (Fragment) Class.forName(System.getProperty("fragment")).newInstance()).commitNow();
            settle();
        }
        assertTrue("the launcher's screen shows no text", show() > 0);
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            Activity activity = screens.get(screens.size() - 1).get();
            String[] target = step.split("[=:]");
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (target[0].equals("wait")) {
                pass(Long.parseLong(target[1]));
            } else if (target[0].equals("scroll")) {
                // As the app's own paging: a smooth scroll that settles on the page.
                ((RecyclerView) find(activity, target[1])).smoothScrollToPosition(Integer.parseInt(target[2]));
            } else if (target[0].equals("pull")) {
                pull(find(activity, target[1]));
            } else if (target[0].equals("launch")) {
                // Another launcher entry, as its icon is tapped: it starts over the screens.
                Intent intent = launcher(target[1]);
                screens.get(screens.size() - 1).pause().stop();
                screens.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
            } else {
                String[] parts = step.split("=", 2);
                View view = find(activity, parts[0]);
                assertNotNull("no shown view " + parts[0] + " on " + activity.getClass().getName(), view);
                if (parts.length > 1) ((TextView) view).setText(parts[1]); else view.performClick();
            }
            settle();
            follow();
            printToasts();
            if (screens.isEmpty()) {
                System.out.println("== (the app has no screen left)");
                return;
            }
            show();
        }
    }

    // The launcher entry whose class name ends so.
    private static Intent launcher(String name) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.endsWith(name)) {
                return launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        return launcher;
    }

    // A finger pulls the view down by half its height, as to refresh it.
    private static void pull(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pass(16);
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * view.getHeight() / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + view.getHeight() / 2f, 0));
        // Robolectric's frames end no view animation: the spinner's ends as a phone's frame ends it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getAnimation() != null) {
                ReflectionHelpers.callInstanceMethod(child, "onAnimationEnd");
                child.clearAnimation();
            }
        }
    }

    // The activity class an intent resolves to in the manifest, as Android resolves it.
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return Class.forName(info.targetActivity != null ? info.targetActivity : info.name).asSubclass(Activity.class);
    }

    // Starts each activity the screen started and ends each finished one, resuming the one below.
    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            below.pause();
            screens.add(Robolectric.buildActivity(activityClass(next), next).setup());
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                screens.remove(below);
            }
            settle();
        }
        while (!screens.isEmpty() && screens.get(screens.size() - 1).get().isFinishing()) {
            screens.remove(screens.size() - 1).pause().stop().destroy();
            if (!screens.isEmpty()) screens.get(screens.size() - 1).restart().resume();
            settle();
        }
    }

    // Lets the app's threads and timers run for a second and a half.
    private static void settle() throws InterruptedException {
        pass(1500);
    }

    // Time passes for the main looper's clock and the app's threads alike.
    private static void pass(long ms) throws InterruptedException {
        for (long i = 0; i < ms; i += 16) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    // The activity's window and the dialogs shown over it, bottom first.
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context != activity && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == activity) windows.add(dialog.getWindow().getDecorView());
        }
        return windows;
    }

    private static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> windows = windows(activity);
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    // Prints the texts of the toasts shown since the last step.
    private void printToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : shown.subList(toasts, shown.size())) {
            TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            System.out.println("  toast: " + (message != null ? message.getText() : ShadowToast.getTextOfLatestToast()));
        }
        toasts = shown.size();
    }

    // Prints the screen and saves its picture; gives the number of texts shown.
    private int show() throws Exception {
        Activity activity = screens.get(screens.size() - 1).get();
        System.out.println("== " + activity.getClass().getName());
        List<View> windows = windows(activity);
        surfaces(windows.get(0));
        int texts = 0;
        for (View window : windows) texts += print(window);
        View decor = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View dialog : windows.subList(1, windows.size())) {
            // Dimmed behind, centred, as a dialog window shows.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File file = new File("target", "start-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + file + ")");
        return texts;
    }

    // A phone's compositor hands each shown TextureView a surface; Robolectric's device has none.
    private static void surfaces(View view) {
        if (view instanceof TextureView && view.isShown() && !((TextureView) view).isAvailable() && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) surfaces(((ViewGroup) view).getChildAt(i));
    }

    // Each shown text and web view's url, and the id name of each shown text or tappable view that has one.
    private static int print(View view) {
        if (!view.isShown()) return 0;
        String id = "";
        try {
            if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            // an id made at run time has no name
        }
        int texts = 0;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (id.isEmpty() ? "" : id + ": ") + ((TextView) view).getText().toString().replace('\n', ' '));
            texts++;
        } else if (view instanceof WebView) {
            System.out.println("  " + id + " url: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (!id.isEmpty() && view.isClickable()) {
            System.out.println("  [" + id + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts += print(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
