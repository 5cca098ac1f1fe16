/*
 * Lets the user pick a base currency and an exchange currency, and shows each one's flag and code.
 * The chosen positions are kept in private SharedPreferences named after the app. onCreate reads
 * them and uses fixed defaults when none are saved. The two change buttons open
 * GetCurrencyActivity with different request codes, and onActivityResult uses that code to pick
 * which side to update and which key to write. Done and back both return to
 * CurrencyConverterActivity and finish this screen.
 */
package com.taltetia.currencyconverter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetia.currencyconverter.R;
import com.taltetia.currencyconverter.helper.Populate;
import com.taltetia.currencyconverter.models.currency.CurrencyModel;
import com.taltetia.currencyconverter.utils.CommonUtils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class CurrencyChooseActivity extends AppCompatActivity
{
	
	private static final String TAG = "CurrencyChooseActivity";
	
	/**
	 * These request codes must stay distinct, because onActivityResult tells the base and exchange
	 * picks apart only by the code.
	 */
	private static final int REQ_CODE_BASE = 1;
	private static final int REQ_CODE_EXCHANGE = 2;
	
	TextView nameBase, nameExchange;
	ImageView flagBase, flagExchange;
	
	/**
	 * Opens the converter explicitly instead of using the default back behaviour; unlike done, it
	 * leaves the first-time flag unchanged.
	 */
	@Override
	public void onBackPressed ()
	{
		
		startActivity (new Intent (this, CurrencyConverterActivity.class));
		finish ();
		
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_currency_choose);
		
		initAds();
		
		flagBase = findViewById (R.id.flag_base);
		flagExchange = findViewById (R.id.flag_exchange);
		nameBase = findViewById (R.id.name_base);
		nameExchange = findViewById (R.id.name_exchange);
		
		SharedPreferences sharedPreferences = getSharedPreferences (getString (R.string.app_name),
		                                                            Context.MODE_PRIVATE);
		
		// The stored values are positions into the Populate lists, not resource ids; 149 and 46
		// apply only when nothing has been saved yet.
		int selectedBase = sharedPreferences.getInt (getString (R.string.base), 149);
		int selectedExchange = sharedPreferences.getInt (getString (R.string.exchange), 46);
		
		// Flag names are resolved to drawable ids by name at runtime; getIdentifier returns 0 when
		// no drawable has that name.
		int base = getResources ().getIdentifier (Populate.getFlags ().get (selectedBase), "drawable",
		                                          getPackageName ());
		int exchange = getResources ().getIdentifier (Populate.getFlags ().get (selectedExchange), "drawable",
		                                              getPackageName ());
		
		flagBase.setImageResource (base);
		flagExchange.setImageResource (exchange);
		nameBase.setText (Populate.getCurrencyCode ().get (selectedBase));
		nameExchange.setText (Populate.getCurrencyCode ().get (selectedExchange));
		
		findViewById (R.id.change_base).setOnClickListener (view -> getCurrency (REQ_CODE_BASE));
		
		findViewById (R.id.change_exchange).setOnClickListener (view -> getCurrency (REQ_CODE_EXCHANGE));
		
		// The currency positions were already saved in onActivityResult, so done only clears the
		// first-time flag before leaving.
		findViewById (R.id.done).setOnClickListener (view ->
		{
			
			SharedPreferences.Editor editor = getSharedPreferences (getString (R.string.app_name), MODE_PRIVATE)
					.edit ();
			editor.putBoolean (getString (R.string.first_time), false);
			editor.apply ();
			
			startActivity (new Intent (this, CurrencyConverterActivity.class));
			finish ();
			
		});
		
	}
	
	private void initAds()
	{
		
		// The native_banner view is looked up inside the ad callback, which runs after
		// setContentView has inflated it.
		AdLoader adLoader = new AdLoader
				.Builder (this, getString (R.string.native_banner))
				.forNativeAd (nativeAd ->
				              {
					              
					              NativeTemplateStyle styles = new NativeTemplateStyle.Builder ()
							              .withMainBackgroundColor (new ColorDrawable (0x0FFF))
							              .build ();
					              
					              TemplateView template = findViewById (R.id.native_banner);
					              template.setStyles (styles);
					              template.setNativeAd (nativeAd);
					              
				              })
				.build ();
		
		adLoader.loadAd (new AdRequest
				                 .Builder ()
				                 .build ());
		
	}
	
	/**
	 * The code passed here comes back as requestCode in onActivityResult, which routes the picked
	 * currency to the base or exchange side.
	 */
	public void getCurrency (final int LOAD_CODE)
	{
		
		Intent intent = new Intent (this, GetCurrencyActivity.class);
		startActivityForResult (intent, LOAD_CODE);
		
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		
		super.onActivityResult (requestCode, resultCode, data);
		
		// A cancelled pick or a missing intent leaves both the screen and the preferences
		// unchanged.
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			
			CurrencyModel currency = (CurrencyModel) data.getExtras ().getSerializable (CommonUtils.MODEL);
			
			// Both branches read the position from the extra keyed by the base string, and use 0
			// when it is absent.
			int position = data.getIntExtra (getString (R.string.base), 0);
			
			SharedPreferences.Editor editor = getSharedPreferences (getString (R.string.app_name),
			                                                        MODE_PRIVATE).edit ();
			
			// Example: a result for code 2 skips this branch, then updates the exchange flag and
			// name and stores the position under the exchange key.
			if (requestCode == REQ_CODE_BASE)
			{
				
				int base = getResources ().getIdentifier (currency.getFlag (), "drawable",
				                                          getPackageName ());
				flagBase.setImageResource (base);
				nameBase.setText (currency.getSymbol ());
				editor.putInt (getString (R.string.base), position);
				
			}
			
			else
				if (requestCode == REQ_CODE_EXCHANGE)
				{
					
					int exchange = getResources ().getIdentifier (currency.getFlag (), "drawable",
					                                              getPackageName ());
					flagExchange.setImageResource (exchange);
					nameExchange.setText (currency.getSymbol ());
					editor.putInt (getString (R.string.exchange), position);
					
				}
			// If requestCode matches neither code, the editor is applied with no changes.
			editor.apply ();
			
		}
		
	}
	
}
