/*
 * Drives the converter built over stored rates USD 2.0 and EUR 3.0: converting as the amount
 * changes, starting with no rates, tidying a lone point, swapping, refreshing from the mock server
 * and sharing. Expected values come from dividing the exchange rate by the base rate. For example,
 * 3.0 / 2.0 gives 1.5 euros per dollar, so 10 dollars give 15.
 */
package com.taltetia.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.activities.CurrencyConverterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

public class ConverterTest extends AppTest {

    private CurrencyConverterActivity activity;
    private EditText baseValue, exchangeValue;

    @Before
    public void open() {
        activity = openConverter();
        baseValue = activity.findViewById(R.id.base_value);
        exchangeValue = activity.findViewById(R.id.exchange_value);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void convertsTheAmountWithTheStoredRates() {
        Spinner base = activity.findViewById(R.id.base_spinner);
        // One row for each currency in Populate's table.
        assertEquals(168, base.getCount());
        // The base spinner starts on USD, position 149, so its selected row shows the usd flag.
        assertEquals(R.drawable.usd, shown(base.getSelectedView().findViewById(R.id.flag)));
        // With no amount typed, the result shows the rate for one unit. Whole results drop their
        // decimals, so the next line expects "15", not "15.0".
        assertEquals("1.5", exchangeValue.getText().toString());
        baseValue.setText("10");
        assertEquals("15", exchangeValue.getText().toString());
        assertEquals("$", text(R.id.base_symbol));
        assertEquals("€", text(R.id.exchange_symbol));
        assertTrue(text(R.id.last_updated).startsWith("Last updated: "));

        // Idling for a second lets the favorites page finish appearing before its rows are read.
        activity.findViewById(R.id.favorites).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 1 of the pager holds the favorites list. Its row 1 is EUR, the second stored
        // favorite, and shows 10 × 1.5 = 15.
        RecyclerView favorites = ((RecyclerView) activity.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.currencies);
        assertEquals("15", ((TextView) favorites.getChildAt(1).findViewById(R.id.rate)).getText().toString());
    }

    @Test
    public void opensWithNoRatesStoredYet() {
        // With the stored rates cleared, a new converter has nothing to convert with and leaves
        // the result empty.
        prefs.edit().clear().commit();
        activity = Robolectric.buildActivity(CurrencyConverterActivity.class).setup().get();
        assertEquals("", text(R.id.exchange_value));
    }

    @Test
    public void aLonePointBecomesZeroPointAndAnEmptyAmountClearsTheResult() {
        // A lone "." is rewritten to "0.", which converts to 0. Clearing the amount clears the
        // result rather than showing 0.
        baseValue.setText(".");
        assertEquals("0.", baseValue.getText().toString());
        assertEquals("0", exchangeValue.getText().toString());
        baseValue.setText("");
        assertEquals("", exchangeValue.getText().toString());
    }

    @Test
    public void swapExchangesTheCurrenciesAndSavesThem() {
        baseValue.setText("10");
        activity.findViewById(R.id.swap).performClick();
        shadowOf(getMainLooper()).idle();
        // After the swap, EUR is the base: 10 × 2.0 / 3.0 = 6.666…, shown rounded to two decimals.
        assertEquals("6.67", exchangeValue.getText().toString());
        // The swapped positions are saved: 46 is EUR and 149 is USD in Populate's order.
        assertEquals(46, prefs.getInt("base", 0));
        assertEquals(149, prefs.getInt("exchange", 0));
        assertEquals("€", text(R.id.base_symbol));
    }

    @Test
    public void refreshFetchesNewRatesBehindTheProgressCircle() throws Exception {
        // Both queued bodies set USD 1.0 and EUR 4.0, so whichever answers, 1 dollar becomes 4.0 /
        // 1.0 = 4 euros.
        for (int i = 0; i < 2; i++)
            server.enqueue(new MockResponse().setBody("{\"rates\":{\"USD\":1.0,\"EUR\":4.0},\"version\":34}"));
        activity.findViewById(R.id.update).performClick();
        View bar = activity.findViewById(R.id.progress_circular);
        // The circle is checked right after the click, before the response has been handled on the
        // main looper.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Waits on the main looper until the fetch finishes and hides the circle again.
        await(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update).getVisibility());
        assertEquals("4", exchangeValue.getText().toString());
    }

    @Test
    public void shareSendsTheRateAndConversion() {
        baseValue.setText("10");
        activity.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text has a one-unit rate line and a line for the typed amount, each giving
        // the name and code of both currencies.
        assertTrue(text.contains("US Dollar(USD)= 1\nEuro(EUR)= 1.5"));
        assertTrue(text.contains("US Dollar(USD)= 10\nEuro(EUR)= 15"));
    }
}
