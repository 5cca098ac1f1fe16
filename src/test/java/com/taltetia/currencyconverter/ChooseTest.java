/*
 * Checks the chooser activity. It shows the base and exchange currencies, each change button
 * starts GetCurrencyActivity for a result and saves the returned position under its own key, and
 * both done and back start the converter and finish. Each test stores a USD rate and builds the
 * activity fully set up.
 */
package com.taltetia.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltetia.currencyconverter.activities.CurrencyChooseActivity;
import com.taltetia.currencyconverter.activities.CurrencyConverterActivity;
import com.taltetia.currencyconverter.activities.GetCurrencyActivity;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ChooseTest extends AppTest {

    private CurrencyChooseActivity activity;

    @Before
    public void open() {
        store("USD", 1.0);
        activity = Robolectric.buildActivity(CurrencyChooseActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int flag(int id) {
        return shown(activity.findViewById(id));
    }

    @Test
    public void showsTheSavedCurrenciesAndSavesThePickedOnes() {
        // No base or exchange position is saved yet, so these are the currencies the chooser shows
        // by default.
        assertEquals("USD", text(R.id.name_base));
        assertEquals("EUR", text(R.id.name_exchange));
        assertEquals(R.drawable.usd, flag(R.id.flag_base));

        int[] buttons = {R.id.change_base, R.id.change_exchange};
        String[] keys = {"base", "exchange"};
        // Applies the same pick through both buttons, checking that each result lands under its
        // own key, "base" or "exchange".
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(GetCurrencyActivity.class.getName(), picker.intent.getComponent().getClassName());
            // The position extra is named "base" for both pickers, and the model supplies the code
            // and flag that the views show.
            Intent result = new Intent().putExtra("Model", new CurrencyModel("jpy", "Japanese Yen", "JPY"))
                    .putExtra("base", 73);
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
            assertEquals(73, prefs.getInt(keys[i], 0));
        }
        // After both picks, both sides show the chosen currency's code, and the exchange flag
        // shows its drawable.
        assertEquals("JPY", text(R.id.name_base));
        assertEquals("JPY", text(R.id.name_exchange));
        assertEquals(R.drawable.jpy, flag(R.id.flag_exchange));
    }

    @Test
    public void doneClearsTheFirstRunAndOpensTheConverter() {
        activity.findViewById(R.id.done).performClick();
        // Done clears first_time, which is true when unset, and then replaces the chooser with the
        // converter.
        assertFalse(prefs.getBoolean("first_time", true));
        assertEquals(CurrencyConverterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheConverter() {
        // Back leads to the converter and finishes the chooser, like done, but this test does not
        // check the first_time flag.
        activity.onBackPressed();
        assertEquals(CurrencyConverterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
