/*
 * Shows the full currency list with a search filter and returns the tapped currency to the caller.
 * A tap sends the CurrencyModel under CommonUtils.MODEL and its index in the unfiltered list under
 * the base string key, then finishes with RESULT_OK. A search refills currencyModels in place from
 * the untouched searchModels list. Adapter positions therefore refer to the filtered rows, and
 * getPosition translates them back.
 */
package com.taltetia.currencyconverter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.adapters.ChooseCurrencyAdapter;
import com.taltetia.currencyconverter.helper.Populate;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.utils.CommonUtils;

import java.util.List;

public class GetCurrencyActivity extends AppCompatActivity {

    ChooseCurrencyAdapter adapter;
    List<CurrencyModel> currencyModels;
    List<CurrencyModel> searchModels;

    SearchView searchCurrency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_currency);

        searchModels = Populate.getCurrencyModel();
        currencyModels = Populate.getCurrencyModel();
        adapter = new ChooseCurrencyAdapter(currencyModels, this);
        // i is a position in currencyModels, which may be filtered.
        adapter.setOnClickListener(i -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(CommonUtils.MODEL, currencyModels.get(i));
            intent.putExtras(bundle);
            // The caller gets the full-list index. For example, if the search "eur" leaves one
            // row, i = 0 becomes that currency's index in searchModels.
            intent.putExtra(getString(R.string.base), getPosition(i));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        initSearch();
    }

    // Maps a position in the filtered list back to its index in the full list
    private int getPosition(int i) {
        // Matches by symbol and returns the first full-list entry with that symbol; if nothing
        // matches it falls back to 0.
        for (int j = 0; j < searchModels.size(); j++) {
            CurrencyModel currencyModel = searchModels.get(j);
            if (currencyModels.get(i).getSymbol().equals(currencyModel.getSymbol()))
                return j;
        }
        return 0;
    }

    private void initSearch() {
        searchCurrency = findViewById(R.id.search_currency);
        // Tapping anywhere on the view expands it.
        searchCurrency.setOnClickListener(v -> searchCurrency.setIconified(false));
        searchCurrency.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves the search view's default handling in place.
                searchCurrency(newText.toLowerCase());
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    private void searchCurrency(String newText) {
        // Refilled in place because the adapter and getPosition both read this same list object.
        currencyModels.clear();
        // Case-insensitive substring match on name or symbol. A cleared query brings back every
        // entry.
        for (CurrencyModel c : searchModels) {
            if (c.getCurrencies().toLowerCase().contains(newText) ||
                    c.getSymbol().toLowerCase().contains(newText))
                currencyModels.add(c);
        }

        adapter.notifyDataSetChanged();
    }
}
