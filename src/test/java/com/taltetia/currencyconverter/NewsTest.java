package com.taltetia.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.activities.CurrencyConverterActivity;
import com.taltetia.currencyconverter.fragments.NewsFragment;

import org.junit.Test;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class NewsTest extends AppTest {

    private CurrencyConverterActivity activity;

    /** Answers each feed with one item linking to its name, or 500 for the feed named failing. */
    private void serve(String failing) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String feed = request.getPath().contains("cnbc") ? "cnbc" : "economist";
                if (feed.equals(failing))
                    return new MockResponse().setResponseCode(500);
                return new MockResponse().setBody("{\"status\":\"ok\",\"items\":[{\"title\":\"" + feed +
                        " story\",\"pubDate\":\"2026-12-16 09:30:00\",\"link\":\"https://" + feed + ".example/1\"}]}");
            }
        });
        activity = openConverter();
    }

    private RecyclerView row(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void theDrawerShowsBothFeedsAndATapOpensTheLink() throws Exception {
        serve("");
        for (int i = 0; i < 2; i++) {
            select(activity, R.id.news);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFragment);
            await(() -> row(R.id.top_recycler_view).getChildCount() == 1 && row(R.id.bottom_recycler_view).getChildCount() == 1);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_bar).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
            assertEquals("economist story",
                    ((TextView) row(R.id.bottom_recycler_view).getChildAt(0).findViewById(R.id.title)).getText().toString());
            row(R.id.top_recycler_view).getChildAt(0).performClick();
            Intent link = nextStarted();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://cnbc.example/1", link.getDataString());

            select(activity, R.id.converter);
            assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        }
    }

    @Test
    public void aFailingFeedShowsItsErrorWhileTheOtherFills() throws Exception {
        serve("economist");
        select(activity, R.id.news);
        TextView error = activity.findViewById(R.id.bottom_text);
        await(() -> error.getText().length() > 0 && row(R.id.top_recycler_view).getChildCount() == 1);
        assertEquals("Error\nsomething went wrong!!", error.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.top_text)).getText().toString());

        // A request that fails only after the user has left the news.
        NewsFragment news = (NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        select(activity, R.id.converter);
        news.onErrorCNBC("timeout");
    }
}
