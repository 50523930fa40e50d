/*
 * Builds the welcome text for a live activity and checks each bracketed agreement title in it.
 * Each title must carry exactly one clickable span, and clicking that span must start WebActivity
 * with the same title and that page's agreement URL.
 */
package com.peltenia.video.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import com.peltenia.video.ui.activity.WebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreementTextBuilderTest {

    @Test
    public void eachKeywordOpensItsPageInWebActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpannableStringBuilder text = new AgreementTextBuilder(activity).buildWelcomeText();
        String[] titles = {"用户协议", "隐私政策"};
        String[] pages = {"contract", "privacy"};
        for (int i = 0; i < 2; i++) {
            // indexOf finds the opening bracket, and getSpans over that single character returns
            // every clickable span that covers it.
            int start = text.toString().indexOf("《" + titles[i] + "》");
            ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(null);
            // getNextStartedActivity removes the intent it returns, so each loop pass reads only
            // the intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
            // The page name is the only part of the URL that changes, for example contract for the
            // first title and privacy for the second.
            assertEquals("https://html.agreement.example/app/" + pages[i] + "/index.html", started.getStringExtra("url"));
        }
    }
}
