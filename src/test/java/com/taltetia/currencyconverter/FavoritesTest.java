/*
 * Exercises the favorites editor, which lists every currency. Stars reflect the stored favorites,
 * a tap on a star or on a row's card toggles the row, and done or back saves the result and
 * returns RESULT_OK. Saved favorites are read back as their codes, in the order the editor writes
 * them.
 */
package com.taltetia.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.activities.FavoritesActivity;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class FavoritesTest extends AppTest {

    private List<String> saved() {
        List<String> codes = new ArrayList<>();
        for (CurrencyModel favorite : CommonUtils.getFavorites(app))
            codes.add(favorite.getSymbol());
        return codes;
    }

    private int star(RecyclerView list, int row) {
        return shown(list.getChildAt(row).findViewById(R.id.favorite));
    }

    @Test
    public void aTapTogglesTheStarAndDoneSavesTheFavorites() {
        // Rows follow Populate's order, so row 0 is AED, a stored favorite, and row 1 is AFN,
        // which is not.
        store("USD", 1.0, "AED", 3.6);
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.favorites_recycler_view);
        assertEquals(168, list.getAdapter().getItemCount());
        assertEquals(android.R.drawable.btn_star_big_on, star(list, 0));
        assertEquals(android.R.drawable.btn_star_big_off, star(list, 1));

        // The star removes AED, the card adds AFN, and USD is untouched, so the saved codes are
        // USD then AFN.
        list.getChildAt(0).findViewById(R.id.favorite).performClick();
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        activity.findViewById(R.id.done).performClick();
        assertEquals(List.of("USD", "AFN"), saved());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backSavesTheTogglesMadeInSearches() {
        store("USD", 1.0);
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.favorites_recycler_view);
        SearchView search = activity.findViewById(R.id.search_currency);
        // The query "euro" leaves a single row, which the saved result later shows to be EUR.
        search.setQuery("euro", false);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.favorite).performClick();
        // A favorite saved before the editor opened, found by a later search, is removed by its star.
        search.setQuery("usd", false);
        // Runs pending main-thread work so the new search's row is in place before it is clicked.
        shadowOf(getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.favorite).performClick();
        // Back saves like done, keeping the toggles made under both searches.
        activity.onBackPressed();
        // EUR was added under the first search and USD removed under the second, so EUR alone
        // remains.
        assertEquals(List.of("EUR"), saved());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
