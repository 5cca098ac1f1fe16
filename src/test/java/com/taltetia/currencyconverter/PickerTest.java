package com.taltetia.currencyconverter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.activities.GetCurrencyActivity;
import com.taltetia.currencyconverter.helper.Populate;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PickerTest extends AppTest {

    @Test
    public void listsEveryCurrencyAndReturnsTheTappedOneWithItsIndexInTheFullList() {
        GetCurrencyActivity activity = Robolectric.buildActivity(GetCurrencyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(168, list.getAdapter().getItemCount());
        assertEquals(R.drawable.aed,
                shown(list.getChildAt(0).findViewById(R.id.flag)));

        for (String flag : Populate.getFlags())
            assertNotEquals(flag, 0, app.getResources().getIdentifier(flag, "drawable", app.getPackageName()));

        ((SearchView) activity.findViewById(R.id.search_currency)).setQuery("YEN", false);
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.main_layout).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("JPY", ((CurrencyModel) result.getSerializableExtra("Model")).getSymbol());
        assertEquals(73, result.getIntExtra("base", 0));
    }

    @Test
    public void searchMatchesCodesAndAnEmptyQueryListsAll() {
        GetCurrencyActivity activity = Robolectric.buildActivity(GetCurrencyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SearchView search = activity.findViewById(R.id.search_currency);
        search.setQuery("chf", false);
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(168, list.getAdapter().getItemCount());
    }
}
