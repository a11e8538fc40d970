/*
 * Lists every user table in the local SQLite database as a category, shows its row count, and
 * starts a test for the category the user taps. onCreate sets up a full-screen, always-on window
 * with a banner ad, then calls veritabani_yukle to fill the static parallel lists kategoriler and
 * kelime_sayilari, and binds those lists to the list adapter. A tap on a category with fewer than
 * 4 rows shows a toast. Otherwise the "kelime" test type opens a dialog for free or timed mode,
 * and timed mode opens a second dialog with a minutes slider before launching the TEST action.
 * Other test types launch the TELAFUZTESTI action directly, and any result delivered back to this
 * activity finishes it.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class KategoriSec extends Activity{

	/**
	 * Static so the static veritabani_yukle can reach it; it is assigned in onCreate, so
	 * veritabani_yukle must not run before onCreate has set it.
	 */
	private static VeriTabani kelimeDB;
    private ContentValues conValues;
    private Cursor cursorRecordResult;		     
    static SQLiteDatabase dbObject;
    
    static String secilenKategori;
    static LazyAdapter_ctg adapter;
	/**
	 * Index-aligned with kelime_sayilari: entry i here is a table name and entry i there is that
	 * table's row count as a string. Both lists are static, so every instance shares them, and
	 * each load clears and refills them.
	 */
	static ArrayList<String> kategoriler=new ArrayList<String>();
	static ArrayList<String> kelime_sayilari=new ArrayList<String>();
	ListView list1;
	final Context context = this;
	RadioButton checkedRadioButton;
	String test_turu;
	static SeekBar seek; 
	TextView sure_text;
	/**
	 * Minutes chosen for a timed test; it is 0 until the duration dialog sets it to 5 or to the
	 * slider value.
	 */
	int test_suresi;
	/**
	 * Replaced in onCreate by the launching intent's "test_tipi" extra; "kelime" selects the word
	 * test with its mode dialogs, and any other value selects the pronunciation test.
	 */
	String test_tipi="kelime";
	private AdView adView;
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	 @Override public void onCreate(Bundle savedInstanceState) {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 super.onCreate(savedInstanceState);	
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
		//Tam ekran yap, ekran açık kalsın
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		setContentView(R.layout.kategori_sec);      
		
		//reklam goster
		Display display = getWindowManager().getDefaultDisplay();
		
		// Displays narrower than 936 px get a smart banner that fits the screen width; wider ones
		// get the fixed IAB banner.
		if(display.getWidth()<936){
		// Create the adView
		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		}
		else
			adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_AD_UNIT_ID");
		
		// Lookup the ad container LinearLayout
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_kategorisec);

		// Add the adView to it
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

		kelimeDB = new VeriTabani(getApplicationContext(), VeriTabani.DATABASE_NAME, null, VeriTabani.DATABASE_VERSION);		           
	                   
	      	veritabani_yukle();
	    
	        
	        Bundle extras = getIntent().getExtras();
	        // The launching intent is expected to carry extras; a null "test_tipi" falls into the
	        // pronunciation branch, since the comparison is written as "kelime".equals(test_tipi).
	        test_tipi = extras.getString("test_tipi");
	        
		list1=(ListView)findViewById(R.id.listView1);
		adapter=new LazyAdapter_ctg(this,kategoriler,kelime_sayilari);
		list1.setAdapter(adapter);  
		registerForContextMenu(list1); 
		list1.setTextFilterEnabled(true);
		list1.setOnItemClickListener(new OnItemClickListener() { 
			  	@Override public void onItemClick(AdapterView<?> parent, View view,   
			  			final int position,long id) {
			  		
			  		// Counts are stored as strings, so they are parsed back here; a table with 3
			  		// rows gives "3", 3 < 4, and only the toast appears.
			  		if (Integer.parseInt(kelime_sayilari.get(position))<4) {
						Toast.makeText(getApplicationContext(), "Test için en az 4 kelime " +
								"girilmiş olmalı!", Toast.LENGTH_LONG).show();
					}
					else if("kelime".equals(test_tipi)){//kelime testi 
			  			

			  			// get testtipi_prompt view
			  			LayoutInflater li = LayoutInflater.from(context);
			  			View testtipPromptsView = li.inflate(R.layout.testtipi_prompt, null);
			  			
			  			
			  			RadioGroup rGroup = (RadioGroup)testtipPromptsView.findViewById(R.id.radioGroup1);			  			
			  			checkedRadioButton = (RadioButton)rGroup.findViewById(rGroup.getCheckedRadioButtonId());
			  			checkedRadioButton.setChecked(true);
			  			// Reset to free mode on each tap; only a change event in the radio group
			  			// can switch it to timed mode.
			  			test_turu = "Serbest";			  			
			  			
			  			rGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			  				@Override public void onCheckedChanged(RadioGroup rGroup, int checkedId) {			  					
			  	             // This will get the radiobutton that has changed in its check state
			  	             RadioButton checkedRadioButton = (RadioButton)rGroup.findViewById(rGroup.getCheckedRadioButtonId());
			  	             // This puts the value (true/false) into the variable
			  	             boolean isChecked = checkedRadioButton.isChecked();
			  	             // If the radiobutton that has changed in check state is now checked...
			  	             if (isChecked)
			  	             {
			  	            	 // Any checked button whose text is not exactly "Serbest" means
			  	            	 // timed mode, so the group is treated as having two choices.
			  	            	 if("Serbest".equals(checkedRadioButton.getText()))
			  	            		 test_turu = "Serbest";
			  	            	 else
			  	            		 test_turu = "Zamana Karşı";
			  	             }
			  				}
			  			});				  			

			  			// set testtipi_prompt view to alertdialog builder
			  			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			  			alertDialogBuilder.setView(testtipPromptsView);

			  			// set dialog message
			  			alertDialogBuilder.setCancelable(false)
			  			.setPositiveButton("Devam",
			  					new DialogInterface.OnClickListener() {
			  				@Override public void onClick(DialogInterface dialog,int id) {
			  					
			  					
			  				// Timed mode does not launch anything from this button; the test
			  				// starts only from the duration dialog's start button.
			  				if("Zamana Karşı".equals(test_turu)){
			  					//süre promp aç
			  					// get sure_prompt view
			  					LayoutInflater li = LayoutInflater.from(context);
			  					View sureView = li.inflate(R.layout.sure_prompt, null);
			  					
			  					seek = (SeekBar) sureView.findViewById(R.id.seekBar1); // make seekbar object

			  					// Slider range is 0 to 40 minutes, and it opens at 5, so the label
			  					// first reads "5 dk".
			  					seek.setMax(40); // Sets max. value for seekbar
			  					seek.setProgress(5); // Sets default value for seekbar
			  					test_suresi=seek.getProgress();
			  					sure_text = (TextView) sureView.findViewById(R.id.textView2);
			  					sure_text.setText(String.valueOf(test_suresi)+" dk");

			  					seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			  						
			  						@Override public void onStopTrackingTouch(SeekBar seekBar) {
			  						}

			  						@Override public void onStartTrackingTouch(SeekBar seekBar) {

			  						}

			  						// While Seekbar is changing by moving its thumb on seekbar
			  						@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			  							// Set progress to progress_label TextView
			  							if (progress<1) progress = 1;
			  							sure_text.setText(String.valueOf(progress)+" dk");
			  							test_suresi=progress;		
			  						}
			  					});

			  					// set sure_prompt view to alertdialog builder
			  					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			  					alertDialogBuilder.setView(sureView);

			  					// set dialog message
			  					alertDialogBuilder.setCancelable(false)
			  					.setPositiveButton("Başlat",
			  							new DialogInterface.OnClickListener() {
			  						@Override public void onClick(DialogInterface dialog,int id) {

			  							dialog.cancel();

			  							// Implicit intent resolved by action name; it carries the
			  							// tapped category's table name, the minutes, and the timed
			  							// flag set to true.
			  							Intent intent = new Intent("com.miritro.kelimeezberle.TEST");
			  							intent.putExtra("kategori", kategoriler.get(position));
			  							intent.putExtra("test_suresi", test_suresi);
			  							intent.putExtra("zamana_karsi", true);
			  							startActivity(intent);		

			  						}
			  					})
			  					.setNegativeButton("İptal",
			  							new DialogInterface.OnClickListener() {
			  						@Override public void onClick(DialogInterface dialog,int id) {
			  							dialog.cancel();
			  						}
			  					});

			  					// create alert dialog
			  					AlertDialog alertDialog = alertDialogBuilder.create();

			  					// set dialog title
			  					alertDialog.setTitle("Test Süresini Ayarlayın");

			  					// show it
			  					alertDialog.show();
			  					
			  				}
			  					//süre promp aç bitir
			  					if("Serbest".equals(test_turu)){

			  						// After the timed branch, test_turu still reads "Zamana
			  						// Karşı", so this block runs only in free mode, passing
			  						// duration 0 and a false timed flag.
			  						Intent intent = new Intent("com.miritro.kelimeezberle.TEST");
			  						intent.putExtra("kategori", kategoriler.get(position));
			  						intent.putExtra("test_suresi", 0);
			  						intent.putExtra("zamana_karsi", false);
			  						startActivity(intent);					
			  					}


			  				}
			  			})
			  			.setNegativeButton("İptal",
			  					new DialogInterface.OnClickListener() {
			  				@Override public void onClick(DialogInterface dialog,int id) {
			  					dialog.cancel();
			  				}
			  			});

			  			// create alert dialog
			  			AlertDialog alertDialog = alertDialogBuilder.create();

			  			// set dialog title
			  			alertDialog.setTitle("Test Türünü Seçin");

			  			// show it
			  			alertDialog.show();

			  		}
			  		else{//telaffuz testi 
			  			Intent intent = new Intent("com.miritro.kelimeezberle.TELAFUZTESTI");
			  			intent.putExtra("kategori", kategoriler.get(position));
			  			// Passes the field as it stands: 0 unless a timed-mode slider in this same
			  			// instance changed it earlier.
			  			intent.putExtra("test_suresi", test_suresi);
			  			intent.putExtra("test_modu", false);
			  			startActivity(intent);
			  		}

			  	 }
		});  
		
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Whatever the request or result code, a result arriving here closes the category screen
		// too.
		finish();
	}
	 
	 public  static void veritabani_yukle(){
		 	dbObject = kelimeDB.getReadableDatabase();
		 	kategoriler.clear();
 			kelime_sayilari.clear();
		 try{	    	    
	        // Reads table names from sqlite_master, skips the SQLite internal tables and
	        // android_metadata, and sorts them by name; each remaining table becomes one category.
	        String selectSQLQuery = "select DISTINCT tbl_name from sqlite_master WHERE  " +
	        		"name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_metadata'  ORDER BY name";	        
	       
	        Cursor cursorRecordResult = dbObject.rawQuery(selectSQLQuery, null);
	        
	        // With no user tables, both lists stay empty after the clears above.
	        if (cursorRecordResult.getCount() >0) {	            
	            cursorRecordResult.moveToFirst();	               
	            
	            do{	 
	            // Selects every row of the table only so that getCount can supply the word count
	            // for that category.
	            selectSQLQuery = "select * from "+ cursorRecordResult.getString(cursorRecordResult.getColumnIndex(
		                 "tbl_name")).toString(); //tablonun tum verileri
	            Cursor cr = dbObject.rawQuery(selectSQLQuery, null);
	            
	             	            
	            kategoriler.add(cursorRecordResult.getString(cursorRecordResult.getColumnIndex(
		                 "tbl_name")).toString());
	            
	            

	            kelime_sayilari.add(String.valueOf(cr.getCount()));
	            cr.close();
	            	
	           }  
	            while(cursorRecordResult.moveToNext());
	        }	        
	        cursorRecordResult.close();
		     
		 }
		 finally
		 {
			 // The database is closed on every exit, so each call reopens it through
			 // getReadableDatabase.
			 if (dbObject != null)
				    dbObject.close();
		 }
	 }

	}
