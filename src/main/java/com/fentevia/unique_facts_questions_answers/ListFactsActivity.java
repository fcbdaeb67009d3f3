/*
 * Lists the facts of one category table across three swipeable pages: all facts, unread facts, and
 * read facts. onCreate reads categoryName and tableName from the intent extras and opens a
 * readable database. It then builds the pages in setInviewPager, each filled by getListFacts with
 * a different read_unread filter and sorted by _id. Swiping updates the header labels and
 * ActivPosition. A tap sends the current page's group, the row position and the table to
 * PaginationViewActivity. After the first resume, onResume rebuilds the unread and read pages when
 * the unread count has changed. A menu panel links to favorites, information, rating and sharing.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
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
import java.util.List;

public class ListFactsActivity extends Activity {
	/**
	 * Helper whose readable database is kept in db for every query; both are closed in onDestroy.
	 */
	CopyOfExternalDbOpenHelper CopyOfdbOpenHelper;
	SQLiteDatabase db;
	/**
	 * List views for the all, unread and read pages, in that order; they are assigned in
	 * setInviewPager.
	 */
	ListView lv1,lv2,lv3;
	private ViewPager viewPager;
	/**
	 * Both come from the launching intent; tableName is passed as-is as the table for every query.
	 */
	private String categoryName,tableName;
	/**
	 * ActivPosition is the selected page index, 0 to 2, and is read by the item click listener to
	 * choose sortGroup. countResumeStart skips the refresh on the resume that follows onCreate.
	 */
	private int ActivPosition = 0,countResumeStart=0;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (CopyOfdbOpenHelper != null) {
			CopyOfdbOpenHelper.close();
		}
		if (db != null) {
			db.close();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(countResumeStart==1)
		{
			ArrayList<String> ListAll=getListFacts(tableName,"read_unread = 0 OR read_unread is null");
			// Only the unread count is compared. If one fact becomes read, that count drops, say
			// from 10 to 9, and both the unread and read pages are rebuilt. The all page is never
			// rebuilt, because read status does not change it.
			if (lv2.getCount()!=ListAll.size()) {
				lv2.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_text_one,R.id.tvTextList, ListAll));
				lv3.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_text_one,R.id.tvTextList, getListFacts(tableName,"read_unread = 1")));
			}
		}
		countResumeStart=1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_facts);
		
		// Create an ad.
		final AdView adView = (AdView) this.findViewById(R.id.adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// The ad view is shown when an ad loads and hidden when loading fails.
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
		 
	     CopyOfdbOpenHelper = new CopyOfExternalDbOpenHelper(this);
        // Открываем подключение
	     db = CopyOfdbOpenHelper.getReadableDatabase();
				
		// The activity must be started with extras holding categoryName and tableName; without
		// extras the bundle is null and the reads below fail.
		Bundle bundle = getIntent().getExtras();
		categoryName = bundle.getString("categoryName");
		tableName = bundle.getString("tableName");
		
        // Загружаем шрифт из папки assets
        Typeface digitalFont = Typeface.createFromAsset(getAssets(), "SegoePrint.ttf");
        
        // Находим TextView для отображения заголовка
        TextView titleName = (TextView)findViewById(R.id.textViewHeaderName);
        // The header shows the category name passed in, in the font loaded from assets.
        titleName.setText(categoryName);
        // Устанавливаем загруженный шрифт на TextView
        titleName.setTypeface(digitalFont);
        
        LinearLayout mMenu = (LinearLayout)findViewById(R.id.LinearLayoutMenu);
		Button mButton = (Button)findViewById(R.id.buttonMenu);

	   mButton.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View arg0) {
	             if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
	             else mMenu.setVisibility(View.VISIBLE);
	         }
	   });
		
		
		final TextView tv3 = (TextView) findViewById(R.id.textView3);
		final TextView tv4 = (TextView) findViewById(R.id.textView4);
		final TextView tv5 = (TextView) findViewById(R.id.textView5);
		// Labels for pages 0 to 2, in the same order as the pages built in setInviewPager.
		final String[] pageNamePagination=new String [] {"Все статьи", "Непрочитанные", "Прочитанные"};
		// This assigns viewPager, so it has to run before the page change listener is attached
		// below.
		setInviewPager(tableName);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// The header shows the label of the current page and of the pages to its right.
				// For page 1, tv3 gets label 1, tv4 gets label 2 and tv5 is cleared; for page 2,
				// only tv3 keeps a label.
				if(arg0==0){
				tv3.setText(pageNamePagination[arg0]);
				tv4.setText(pageNamePagination[arg0+1]);
				tv5.setText(pageNamePagination[arg0+2]);
				}
				else if(arg0==1){
					tv3.setText(pageNamePagination[arg0]);
					tv4.setText(pageNamePagination[arg0+1]);
					tv5.setText("");
				}
				else{
					tv3.setText(pageNamePagination[arg0]);
					tv4.setText("");
					tv5.setText("");
				}
				// Stored so a later row tap knows which filtered list its position belongs to.
				ActivPosition=arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		LinearLayout LinearLayoutFavorite = (LinearLayout)findViewById(R.id.LinearLayoutFavorite);
        LinearLayout LinearLayoutInformation = (LinearLayout)findViewById(R.id.LinearLayoutInformation);
        LinearLayout LinearLayoutOcenit = (LinearLayout)findViewById(R.id.LinearLayoutOcenit);
        LinearLayout LinearLayoutPodelica = (LinearLayout)findViewById(R.id.LinearLayoutPodelica);
        
        View.OnClickListener onClMenuItem = new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				Uri address = null;
  				Intent surf = null;
  				switch (v.getId()) {
  				case R.id.LinearLayoutInformation:
  					{ 
  					Intent intent = new Intent();
  					intent.setClass(ListFactsActivity.this, InformationActivity.class);
  					if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
		             else mMenu.setVisibility(View.VISIBLE);
  					startActivity(intent);
  					}
  					break;
				// Opens FavoriteListActivity, the only menu target here that the favorites screen
				// lacks.
				case R.id.LinearLayoutFavorite:
					{ 
					Intent intent = new Intent();
					intent.setClass(ListFactsActivity.this, FavoriteListActivity.class);
					if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
		             else mMenu.setVisibility(View.VISIBLE);
					startActivity(intent);
					}
  					break;
				case R.id.LinearLayoutOcenit:
					address = Uri.parse(getResources().getString(R.string.MyAplication));
					surf = new Intent(Intent.ACTION_VIEW, address);
					if (mMenu.getVisibility()==View.VISIBLE ) mMenu.setVisibility(View.GONE);
		             else mMenu.setVisibility(View.VISIBLE);
					startActivity(surf);
					break;
				case R.id.LinearLayoutPodelica:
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
  		
  		LinearLayoutFavorite.setOnClickListener(onClMenuItem);
  		LinearLayoutInformation.setOnClickListener(onClMenuItem);
  		LinearLayoutOcenit.setOnClickListener(onClMenuItem);
  		LinearLayoutPodelica.setOnClickListener(onClMenuItem);
	}
	
	/**
	 * Inflates the same page layout three times and looks up listView1 inside each inflated page,
	 * not in the activity, because the id repeats. The order in which pages are added fixes page
	 * indices 0, 1 and 2, which must match ActivPosition and the header labels.
	 */
	private void setInviewPager(String tableName) {
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> pages = new ArrayList<View>();
		View page = inflater.inflate(R.layout.list_view_pagination, null);
		lv1 = (ListView) page.findViewById(R.id.listView1);
		lv1.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_text_one,R.id.tvTextList, getListFacts(tableName,null)));
		pages.add(page);
		
		
		page = inflater.inflate(R.layout.list_view_pagination, null);
		lv2 = (ListView) page.findViewById(R.id.listView1);
		lv2.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_text_one,R.id.tvTextList, getListFacts(tableName,"read_unread = 0 OR read_unread is null")));
		pages.add(page);
		
		page = inflater.inflate(R.layout.list_view_pagination, null);
		lv3 = (ListView) page.findViewById(R.id.listView1);
		lv3.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_text_one,R.id.tvTextList, getListFacts(tableName,"read_unread = 1")));
		pages.add(page);
		
		SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// Starts on the all page, matching ActivPosition's initial 0.
		viewPager.setCurrentItem(0);

		// One listener serves all three lists and picks the group from ActivPosition. For example,
		// tapping row 3 while the read page is selected sends sortGroup "read" with position 3, an
		// index into that page's filtered list.
		AdapterView.OnItemClickListener OnItemClickList = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				if (ActivPosition == 0) {
					b.putString("sortGroup", "all");
				} else if (ActivPosition == 1) {
					b.putString("sortGroup", "unread");
				} else {
					b.putString("sortGroup", "read");
				}
				b.putInt("position", position);
				b.putBoolean("isFavorite", false);
				intent.setClass(ListFactsActivity.this, PaginationViewActivity.class);
				b.putString("titleName",categoryName);
				b.putString("tableName",tableName);
				intent.putExtras(b);
			     startActivity(intent);
			}
		};

		lv1.setOnItemClickListener(OnItemClickList);
		lv2.setOnItemClickListener(OnItemClickList);
		lv3.setOnItemClickListener(OnItemClickList);
	}
	
	/**
	 * A null where returns every row. Sorting by _id keeps positions the same across calls, so a
	 * position sent on a tap points to the same row when the same filter is run again. Only the
	 * name column is kept.
	 */
	private ArrayList<String> getListFacts(String tableName, String where) {
		// делаем запрос записей по условию where, с сортировкой по колонке _id
	    Cursor ListCursor = db.query(tableName, new String[]{"_id","name","description"}, where, null, null, null, "_id");
	    
	    //ставим позицию курсора на первую строку выборки
		//если в выборке нет строк, вернется false
	    ListCursor.moveToFirst();
		//Вносим полученые данные в массив.
		ArrayList<String> ListAll= new ArrayList<String>();
		// есть перемещение на следующую строку
		if (!ListCursor.isAfterLast()) {
		    // Skipped when the filter matches nothing, because moveToFirst then leaves the cursor
		    // after the last row; index 1 is the name column.
		    do {
		      ListAll.add(ListCursor.getString(1));
		    }    while (ListCursor.moveToNext());
		} 
		// The cursor is closed after copying, so the returned list does not depend on it.
		ListCursor.close();
		return  ListAll;
	}
	
	
}
