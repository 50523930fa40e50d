/*
 * Attaches a Probe subclass of BaseFragment to a bare AppCompatActivity and records the order in
 * which its hooks run. initView and createObserver run as soon as the fragment is committed.
 * lazyLoadData runs only after the main looper's clock moves forward by lazyLoadTime. The test
 * also checks that the binding's root view is the fragment's view.
 */
package com.peltenia.video.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import com.peltenia.video.databinding.LayoutLoadingBinding;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Probe extends BaseFragment<BaseViewModel, LayoutLoadingBinding> {
        /**
         * Collects hook names in the order the base class calls them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void initView(Bundle savedInstanceState) {
            calls.add("initView");
        }

        @Override
        public void createObserver() {
            calls.add("createObserver");
        }

        @Override
        public void lazyLoadData() {
            calls.add("lazyLoadData");
        }
    }

    private Probe start() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Probe probe = new Probe();
        // commitNow brings the fragment up to its created view before returning, so the first two
        // hooks have already run by then.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, probe).commitNow();
        return probe;
    }

    @Test
    public void runsInitViewThenCreateObserverThenLazyLoadData() {
        Probe probe = start();
        assertSame(probe.getView(), probe.mViewBind.getRoot());
        assertEquals(Arrays.asList("initView", "createObserver"), probe.calls);
        // Robolectric's paused main looper runs the delayed lazy load only once its clock is moved
        // forward by lazyLoadTime milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(probe.lazyLoadTime()));
        assertEquals(Arrays.asList("initView", "createObserver", "lazyLoadData"), probe.calls);
    }
}
