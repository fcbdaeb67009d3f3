/*
 * Shows the names stored in the favorite table as a list and opens PaginationViewActivity at the
 * tapped row. onCreate opens the database and fills the list through getListFavorite. Each later
 * onResume re-queries and rebuilds the adapter when the row count has changed. The database field
 * is opened in onCreate, read by every list load and closed in onDestroy. A menu button toggles a
 * panel whose items open InformationActivity, view the app's link or share it as plain text.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavoriteListActivity extends Activity {
	/**
	 * Writable database from dbHelper, opened in onCreate before the first getListFavorite call,
	 * which reads through it.
	 */
	SQLiteDatabase db;
	DbHelper dbHelper;
	private ListView lv;
	/**
	 * Stays 0 until the first onResume ends, so the resume right after onCreate does not repeat
	 * the load onCreate just did.
	 */
	private int countResumeStart=0;
	
	@Override
	public void onResume() {
		super.onResume();
		if(countResumeStart==1)
		{
			ArrayList<String> ListAll=getListFavorite();
			// Only the counts are compared: if 5 names are shown and the table now holds 4, the
			// adapter is rebuilt; a change that keeps 5 rows leaves the shown names as they were.
			if (lv.getCount()!=ListAll.size()) {
				lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_text_one,R.id.tvTextList, ListAll));
			}
		}
		countResumeStart=1;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is closed first and then the database it returned.
		if (dbHelper != null) {
			dbHelper.close();
		}
		if (db != null) {
			db.close();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_facts_favority);
		
		// Create an ad.
		final AdView adView = (AdView) this.findViewById(R.id.adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// The ad view is shown once an ad arrives and removed from the layout if loading fails.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
			}
		});
		
		dbHelper = new DbHelper(this);			
		// Must run before the adapter is set below, because getListFavorite queries db.
		db = dbHelper.getWritableDatabase();
		lv = (ListView) findViewById(R.id.listView1);
		
		 // Находим TextView для отображения заголовка
        TextView Titel = (TextView)findViewById(R.id.textViewHeaderName);
        // Загружаем шрифт из папки assets
        Typeface digitalFont = Typeface.createFromAsset(getAssets(), "SegoePrint.ttf");
        // Устанавливаем загруженный шрифт на TextView
        Titel.setTypeface(digitalFont);
        
        // The adapter keeps the query's row order, so a list position equals the row's index in
        // the favorite query result.
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_text_one, R.id.tvTextList, getListFavorite()));
        
		AdapterView.OnItemClickListener OnItemClickList = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// Sends the tapped row index with isFavorite set to true and a fixed title; no
				// table name is sent for this list.
				b.putInt("position", position);
				b.putBoolean("isFavorite", true);
				intent.setClass(FavoriteListActivity.this, PaginationViewActivity.class);
				b.putString("titleName","Избранное");
				intent.putExtras(b);
			    startActivity(intent);
			}

		};
		lv.setOnItemClickListener(OnItemClickList);
        
        LinearLayout mMenu = (LinearLayout)findViewById(R.id.LinearLayoutMenu);
		Button mButton = (Button)findViewById(R.id.buttonMenu);

	   mButton.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View arg0) {
	             // Each tap flips the menu panel between visible and gone.
	             if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
	             else mMenu.setVisibility(View.VISIBLE);
	         }
	   });
	   
	    LinearLayout LinearLayoutInformation = (LinearLayout)findViewById(R.id.LinearLayoutInformation);
        LinearLayout LinearLayoutOcenit = (LinearLayout)findViewById(R.id.LinearLayoutOcenit);
        LinearLayout LinearLayoutPodelica = (LinearLayout)findViewById(R.id.LinearLayoutPodelica);
        
        View.OnClickListener onClMenuItem = new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				// address and surf are used only by the rating case.
  				Uri address = null;
  				Intent surf = null;
  				switch (v.getId()) {
  				case R.id.LinearLayoutInformation:
  					{ 
  					Intent intent = new Intent();
  					intent.setClass(FavoriteListActivity.this, InformationActivity.class);
  					// Each menu action flips the panel's visibility before leaving, as the menu
  					// button does.
  					if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
  		             else mMenu.setVisibility(View.VISIBLE);
  					startActivity(intent);
  					}
  					break;
				case R.id.LinearLayoutOcenit:
					// The string resource is parsed as a URI and opened with ACTION_VIEW.
					address = Uri.parse(getResources().getString(R.string.MyAplication));
					surf = new Intent(Intent.ACTION_VIEW, address);
					if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
		             else mMenu.setVisibility(View.VISIBLE);
					startActivity(surf);
					break;
				case R.id.LinearLayoutPodelica:
					// Shares the same string resource as plain text through a system chooser.
					final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Уникальные факты для андроид");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.MyAplication));
					emailIntent.setType("text/plain");
					startActivity(Intent.createChooser(emailIntent, "Поделиться"));
					if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
		             else mMenu.setVisibility(View.VISIBLE);
					break;
  				}   			
  			}
  		};
  		
  		LinearLayoutInformation.setOnClickListener(onClMenuItem);
  		LinearLayoutOcenit.setOnClickListener(onClMenuItem);
  		LinearLayoutPodelica.setOnClickListener(onClMenuItem);
	}
	
	/**
	 * Builds a new list on each call from every favorite row, with no filter and no ORDER BY
	 * clause, so the order is whatever SQLite returns. An empty table gives an empty list.
	 */
	private ArrayList<String> getListFavorite() {
		ArrayList<String> ListAll= new ArrayList<String>();
		//делаем запрос всех записей из таблицы favorite, получаем Cursor
		Cursor ListCursor = db.query("favorite", new String[]{"_id","name","description"}, null, null, null, null, null);
		//ставим позицию курсора на первую строку выборки
		//если в выборке нет строк, вернется false
		ListCursor.moveToFirst();
		// есть перемещение на следующую строку
		if (!ListCursor.isAfterLast()) {
		    // On an empty cursor moveToFirst leaves it after the last row, so this loop is
		    // skipped. Index 1 is the name column of the projection (_id, name, description).
		    do {
		      ListAll.add(ListCursor.getString(1));
		    }    while (ListCursor.moveToNext());
		} 
		// The cursor is closed before returning, because only the copied strings are kept.
		ListCursor.close();
		return ListAll;
	}
}
