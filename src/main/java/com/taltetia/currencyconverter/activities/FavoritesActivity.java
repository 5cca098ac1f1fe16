/*
 * Lets the user mark favorite currencies from the full list with a search filter, and saves the
 * chosen set through CommonUtils when done is tapped or back is pressed. favorites starts as the
 * currencyModels entries whose symbols match the saved favorites. A search refills currencyModels
 * in place from the separate searchModels list, and the click listener reads currencyModels by
 * position, so positions refer to the filtered rows. Both exits return RESULT_OK, which the
 * converter screen uses to rebuild its favorites pager.
 */
package com.taltetia.currencyconverter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.adapters.FavoriteAdapter;
import com.taltetia.currencyconverter.helper.Populate;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Button done;

    FavoriteAdapter adapter;
    List<CurrencyModel> currencyModels;
    List<CurrencyModel> favorites;
    List<CurrencyModel> searchModels;

    SearchView searchCurrency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        recyclerView = findViewById(R.id.favorites_recycler_view);
        done = findViewById(R.id.done);

        currencyModels = Populate.getCurrencyModel();
        searchModels = Populate.getCurrencyModel();
        favorites = new ArrayList<>();
        // Each saved favorite is replaced by the full-list entry with the same symbol, and a saved
        // symbol missing from that list is dropped.
        for (CurrencyModel favorite : CommonUtils.getFavorites(this)) {
            for (CurrencyModel currencyModel : currencyModels) {
                if (favorite.getSymbol().equals(currencyModel.getSymbol()))
                    favorites.add(currencyModel);
            }
        }

        adapter = new FavoriteAdapter(currencyModels, favorites, this);
        // isFav is the row's state before the click, so true removes the currency and false adds
        // it. The position indexes currencyModels, which is the filtered list after a search.
        adapter.setOnFavoriteClickListener((position, isFav) -> {
            CurrencyModel c = currencyModels.get(position);
            if (isFav)
                favorites.remove(c);
            else
                favorites.add(c);

            // Only the clicked row is redrawn.
            adapter.notifyItemChanged(position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        initSearch();

        done.setOnClickListener(v -> {
            // Saves the set and returns RESULT_OK so that the caller reloads its favorites.
            CommonUtils.setFavorite(this, favorites);
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like done, so edits are saved either way.
        CommonUtils.setFavorite(this, favorites);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void initSearch() {
        searchCurrency = findViewById(R.id.search_currency);
        // A click anywhere on the search view expands it, not only a click on its icon.
        searchCurrency.setOnClickListener(v -> { searchCurrency.setIconified(false); });
        searchCurrency.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is lowercased here and compared with lowercased names and symbols.
                searchCurrency(newText.toLowerCase());
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    /**
     * A cleared query refills every entry, since contains("") is true for any name.
     */
    private void searchCurrency(String newText) {
        // Cleared and refilled in place because the adapter was built with this same list object.
        currencyModels.clear();
        for (CurrencyModel c : searchModels) {
            if (c.getCurrencies().toLowerCase().contains(newText) ||
                    c.getSymbol().toLowerCase().contains(newText))
                currencyModels.add(c);
        }

        adapter.notifyDataSetChanged();
    }
}
