package com.taltetia.currencyconverter;

import static org.junit.Assert.assertEquals;

import com.taltetia.currencyconverter.activities.CurrencyChooseActivity;
import com.taltetia.currencyconverter.activities.CurrencyConverterActivity;
import com.taltetia.currencyconverter.activities.SplashScreen;
import com.taltetia.currencyconverter.activities.UpdateActivity;
import com.taltetia.currencyconverter.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    private String launch() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void noRatesOpensTheUpdateScreen() {
        assertEquals(UpdateActivity.class.getName(), launch());
    }

    @Test
    public void staleRatesOpenTheUpdateScreen() {
        store("USD", 1.0);
        prefs.edit().putLong("updated", System.currentTimeMillis() - 7_200_001L).commit();
        assertEquals(UpdateActivity.class.getName(), launch());
    }

    @Test
    public void firstRunSeedsTheEightFavoritesAndOpensTheChooser() {
        store();
        prefs.edit().remove("favorites").commit();
        assertEquals(CurrencyChooseActivity.class.getName(), launch());
        assertEquals(8, CommonUtils.getFavorites(app).size());
        assertEquals("XAU", CommonUtils.getFavorites(app).get(7).getSymbol());
    }

    @Test
    public void freshRatesAndFavoritesOpenTheConverter() {
        store("USD", 1.0, "EUR", 0.9);
        assertEquals(CurrencyConverterActivity.class.getName(), launch());
    }
}
