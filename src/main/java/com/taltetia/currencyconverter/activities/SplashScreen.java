/*
 * Routes the app at launch. When more than Constants.WAIT has passed since the last stored rate
 * update, it opens UpdateActivity. Otherwise, when no favorites are stored, it seeds eight default
 * currencies and opens CurrencyChooseActivity, and when some are stored it opens
 * CurrencyConverterActivity. The splash screen finishes itself in every branch.
 */
package com.taltetia.currencyconverter.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.utils.CommonUtils;
import com.taltetia.currencyconverter.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        long lastUpdatedAt = CommonUtils.updatedAt(this);

        long currentTimeStamp = System.currentTimeMillis();

        // Elapsed time since the stored update time, measured against System.currentTimeMillis. A
        // difference of exactly WAIT still counts as fresh, because the check below is strictly
        // greater.
        long diff = currentTimeStamp - lastUpdatedAt;

        if (diff > Constants.WAIT){
            Intent intent = new Intent(this, UpdateActivity.class);
            startActivity(intent);
            finish();
        }else {
            next();
        }
    }

    private void next() {
        List<CurrencyModel> fav = CommonUtils.getFavorites(SplashScreen.this);
        // An empty favorites list is treated as first use, so the defaults are saved before the
        // chooser is started.
        if (fav.size() == 0) {

            List<CurrencyModel> data = new ArrayList<>();

            data.add(new CurrencyModel("aed", "UAE Dirham", "AED"));
            data.add(new CurrencyModel("aud", "Australian Dollar", "AUD"));
            data.add(new CurrencyModel("btc", "Bitcoin", "BTC"));
            data.add(new CurrencyModel("cny", "Chinese Yuan", "CNY"));
            data.add(new CurrencyModel("gbp", "GB Pound", "GBP"));
            data.add(new CurrencyModel("jpy", "Japanese Yen", "JPY"));
            data.add(new CurrencyModel("usd", "US Dollar", "USD"));
            data.add(new CurrencyModel("xau", "Gold Ounce", "XAU"));

            CommonUtils.setFavorite(SplashScreen.this, data);
            Intent intent = new Intent(this, CurrencyChooseActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CurrencyConverterActivity.class);
            startActivity(intent);
        }

        // Finishing here, after either start call, keeps the splash screen off the back stack.
        finish();
    }
}
