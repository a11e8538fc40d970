/*
 * Runs the home screen: it installs the bundled word database on first start, shows a banner ad,
 * and opens the category, test and settings screens from four image buttons. onStart checks a flag
 * in default shared preferences and copies the raw database resource into the database path while
 * that flag is unset. onCreate builds the window, the ad and the button listeners, then loads the
 * user settings into static fields. The options menu repeats the settings link and adds help,
 * about, a store search and exit, and the back key asks before closing.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
	protected ImageView icon;
	protected TextView title;
	// AdMob Ad view
	private AdView adView;
	private ImageButton button1;
	private ImageButton button2;
	private ImageButton button3;
	private ImageButton button4;
	private SQLiteDatabase dbObject;
	private Cursor cursorRecordResult;
	private ContentValues conValues;
	private VeriTabani kelimeDB;
	/**
	 * These ids also set menu order, and onOptionsItemSelected switches on them.
	 */
	private int group1Id = 0;
	private final int yardimId = 2;
	private final int hakkindaId = 3;
	private final int uygulamalarId = 4;
	private final int cikisId = 5;
	private final int ayarlarId=1;
	String old_message = "";
	PackageInfo pInfo = null;
	boolean veritabani_var = false;
	/**
	 * Filled by get_prefs; static so other screens can read the current settings without holding
	 * this activity.
	 */
	static boolean pref_telafuz;
	static boolean pref_sesefekt;
	static boolean pref_dogru_goster;
	static boolean pref_ezber_isaretle;
	static boolean pref_ezber_sorma;
	static String pref_telafuz_dili;
	/**
	 * The flag in default shared preferences makes the database copy run once. It is set only when
	 * veritabani_olustur completes the copy, so a failed copy is tried again on the next start.
	 */
	@Override
	protected void onStart()
	{
		SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(this);
		veritabani_var=prefs.getBoolean("veritabani_var", false);
		if(!veritabani_var)
		{
			veritabani_var=veritabani_olustur();
			SharedPreferences.Editor editor=prefs.edit();
			editor.putBoolean("veritabani_var", veritabani_var);
			editor.commit();
		}
		// The copy runs on the calling thread and finishes before super.onStart is called.
		super.onStart();		
	}
	
	/**
	 * Replaces the default back behavior: super.onBackPressed is not called, so the activity
	 * closes only through Evet, while Hayır just dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		// Do something when clicking the back button
		
			AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
			adb.setMessage("Uygulamadan çıkılsın mı?");
			adb.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			});
			adb.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			
			AlertDialog alert = adb.create();
			alert.setTitle(R.string.app_title);
			alert.setIcon(R.drawable.icon);

			alert.show();
			
	
	}
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden and the screen on while this activity is in front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       	    getWindow().addFlags(
        			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       
        
        setContentView(R.layout.main);
       
        try {
			// pInfo supplies the versionName shown in the about dialog title.
			pInfo = getPackageManager().getPackageInfo("com.miritro.kelimeezberle", PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
        
        // Create the adView
        Display display=getWindowManager().getDefaultDisplay();
        // getWidth is in pixels, so a 720 px wide display gets the smart banner and a 1080 px one
        // gets the fixed IAB banner.
        if(display.getWidth()<936)
        	adView = new AdView(this, AdSize.SMART_BANNER,
	                "YOUR_ADMOB_PUBLISHER_ID");
        else
        	adView = new AdView(this, AdSize.IAB_BANNER,
                    "YOUR_ADMOB_PUBLISHER_ID");
         
        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_anamenu);
	          // The ad view is placed in the ad_anamenu container before loadAd requests an ad.
	          layout.addView(adView);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
		
	 	
		
        button1 = (ImageButton)findViewById(R.id.button1);
        // Alpha 0 makes the button background fully transparent so only its image shows; the other
        // three buttons do the same.
        button1.getBackground().setAlpha(0);  // 0 - 255
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Opens whichever activity is registered for this action string.
            	Intent intent01 = new Intent("com.miritro.kelimeezberle.KATEGORI");
        	 		startActivity(intent01); 
        	 		
            }
          });
        
        button2 = (ImageButton)findViewById(R.id.button2);
        button2.getBackground().setAlpha(0);  // 0 - 255
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent01 = new Intent("com.miritro.kelimeezberle.KATEGORISEC");
            	// Buttons two and three open the same category picker; the test_tipi extra, kelime
            	// or telafuz, tells it which kind of test to run.
            	intent01.putExtra("test_tipi", "kelime");
        	 		startActivity(intent01); 
        	 		
            }
          });
        
        button3 = (ImageButton)findViewById(R.id.button3);
        button3.getBackground().setAlpha(0);  // 0 - 255
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent01 = new Intent("com.miritro.kelimeezberle.KATEGORISEC");
            	intent01.putExtra("test_tipi", "telafuz");
        	 		startActivity(intent01); 
        	 		
            }
          });
        
        button4 = (ImageButton)findViewById(R.id.button4);
        button4.getBackground().setAlpha(0);  // 0 - 255
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent01 = new Intent("com.miritro.kelimeezberle.AYARLAR");
        	 		startActivity(intent01); 
        	 		
            }
          });
      
       
        // Settings are reloaded each time the activity is created.
        get_prefs(this);
       
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Clearing first prevents duplicate items if the menu is built again.
		menu.clear();
		
		MenuItem setMItm = menu.add(group1Id, ayarlarId, ayarlarId,
				"Ayarlar");
		MenuItem helpMItm = menu.add(group1Id, yardimId, yardimId,
				"Yardım");
		MenuItem aboutMItm = menu.add(group1Id, hakkindaId, hakkindaId,
				"Hakkında");

		MenuItem appsMItm = menu.add(group1Id, uygulamalarId, uygulamalarId,
				"Diğer Uygulamalar");
		
		MenuItem exitMItm = menu.add(group1Id, cikisId, cikisId, "Çıkış");
		setMItm.setIcon(R.drawable.settings);
		helpMItm.setIcon(R.drawable.help_icon);
		aboutMItm.setIcon(R.drawable.about_icon);
		appsMItm.setIcon(R.drawable.tumu_icon);
		exitMItm.setIcon(R.drawable.exit_icon);

		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);

		// Every path returns true, including an id not listed, so the selection is always consumed
		// here.
		switch (item.getItemId()) {
		 case ayarlarId:
		      	
		      	Intent intent01 = new Intent("com.miritro.kelimeezberle.AYARLAR");
	        	 		startActivity(intent01); 
	        	 		
			return true;
		case yardimId:
			adb.setMessage(R.string.yardim);

			adb.setTitle("Yardım");
			adb.setPositiveButton("Tamam", null);

			adb.show();
			return true;
		case hakkindaId:

			adb.setMessage(R.string.hakkinda);
			// The title joins the about title, a space, and "Version:" followed by the installed
			// versionName.
			adb.setTitle(getString(R.string.hakkinda_title)+" "+"Version:"+pInfo.versionName);
			adb.setPositiveButton("Tamam", null);

			adb.show();
			return true;
		case uygulamalarId:
			// Opens a store search for this publisher's apps through a market: URI.
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:Example Developer"));
			startActivity(myIntent);
			return true;

		case cikisId:
			finish();
			return true;
		}
		return true;
	}
	/**
	 * Returns true only when an active network exists and reports both connected and available;
	 * with no active network the result is false.
	 */
	public static boolean checkConn(Context ctx)
    {
    	boolean isConnected = false;
    	
    	ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();          
    	if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()){
    	    isConnected= true;
    	}
    	return isConnected;
    }
	
	/**
	 * Each missing key falls back to its default, true for every boolean and US for the
	 * pronunciation language, so a fresh install starts with all options on.
	 */
	static void get_prefs(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		pref_telafuz=prefs.getBoolean("pref_telafuz", true);
		pref_sesefekt=prefs.getBoolean("pref_sesefekt", true);
		pref_dogru_goster=prefs.getBoolean("pref_dogru_goster", true);
		pref_ezber_isaretle=prefs.getBoolean("pref_ezber_isaretle", true);
		pref_ezber_sorma=prefs.getBoolean("pref_ezber_sorma", true);
		pref_telafuz_dili=prefs.getString("pref_telafuz_dili", "US");
		
		
	}
	
	/**
	 * Flags 0 asks only for basic package info; a NameNotFoundException means the package is
	 * absent and gives false.
	 */
	boolean isPackageInstalled(String packagename) {
		PackageManager packageManager = getPackageManager();
		boolean installed = false;
		try {
			PackageInfo pi = packageManager.getPackageInfo(packagename, 0);
			if (pi != null)
				installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	/**
	 * Overwrites the kelimeDB file with the raw resource, using the same database name that
	 * VeriTabani opens. Returns true only when the whole copy is written.
	 */
	public boolean veritabani_olustur()
	{
	Resources r=getResources();
	
	// Copies the bundled kelimeDB resource into the app's databases directory
	try {
		// getDatabasePath is the file that VeriTabani opens, and it makes the databases
		// directory when that does not exist yet.
		File f=getDatabasePath(VeriTabani.DATABASE_NAME);
		InputStream is=r.openRawResource(R.raw.kelimedb);
		OutputStream os=null;
	
	try {
			// Appending is off, so an existing database file is truncated and replaced.
			os=new FileOutputStream(f,false);
			final int BUFSIZE=1024*1024;
			byte[] bytes=new byte[BUFSIZE];
			int count;
			// read returns how many bytes it filled, or -1 at the end, so only count bytes are
			// written; a 2.5 MB resource could take reads of 1 MB, 1 MB and 0.5 MB.
			while((count=is.read(bytes,0,BUFSIZE))!=-1)
			{
				os.write(bytes,0,count);
			}
			Toast.makeText(getApplicationContext(), "Veritabani Yüklendi.",
					Toast.LENGTH_LONG).show();
			return true;
		} catch (Exception ex) {
			// An exception during the copy is printed and control falls through to return false,
			// so the flag stays unset and the copy is tried again.
			ex.printStackTrace();
			
		} finally {
			// The streams are closed whether or not the copy completes.
			is.close();
			if(os!=null)
				os.close();
		}
	} catch (IOException e1) {
		// An IOException thrown while closing the streams lands here even after a completed copy,
		// and the method then returns false.
		e1.printStackTrace();
	}
	return false;
	}

}
