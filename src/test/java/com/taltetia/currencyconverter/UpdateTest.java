package com.taltetia.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.taltetia.currencyconverter.activities.CurrencyChooseActivity;
import com.taltetia.currencyconverter.activities.UpdateActivity;
import com.taltetia.currencyconverter.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

public class UpdateTest extends AppTest {

    private UpdateActivity update(MockResponse response) throws Exception {
        server.enqueue(response);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("/exchange", server.takeRequest().getPath());
        return activity;
    }

    private UpdateActivity updated() throws Exception {
        UpdateActivity activity = update(new MockResponse().setBody("{\"rates\":{\"USD\":1.0,\"EUR\":0.9},\"version\":34}"));
        await(() -> CommonUtils.updatedAt(app) > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.next).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private boolean reviewAsked() {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
    }

    @Test
    public void storesTheRatesThenNextOpensTheChooser() throws Exception {
        UpdateActivity activity = updated();
        assertEquals(0.9, CommonUtils.getCurrency(app).getRates().get("EUR"), 0);
        assertEquals(app.getString(R.string.exchange_rate_updated_press_next),
                ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
        assertFalse(reviewAsked());

        activity.findViewById(R.id.next).performClick();
        assertEquals(CurrencyChooseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(8, CommonUtils.getFavorites(app).size());
    }

    @Test
    public void everyFourthUpdateAsksForAReview() throws Exception {
        CommonUtils.setCount(4, app);
        updated();
        assertTrue(reviewAsked());
        assertEquals(5, CommonUtils.getCount(app));
    }

    @Test
    public void aFailedAnswerOrOneWithoutRatesIsAnError() throws Exception {
        for (MockResponse response : new MockResponse[]{new MockResponse().setResponseCode(500),
                new MockResponse().setBody("{\"version\":34}")}) {
            UpdateActivity activity = update(response);
            TextView status = activity.findViewById(R.id.status);
            await(() -> status.getText().length() > 0);
            assertEquals(app.getString(R.string.something_went_wrong), status.getText().toString());
            assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
            assertEquals(-1, CommonUtils.updatedAt(app));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
        }
    }
}
