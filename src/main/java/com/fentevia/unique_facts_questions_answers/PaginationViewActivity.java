/*
 * Shows a list of facts as swipeable pages and keeps a favorite star and a read/unread icon in
 * step with the page on screen. onCreate opens two SQLite databases and fills the parallel
 * NameFacts/DescriptionFacts arrays, from the "favorite" table or from the table named in the
 * extras. setInviewPager then inflates one page per fact into the ViewPager. The icons are set up,
 * refreshed and toggled by querying either database on the current fact's name. The order matters:
 * databases before loading, loading before setInviewPager, and setInviewPager before anything
 * reads viewPager.
 */
package com.fentevia.unique_facts_questions_answers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class PaginationViewActivity extends Activity  {
	
	/**
	 * Assigned only in setInviewPager; its current item is the index used into NameFacts and
	 * DescriptionFacts by every listener.
	 */
	private ViewPager viewPager;
	private String tableName;
	/**
	 * When true, facts come from the "favorite" table and all read/unread display and updates are
	 * skipped.
	 */
	private Boolean isFavoriteBool;
	private CopyOfExternalDbOpenHelper CopyOfdbOpenHelper;
	private DbHelper dbHelper;
	
	/**
	 * dbData serves the fact table named by tableName, dbFavorite serves the "favorite" table;
	 * both are opened in onCreate and closed in onDestroy.
	 */
	private SQLiteDatabase dbData;
	private SQLiteDatabase dbFavorite;
	
	private TextView titleCount;
	
	/**
	 * Starts as the "position" extra and then follows each page selection.
	 */
	private int ActivPosition;
	/**
	 * Parallel arrays where index i is one fact; the name also acts as the key matched against the
	 * "name" column in both databases.
	 */
	private String[] NameFacts;
	private String[] DescriptionFacts;
	private int[] Read_Unread;
	
	float oldFontsSize;
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let this run even if onCreate stopped before a helper or database was
        // assigned.
        if (CopyOfdbOpenHelper != null) {
        	CopyOfdbOpenHelper.close();
        }
        if(dbData != null) { 
        	dbData.close();	
		}
        if(dbHelper != null) { 
        	dbHelper.close();	
		}
        if (dbFavorite != null) {
        	dbFavorite.close();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagination_view_description);
		
		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		  .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)  // test device.
		  .build();
		adView.loadAd(adRequest);
		// The ad view is shown only after an ad loads and removed from layout if loading fails.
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
		
		// Expects the extras titleName, tableName, isFavorite, position and, outside favorite
		// mode, a non-null sortGroup.
		Bundle bundle = this.getIntent().getExtras();
	    TextView Titel = (TextView) findViewById(R.id.textViewHeaderName);
	    Typeface digitalFont = Typeface.createFromAsset(getAssets(), "SegoePrint.ttf");
        Titel.setText(bundle.getString("titleName"));	
		Titel.setTypeface(digitalFont);
		titleCount = (TextView)findViewById(R.id.textView3);
		
		tableName = bundle.getString("tableName");
		isFavoriteBool = bundle.getBoolean("isFavorite");
		
		// Both databases must be open before the list loaders below, which read from them.
		CopyOfdbOpenHelper = new CopyOfExternalDbOpenHelper(getApplicationContext());
		dbData = CopyOfdbOpenHelper.getWritableDatabase();
		
	    dbHelper = new DbHelper(getApplicationContext());
	    dbFavorite = dbHelper.getWritableDatabase();
		
		final ImageView imageRead_Unread = (ImageView)findViewById(R.id.imageViewRead);
		if(isFavoriteBool) {
			imageRead_Unread.setVisibility(View.GONE);
			getListFactsFavorite();
		} else {
			getListFacts(bundle.getString("sortGroup"));
		}

		final ImageView imageFavorite= (ImageView)findViewById(R.id.imageView1);
		
		// Read before setInviewPager, which uses it for the counter and the starting page.
		ActivPosition = bundle.getInt("position");

		setInviewPager();
		
		// The star reflects whether any favorite row has the current name: zero rows shows it off.
		Cursor c = dbFavorite.query("favorite", new String[]{"name"}, "name = ?", new String[]{NameFacts[viewPager.getCurrentItem()].toString()}, null, null, null);
		if(c.getCount()==0) {
			imageFavorite.setImageResource(R.drawable.rate_star_big_off);
		} else {
			imageFavorite.setImageResource(R.drawable.rate_star_big_on);
		}
		c.close();

		
		if(!isFavoriteBool) {	
			// Expects the current name to have a row in tableName; a stored 0 shows the unread
			// icon and any other value the read icon.
			c = dbData.query(tableName, new String[]{"read_unread"} , "name = ?" , new String[]{NameFacts[viewPager.getCurrentItem()].toString()}, null, null, null);
			c.moveToFirst();
			if(c.getInt(0) == 0) {
				imageRead_Unread.setImageResource(R.drawable.ic_menu_view_unread_test);
			} else {
				imageRead_Unread.setImageResource(R.drawable.ic_menu_view_read_test);
			}
			c.close();
		} 
	
		
		// Toggles favorite state by name: with no matching row it inserts name and description;
		// otherwise it deletes every row with that name. In favorite mode the arrays are not
		// reloaded, so an unstarred fact stays in the pager.
		imageFavorite.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Cursor c = dbFavorite.query("favorite", new String[]{"name"}, "name = ?", new String[]{NameFacts[viewPager.getCurrentItem()].toString()}, null, null, null);
				if(c.getCount()==0) {
					imageFavorite.setImageResource(R.drawable.rate_star_big_on);
					ContentValues values = new ContentValues();
					values.put("name", NameFacts[viewPager.getCurrentItem()].toString());
					values.put("description", DescriptionFacts[viewPager.getCurrentItem()].toString());
					dbFavorite.insert("favorite", null, values);
				} else {
					imageFavorite.setImageResource(R.drawable.rate_star_big_off);					
					dbFavorite.delete("favorite", "name = ?", new String[]{NameFacts[viewPager.getCurrentItem()].toString()});
				}
				c.close();
			}
		});
	
		// Flips the stored read_unread value between 0 and 1 for the current name and swaps the
		// icon to match; does nothing in favorite mode, where the icon is hidden.
		imageRead_Unread.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {				
				if(!isFavoriteBool) {
					Cursor c = dbData.query(tableName, new String[]{"read_unread"} , "name = ?" , new String[]{NameFacts[viewPager.getCurrentItem()].toString()}, null, null, null);
					ContentValues values = new ContentValues();
					c.moveToFirst();
					if(c.getInt(0) == 0) {
						values.put("read_unread", "1");
						dbData.update(tableName, values, "name = ?" , new String[]{NameFacts[viewPager.getCurrentItem()].toString()});				
						imageRead_Unread.setImageResource(R.drawable.ic_menu_view_read_test);
					} else {
						values.put("read_unread", "0");
						dbData.update(tableName, values, "name = ?" , new String[]{NameFacts[viewPager.getCurrentItem()].toString()});
						imageRead_Unread.setImageResource(R.drawable.ic_menu_view_unread_test);
					}	
					c.close();
				}
			}
		});
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
			@Override
			public void onPageSelected(int position) {
				
				// Position is zero-based, so selecting page 2 of 10 facts shows "3/10".
				titleCount.setText((position+1) + "/"+DescriptionFacts.length);	
				// Repeats the onCreate icon lookups for the newly selected fact so both icons
				// match the visible page.
				Cursor c = dbFavorite.query("favorite", new String[]{"name"}, "name = ?", new String[]{NameFacts[viewPager.getCurrentItem()].toString()}, null, null, null);
				if(c.getCount()==0) {
					imageFavorite.setImageResource(R.drawable.rate_star_big_off);
				} else {
					imageFavorite.setImageResource(R.drawable.rate_star_big_on);
				}
				c.close();
					if(!isFavoriteBool) {	
				
						c = dbData.query(tableName, new String[]{"read_unread"} , "name = ?" , new String[]{NameFacts[viewPager.getCurrentItem()].toString()}, null, null, null);
						c.moveToFirst();
						if(c.getInt(0) == 0) {
							imageRead_Unread.setImageResource(R.drawable.ic_menu_view_unread_test);
						} else {
							imageRead_Unread.setImageResource(R.drawable.ic_menu_view_read_test);
						}
						c.close();
					} 
				ActivPosition = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
    
		final Button mButton = (Button) findViewById(R.id.buttonMenu);
		final LinearLayout mMenu = (LinearLayout) findViewById(R.id.LinearLayoutMenu);

		// The menu button only toggles the menu panel between visible and gone.
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mMenu.getVisibility() ==View.VISIBLE){
					mMenu.setVisibility(View.GONE);
				}else{
					mMenu.setVisibility(View.VISIBLE);
				}
			}
		});

		LinearLayout LinearLayoutFavorite = (LinearLayout) findViewById(R.id.LinearLayoutFavorite);
		LinearLayout LinearLayoutInformation = (LinearLayout) findViewById(R.id.LinearLayoutInformation);
		LinearLayout LinearLayoutOcenit = (LinearLayout) findViewById(R.id.LinearLayoutOcenit);
		LinearLayout LinearLayoutPodelica = (LinearLayout) findViewById(R.id.LinearLayoutPodelica);
			
		// One listener serves all four menu rows, dispatching on the clicked view id; each case
		// also toggles the menu, which closes it when it was open.
		View.OnClickListener onClMenuItem = new View.OnClickListener() { 
			public void onClick(View v) {    
				switch (v.getId()) {


					case R.id.LinearLayoutFavorite:
						Intent intent = new Intent();
						intent.setClass(PaginationViewActivity.this, FavoriteListActivity.class);	
						if(mMenu.getVisibility() ==View.VISIBLE){
							mMenu.setVisibility(View.GONE);
						}else{
							mMenu.setVisibility(View.VISIBLE);
						} 	
						startActivity(intent);
					break;

					case R.id.LinearLayoutInformation:
						intent = new Intent();
						intent.setClass(PaginationViewActivity.this, InformationActivity.class);
						if(mMenu.getVisibility() ==View.VISIBLE){
							mMenu.setVisibility(View.GONE);
						}else{
							mMenu.setVisibility(View.VISIBLE);
						}
						startActivity(intent);
					break;

					case R.id.LinearLayoutOcenit:
                   		// Opens the string resource MyAplication as a URI with ACTION_VIEW.
                   		String urlRate = getResources().getString(R.string.MyAplication);     
              			Uri address = Uri.parse(urlRate);
              			Intent surf = new Intent(Intent.ACTION_VIEW, address);
						if(mMenu.getVisibility() ==View.VISIBLE){
							mMenu.setVisibility(View.GONE);
						}else{
							mMenu.setVisibility(View.VISIBLE);
						}
						startActivity(surf);
					break;
					case R.id.LinearLayoutPodelica:
						// Shares the same string resource as plain text through a system chooser.
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Уникальные факты для андроид");
						emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.MyAplication));
						emailIntent.setType("text/plain");
						startActivity(Intent.createChooser(emailIntent, "Поделиться"));
						if(mMenu.getVisibility() ==View.VISIBLE){
							mMenu.setVisibility(View.GONE);
						}else{
							mMenu.setVisibility(View.VISIBLE);
						}
					break;
				}	
			}
		};
		LinearLayoutFavorite.setOnClickListener(onClMenuItem);
		LinearLayoutInformation.setOnClickListener(onClMenuItem);
		LinearLayoutOcenit.setOnClickListener(onClMenuItem);
		LinearLayoutPodelica.setOnClickListener(onClMenuItem);
	}

	private void getListFactsFavorite() {
		// No selection or order clause, so every favorite row is loaded in whatever order the
		// database returns them.
		Cursor ListCursor = dbFavorite.query("favorite", 
				new String[]{ "_id", "name", "description" }, null, null, null, null, null);
		
		// Arrays are sized from the row count; an empty table gives zero-length arrays and the
		// isAfterLast check skips the loop.
		NameFacts = new String [ListCursor.getCount()];
		DescriptionFacts = new String [ListCursor.getCount()];
		
		int i =0;
		ListCursor.moveToFirst();
		if (!ListCursor.isAfterLast()) {
			do {
				NameFacts[i] = ListCursor.getString(1);
				DescriptionFacts[i] = ListCursor.getString(2);
				
				i++;
				
			} while (ListCursor.moveToNext());
		}
		ListCursor.close();
	}
	
	private void getListFacts(String sortGroup) {
		Cursor ListCursor;
		
		// "all" loads every row, "unread" loads rows with read_unread 0 or null, and any other
		// value loads rows with read_unread 1; all are ordered by _id.
		if(sortGroup.contentEquals("all")) {
			ListCursor = dbData.query(tableName, 
					new String[] {"_id", "name", "description", "read_unread"}, 
					null, null, null, null, "_id");
		} else if(sortGroup.contentEquals("unread")) {
			ListCursor = dbData.query(tableName, 
					new String[] {"_id", "name", "description", "read_unread"}, 
					"read_unread = 0 OR read_unread is null", null, null, null, "_id");
		} else {
			ListCursor = dbData.query(tableName, 
					new String[] {"_id", "name", "description", "read_unread"}, 
					"read_unread = 1", null, null, null, "_id");
		}
		
		
		NameFacts = new String [ListCursor.getCount()];
		DescriptionFacts = new String [ListCursor.getCount()];
				
		int i =0;
		ListCursor.moveToFirst();
		if (!ListCursor.isAfterLast()) {
			do {
				// Columns 1 and 2 are name and description, following the projection order above.
				NameFacts[i] = ListCursor.getString(1);
				DescriptionFacts[i] = ListCursor.getString(2);
				
				i++;
				
			} while (ListCursor.moveToNext());
		}
		
		ListCursor.close();
	}

/**
 * Builds every page up front, so memory grows with the number of facts, then attaches them to the
 * pager.
 */
private void setInviewPager() {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> pages = new ArrayList<View>();
		// For example, ActivPosition 0 with 5 facts shows "1/5".
		titleCount.setText((ActivPosition+1) + "/"+DescriptionFacts.length);
		
		float fSize = 17;
		
		for (int i = 0; i < DescriptionFacts.length; ++i) {
			//to add a new page here we get the view and the text from our content_pagination layout
			View page = inflater.inflate(R.layout.content_pagination, null);
			TextView Title = (TextView) page.findViewById(R.id.textView4);
			Title.setText(NameFacts[i].toString());
			// Titles are one unit larger than the body text, so 18sp against 17sp.
			Title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (fSize+1));
			
			TextView ContentText = (TextView) page.findViewById(R.id.textView5);
			ContentText.setText(DescriptionFacts[i].toString());	
			ContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fSize);
			
			CheckBox Readebl = (CheckBox) page.findViewById(R.id.CheckBox1);
			// The checkbox is hidden on each page in favorite mode, matching the hidden
			// read/unread icon.
			if(isFavoriteBool) {
				Readebl.setVisibility(View.GONE);
			}
			 
			pages.add(page); //adding it to our ArrayList<View>
		}
        
		// The complete page list is handed to SamplePagerAdapter before the pager itself is looked
		// up.
		SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);		
		this.viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter); //this is where the paging magic happens
        // Called after setAdapter so the position refers to pages that already exist.
        viewPager.setCurrentItem(ActivPosition); //starts at the current position
	} 

}
