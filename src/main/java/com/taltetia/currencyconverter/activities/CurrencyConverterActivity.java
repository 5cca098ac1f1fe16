/*
 * Runs the converter screen: two currency spinners, an amount field, a result field and a
 * horizontal pager of favorites, all recalculated from one shared rates map. onCreate sets up the
 * drawer, preferences, views, listeners, pager and spinners, then loads the cached rates and the
 * currency list. Spinner changes, amount edits and fetched rates all lead to updateUI, which
 * converts through the ratio of the two currencies' rates and hands the rates to the pager. A
 * spinner position indexes both the symbol list and currencyModels, so those lists must share the
 * adapter's order. Refreshes go through GetCurrencyPresenter, which answers through onGetCurrency
 * or onCurrencyError.
 */
package com.taltetia.currencyconverter.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.adapters.CustomSpinner;
import com.taltetia.currencyconverter.adapters.PagerAdapter;
import com.taltetia.currencyconverter.fragments.NewsFragment;
import com.taltetia.currencyconverter.helper.Populate;
import com.taltetia.currencyconverter.models.currency.Currency;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.presenter.GetCurrencyPresenter;
import com.taltetia.currencyconverter.utils.CommonUtils;
import com.taltetia.currencyconverter.view.OnGetCurrency;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnGetCurrency so the presenter created in onCreate can call back into this activity
 * with results or errors.
 */
public class CurrencyConverterActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, OnGetCurrency {

    private static final String TAG = CurrencyConverterActivity.class.getSimpleName();
    /**
     * Request code for the favorites screen; onActivityResult rebuilds the pager only for this
     * code together with RESULT_OK.
     */
    private static final int FAVORITE_CODE = 1;
    ProgressBar bar;
    RecyclerView recyclerView;
    PagerAdapter pagerAdapter;
    /**
     * Pager items in a fixed order: index 0 is the "Ad" string and index 1 the favorites list. The
     * favorites button scrolls to position 1, and updateFavoriteCurrency rebuilds the list in the
     * same order.
     */
    List<Object> pagers;
    /**
     * Maps a currency symbol to its rate. Any pair converts through the ratio of two entries. It
     * stays null until initRates or a refresh sets it, and the listeners check for null before
     * calculating.
     */
    Map<String, Double> rates = null;
    Spinner baseSpinner, exchangeSpinner;
    EditText baseValue, exchangeValue;
    TextView baseSymbol, lastUpdated, exchangeSymbol;
    ImageButton update;
    GetCurrencyPresenter getCurrencyPresenter;
    Intent intent;
    /**
     * Indexed by spinner position to find the symbol used for each rate lookup.
     */
    List<CurrencyModel> currencyModels;
    /**
     * One fragment instance: the news item adds it and the converter item removes it again.
     */
    Fragment news;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_converter);

        // Order matters: initViews must run before initListeners and initSpinners, which use the
        // views, and initPrefs must run before initSpinners, which reads the saved positions.
        initDrawer();
        news = new NewsFragment();
        intent = null;
        initAds();
        initPrefs();
        initViews();
        initListeners();
        initRecyclerView();
        initSpinners();
        initRates();
        currencyModels = Populate.getCurrencyModel();

        // The presenter keeps this activity as its callback for fetch results.
        getCurrencyPresenter = new GetCurrencyPresenter(this);
    }

    private void initSpinners() {
        // Both spinners share one adapter, so a position means the same currency in either
        // spinner.
        CustomSpinner adapter = new CustomSpinner(this);
        baseSpinner.setAdapter(adapter);
        exchangeSpinner.setAdapter(adapter);
        // 149 and 46 are the spinner positions used when nothing is saved. The two symbol lines
        // below repeat the same defaults so the symbols match the selection.
        baseSpinner.setSelection(prefs.getInt(getString(R.string.base), 149));
        exchangeSpinner.setSelection(prefs.getInt(getString(R.string.exchange), 46));
        // The symbol list is indexed with the spinner position, so it has to be ordered like the
        // adapter's list.
        baseSymbol.setText(Populate.getCurrencySymbol().get(prefs.getInt(getString(R.string.base), 149)));
        exchangeSymbol.setText(Populate.getCurrencySymbol().get(prefs.getInt(getString(R.string.exchange), 46)));
        // setText fires the amount watcher at once, but rates is still null here, so no conversion
        // runs yet. Selection 1 puts the cursor after the single character.
        baseValue.setText("1");
        baseValue.setSelection(1);
    }

    private void initRates() {
        // Starts from the cached currency, which is used until a refresh replaces it.
        rates = CommonUtils.getCurrency(this).getRates();
        // Shows the stored update time, whereas onGetCurrency stamps the moment of the refresh.
        long updateAt = CommonUtils.updatedAt(this);
        String date = getString(R.string.last_updated) + ": " + CommonUtils.getDate(updateAt);
        lastUpdated.setText(date);
    }

    /**
     * Same preference file that the spinner listeners and the rating code open, so they all read
     * and write one store.
     */
    private void initPrefs() {
        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    private void initRecyclerView() {

        List<CurrencyModel> favorites = CommonUtils.getFavorites(this);

        pagers = new ArrayList<>();
        pagers.add("Ad");
        pagers.add(favorites);

        pagerAdapter = new PagerAdapter(pagers, this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(pagerAdapter);

        // The snap helper makes each horizontal swipe settle on a single pager item.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    private void initViews() {
        lastUpdated = findViewById(R.id.last_updated);
        baseSymbol = findViewById(R.id.base_symbol);
        exchangeSymbol = findViewById(R.id.exchange_symbol);
        baseSpinner = findViewById(R.id.base_spinner);
        exchangeSpinner = findViewById(R.id.exchange_spinner);
        baseValue = findViewById(R.id.base_value);
        exchangeValue = findViewById(R.id.exchange_value);
        update = findViewById(R.id.update);
        bar = findViewById(R.id.progress_circular);
    }

    private void initListeners() {
        // Position 1 in pagers is the favorites entry.
        findViewById(R.id.favorites).setOnClickListener(v -> recyclerView.smoothScrollToPosition(1));

        baseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // updateUI runs before the symbol and the saved position change. It reads the
                // position from the spinner itself, so the new selection is already used.
                if (rates != null)
                    updateUI();
                baseSymbol.setText(Populate.getCurrencySymbol().get(i));
                // Each selection is saved so that initSpinners restores it on the next launch.
                SharedPreferences.Editor editor =
                        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit();
                editor.putInt(getString(R.string.base), i);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirrors the base listener but saves under the exchange key.
        exchangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (rates != null)
                    updateUI();
                exchangeSymbol.setText(Populate.getCurrencySymbol().get(i));
                SharedPreferences.Editor editor =
                        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit();
                editor.putInt(getString(R.string.exchange), i);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        baseValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (rates != null) {
                    // A lone decimal point becomes "0." so it can be parsed
                    if (baseValue.getText().toString().equals(".")) {
                        // Setting the text calls this watcher again with "0.", which parses to 0.0
                        // and is converted. The return skips parsing the lone point.
                        baseValue.setText("0.");
                        baseValue.setSelection(2);
                        return;
                    }
                    updateUI();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.swap).setOnClickListener(view -> {
            // The base position is kept before it is overwritten. Each setSelection then fires its
            // own listener, which recalculates and saves the new position.
            int baseCurrency = baseSpinner.getSelectedItemPosition();
            baseSpinner.setSelection(exchangeSpinner.getSelectedItemPosition());
            exchangeSpinner.setSelection(baseCurrency);
        });

        update.setOnClickListener(v -> {
            getCurrency();
            getCurrencyPresenter.getCurrency();
        });

        findViewById(R.id.share).setOnClickListener(view -> shareRates());
    }

    /**
     * Hides the update button and shows the progress bar until onGetCurrency or onCurrencyError
     * restores them.
     */
    private void getCurrency() {
        update.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        getCurrencyPresenter.getCurrency();
    }

    private void initDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle links the toolbar's drawer icon to the drawer; syncState makes the icon match
        // the current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. With no fragment on the back stack, leaving goes through
        // the rate prompt until the user agrees to rate. Otherwise a fragment such as news is
        // popped.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            boolean rated = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                    .getBoolean(getString(R.string.ratings), false);
            if (!rated)
                rateUs(0);
            else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * An argument of 0 means the prompt came from leaving the app, so either answer finishes the
     * activity; any other value keeps it open.
     */
    public void rateUs(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(getString(R.string.rate_us))
                .setMessage(getString(R.string.rate_us_message))
                .setNegativeButton(R.string.no, (dialogInterface, i1) -> {
                    // "No" does not set the ratings flag, so the prompt returns on the next back
                    // press.
                    if (i == 0) finish();
                })
                .setPositiveButton(R.string.yes, (dialogInterface, i1) -> {
                    // The flag is saved before the store opens, so onBackPressed skips the prompt
                    // from then on.
                    SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.app_name),
                            MODE_PRIVATE).edit();
                    editor.putBoolean(getString(R.string.ratings), true);
                    editor.apply();
                    // The market scheme targets a store app. If nothing handles it, the store's
                    // web page is opened instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    if (i == 0)
                        finish();
                })
                .create()
                .show();
    }

    private void shareRates() {
        // Nothing is shared before rates are loaded.
        if (rates == null)
            return;

        // An empty amount clears the result and the pager rates and shares nothing.
        if (baseValue.getText().toString().isEmpty()) {
            exchangeValue.setText("");
            pagerAdapter.setRates(null, 0.0, "null");
            return;
        }

        String base = baseValue.getText().toString();
        // The converted amount is read from the field as updateUI last formatted it, not computed
        // again.
        String exchange = exchangeValue.getText().toString();
        double fromRate = rates.get(currencyModels.get(baseSpinner.getSelectedItemPosition()).getSymbol());
        double toRate = rates.get(currencyModels.get(exchangeSpinner.getSelectedItemPosition()).getSymbol());
        // Rate for one unit of the base. For example, a base rate of 2.0 and an exchange rate of
        // 3.0 give 1.5.
        String rate = CommonUtils.getDecimalFormat().format(toRate / fromRate);

        String title = "Currency Converter and Forex Rate Calculator";
        String baseRate = "Base Rate:\n" + currencyModels.get(baseSpinner.getSelectedItemPosition()).getCurrencies() + "(" +
                currencyModels.get(baseSpinner.getSelectedItemPosition()).getSymbol() + ")= 1\n" +
                currencyModels.get(exchangeSpinner.getSelectedItemPosition()).getCurrencies() + "(" +
                currencyModels.get(exchangeSpinner.getSelectedItemPosition()).getSymbol() + ")= " + rate;
        String conversion = "Conversion:\n" + currencyModels.get(baseSpinner.getSelectedItemPosition()).getCurrencies() + "(" +
                currencyModels.get(baseSpinner.getSelectedItemPosition()).getSymbol() + ")= " + base + "\n" +
                currencyModels.get(exchangeSpinner.getSelectedItemPosition()).getCurrencies() + "(" +
                currencyModels.get(exchangeSpinner.getSelectedItemPosition()).getSymbol() + ")= " + exchange;

        String download = "Download the app for more conversions:\n" + "https://play.google.com/store/apps/details?id=" +
                getPackageName();
        String shareBody = title + "\n" + baseRate + "\n\n" + conversion + "\n\n" + download;

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        // The chooser lets the user pick which app receives the plain-text message.
        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.send_to)));
    }

    private void updateUI() {

        // An empty amount blanks the result and gives the pager null rates, a 0.0 amount and the
        // "null" symbol, then stops before parsing.
        if (baseValue.getText().toString().isEmpty()) {
            exchangeValue.setText("");
            pagerAdapter.setRates(null, 0.0, "null");
            return;
        }
        Log.i("Count", "" + currencyModels.size());
        // Handles text such as "12.5" or "0."; the watcher has already turned a lone "." into
        // "0.".
        double fromValue = Double.parseDouble(baseValue.getText().toString());
        double fromRate = rates.get(currencyModels.get(baseSpinner.getSelectedItemPosition()).getSymbol());
        double toRate = rates.get(currencyModels.get(exchangeSpinner.getSelectedItemPosition()).getSymbol());
        // For example, an amount of 10 with a base rate of 2.0 and an exchange rate of 3.0 gives
        // (3.0 / 2.0) * 10 = 15.0.
        double toValue = (toRate / fromRate) * fromValue;
        exchangeValue.setText(CommonUtils.getDecimalFormat().format(toValue));
        // The pager gets the whole rates map along with the amount and the base symbol.
        pagerAdapter.setRates(rates, fromValue, currencyModels.get(baseSpinner.getSelectedItemPosition()).getSymbol());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FavoritesActivity returns RESULT_OK both from done and from back, so either exit
        // rebuilds the pager here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FAVORITE_CODE:
                    updateFavoriteCurrency();
                    // pagers is the same list object that was passed to the adapter in
                    // initRecyclerView; it is refilled in place and then the adapter is notified.
                    pagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Keeps the "Ad"-then-favorites order from initRecyclerView so that position 1 stays the
     * favorites entry.
     */
    private void updateFavoriteCurrency() {
        List<CurrencyModel> favorites = CommonUtils.getFavorites(this);
        pagers.clear();
        pagers.add("Ad");
        pagers.add(favorites);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The choose item finishes this activity after starting CurrencyChooseActivity. The
        // converter item removes news only when the back stack has entries. The news item pushes
        // the fragment. The favorite item waits for a result under FAVORITE_CODE.
        switch (item.getItemId()) {
            case R.id.choose:
                startActivity(new Intent(this, CurrencyChooseActivity.class));
                finish();
                break;
            case R.id.converter:
                if (getSupportFragmentManager().getBackStackEntryCount() != 0)
                    removeFragment(news);
                break;
            case R.id.news:
                loadFragment(news);
                break;
            case R.id.favorite:
                Intent favActivity = new Intent(getApplicationContext(), FavoritesActivity.class);
                startActivityForResult(favActivity, FAVORITE_CODE);
                break;

            case R.id.invite_friends:
                String shareBody = "Download Currency converter and stay updated\n\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.send_to)));
                break;
            // Opens a chooser for a mailto intent to the app's contact address.
            case R.id.email_us:
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "contact@mail.example", null)), "Send email"));
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // The drawer is closed for every item. Returning true marks the item as selected.
        return true;
    }

    private void removeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        getSupportFragmentManager().popBackStack();
    }

    /**
     * addToBackStack lets back or the converter item undo the replace, and onBackPressed counts
     * these entries.
     */
    private void loadFragment(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onGetCurrency(Currency currency) {
        // Restores the update button that getCurrency hid.
        update.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
        // Caches the fetched currency so that initRates on a later launch starts from it.
        CommonUtils.setCurrency(this, currency);
        // The fetched currency's version decides the ads flag stored through CommonUtils.
        if (currency.getVersion() >= 33)
            CommonUtils.setAds(getApplicationContext(), true);
        else
            CommonUtils.setAds(getApplicationContext(), false);

        // Uses the current time rather than the stored update time that initRates reads.
        String date = getString(R.string.last_updated) + ": " + CommonUtils.getDate(System.currentTimeMillis());
        lastUpdated.setText(date);
        // rates must be set before updateUI, which reads it, so the result reflects the fetched
        // values.
        rates = currency.getRates();
        updateUI();
    }

    @Override
    public void onCurrencyError(String s) {
        // Only restores the button and hides the progress bar; the previous rates remain in use.
        update.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
    }

    private void initAds() {

    }
}
