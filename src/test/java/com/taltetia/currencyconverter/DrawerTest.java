/*
 * Opens the converter over USD 2.0 and EUR 3.0 before each test, picks drawer items through
 * AppTest.select, and checks what each one starts. In the favorites test, the stored favorites are
 * replaced while the editor is open, and RESULT_OK is then delivered so the converter rebuilds its
 * pager from storage. The back tests answer the rating dialog and read the "ratings" preference.
 */
package com.taltetia.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.activities.CurrencyChooseActivity;
import com.taltetia.currencyconverter.activities.CurrencyConverterActivity;
import com.taltetia.currencyconverter.activities.FavoritesActivity;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The drawer's items other than news, and the rating prompt that back shows on the converter. */
public class DrawerTest extends AppTest {

    private CurrencyConverterActivity activity;

    @Before
    public void open() {
        activity = openConverter();
    }

    @Test
    public void chooseOpensTheChooserInsteadOfTheConverter() {
        // Choose starts the chooser and finishes the converter, instead of stacking the chooser on
        // top of it.
        select(activity, R.id.choose);
        assertEquals(CurrencyChooseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favoritesSavedInTheEditorRebuildThePager() {
        select(activity, R.id.favorite);
        // The editor is started for a result, so the converter learns when it closes.
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FavoritesActivity.class.getName(), editor.intent.getComponent().getClassName());

        // Stands in for what the editor saves: a single EUR favorite in place of USD and EUR.
        CommonUtils.setFavorite(app, List.of(new CurrencyModel("eur", "Euro", "EUR")));
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent());
        activity.findViewById(R.id.favorites).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView favorites = ((RecyclerView) activity.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.currencies);
        // The rebuilt list has one row, not the two that were stored when the converter opened.
        assertEquals(1, favorites.getAdapter().getItemCount());
    }

    @Test
    public void inviteAndEmailOpenChoosers() {
        select(activity, R.id.invite_friends);
        // The invite chooser wraps a send intent whose text ends with the app's store id.
        Intent invite = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.taltetia.currencyconverter"));
        select(activity, R.id.email_us);
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The email chooser wraps a SENDTO intent with a mailto address, so only mail apps can
        // handle it.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }

    @Test
    public void backAsksForARatingAndYesOpensTheStorePage() {
        // Back shows the rating dialog instead of closing, and the test then presses its positive
        // button.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Yes saves "ratings" as true, opens the app's store page through the market scheme, and
        // finishes the converter.
        assertTrue(prefs.getBoolean("ratings", false));
        assertEquals("market://details?id=com.taltetia.currencyconverter", nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noClosesTheAppWithoutSavingAndOnceRatedBackAsksNoMore() {
        // This time the test presses the dialog's negative button.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // No leaves "ratings" unset, so it still reads false, and closes the converter all the
        // same.
        assertFalse(prefs.getBoolean("ratings", false));
        assertTrue(activity.isFinishing());

        // With "ratings" already true, a new converter is opened to check that back no longer
        // asks.
        prefs.edit().putBoolean("ratings", true).commit();
        CurrencyConverterActivity rated = openConverter();
        // Clears the dialog list, so a dialog left from the first converter is not mistaken for a
        // new one.
        ShadowDialog.reset();
        rated.onBackPressed();
        // No dialog is shown, and back closes the converter directly.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(rated.isFinishing());
    }
}
