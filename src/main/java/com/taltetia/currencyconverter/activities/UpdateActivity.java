/*
 * Refreshes exchange rates before the user continues. It loads a native ad, asks
 * GetCurrencyPresenter for rates and waits for the OnGetCurrency callbacks. On success the rates
 * are saved through CommonUtils, and after a three-second pause the progress bar is hidden, a
 * status message and the Next button are shown, and a review prompt may be requested. On failure
 * the same controls appear with an error message. Next then routes as the splash screen does and
 * finishes this activity.
 */
package com.taltetia.currencyconverter.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.models.currency.Currency;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.presenter.GetCurrencyPresenter;
import com.taltetia.currencyconverter.utils.CommonUtils;
import com.taltetia.currencyconverter.view.OnGetCurrency;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class UpdateActivity extends AppCompatActivity implements OnGetCurrency {

    ProgressBar bar;
    TextView status;
    Button next;
    GetCurrencyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // Views are bound before the presenter starts, because its callbacks write to bar, status
        // and next.
        initAds();
        initViews();
        initListener();

        presenter = new GetCurrencyPresenter(this);
        getCurrency();
    }

    private void initAds(){
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_banner))
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(4095)).build();
                    TemplateView template = findViewById(R.id.native_banner);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    private void initViews(){
        bar = findViewById(R.id.progress_bar);
        status = findViewById(R.id.status);
        next = findViewById(R.id.next);
    }

    private void initListener(){
        next.setOnClickListener(v -> next());
    }

    /**
     * Uses the same routing as the splash screen. An empty favorites list gets the eight defaults
     * and the chooser, otherwise the converter opens; finish keeps this screen off the back stack.
     */
    private void next(){
        List<CurrencyModel> fav = CommonUtils.getFavorites(UpdateActivity.this);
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

            CommonUtils.setFavorite(UpdateActivity.this, data);
            Intent intent = new Intent(this, CurrencyChooseActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CurrencyConverterActivity.class);
            startActivity(intent);
        }

        finish();
    }

    private void getCurrency(){
        presenter.getCurrency();
    }

    @Override
    public void onGetCurrency(Currency currency) {
        // Rates are stored at once, and only the visible UI change below is delayed.
        CommonUtils.setCurrency(this, currency);
        updateCurrency();
    }

    @Override
    public void onCurrencyError(String error) {
        // Failure still reveals Next, so the user is never left on this screen with no way
        // forward.
        bar.setVisibility(View.GONE);
        status.setText(getString(R.string.something_went_wrong));
        next.setVisibility(View.VISIBLE);
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    public void updateCurrency() {
        // new Handler() takes the looper of the calling thread, so the block posted 3000 ms later
        // runs on that thread. It touches views, which requires the main thread.
        new Handler().postDelayed(() -> {
            bar.setVisibility(View.GONE);
            status.setText(getString(R.string.exchange_rate_updated_press_next));
            next.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.exchange_rate_updated_press_next), Toast.LENGTH_SHORT).show();
            launchReview();
        }, 3000);
    }

    /**
     * Counts each successful update and requests an in-app review only when the count read before
     * incrementing is a multiple of four. For example, with a stored count of 0, a prompt happens
     * on that update and again when the count read is 4, 8 and so on.
     */
    private void launchReview(){
        int count = CommonUtils.getCount(this);
        CommonUtils.setCount(count + 1, this);
        if (count % 4 != 0){
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The analytics event is logged as soon as the review info request succeeds and the launch
        // is requested. It does not wait for the review flow to finish.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(this, reviewInfo);
                Bundle data = new Bundle();
                data.putBoolean("Reviewed", true);
                FirebaseAnalytics.getInstance(this).logEvent("Review", data);
            }
        });
    }
}
