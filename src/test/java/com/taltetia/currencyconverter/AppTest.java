package com.taltetia.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.taltetia.currencyconverter.activities.CurrencyConverterActivity;
import com.taltetia.currencyconverter.models.currency.Currency;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** Starts each test with a MockWebServer that the rates.url and news.url settings point at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MockWebServer server = new MockWebServer();
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        server.start();
        System.setProperty("rates.url", server.url("/").toString());
        System.setProperty("news.url", server.url("/").toString());
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Stores rates (code, rate, code, rate …) as a fetch just now would, and favorites of those codes. */
    protected void store(Object... codesAndRates) {
        Map<String, Double> rates = new HashMap<>();
        List<CurrencyModel> favorites = new ArrayList<>();
        for (int i = 0; i < codesAndRates.length; i += 2) {
            String code = (String) codesAndRates[i];
            rates.put(code, (Double) codesAndRates[i + 1]);
            favorites.add(new CurrencyModel(code.toLowerCase(), code, code));
        }
        CommonUtils.setCurrency(app, new Currency(rates, 34));
        CommonUtils.setFavorite(app, favorites);
    }

    /** Runs the main looper until the condition holds, while OkHttp answers on its own threads. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /** The converter over rates USD 2.0 and EUR 3.0, which are also the favorites. */
    protected CurrencyConverterActivity openConverter() {
        store("USD", 2.0, "EUR", 3.0);
        CurrencyConverterActivity activity = Robolectric.buildActivity(CurrencyConverterActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Chooses a drawer item on the converter, and lets a fragment it loads or removes take effect. */
    protected void select(CurrencyConverterActivity activity, int item) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(item));
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** The drawable resource that an ImageView (or ImageButton) shows. */
    protected int shown(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
