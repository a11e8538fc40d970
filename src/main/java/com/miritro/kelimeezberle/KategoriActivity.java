/*
 * Lists word categories, where each category is one table in the VeriTabani database and its word
 * count is that table's row count. veritabani_yukle fills the parallel static lists kategoriler
 * and kelime_sayilari from sqlite_master, and list_update pushes them into the static adapter. Two
 * buttons open the same name prompt, and veritabani_kayit creates the table after isTableExists
 * reports no match. A tap opens the word screen for that category. A long press offers three
 * actions: add a word, delete the category ("Genel" is refused), or start a timed test whose
 * length comes from a seek bar. onCreate must set kelimeDB and adapter before the static methods
 * run.
 */
package com.miritro.kelimeezberle;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class KategoriActivity extends MainActivity {
    ListView list1;    
	LinearLayout ly1;
	
	PackageInfo pInfo = null;
	private ContentValues conValues; 
	private Cursor cursorRecordResult;
	private Button button1;
	String kategori = "";
	ImageButton imagebutton1;
    
	private EditText edtField1,edtField2,edtField3;
	/**
	 * Static and reassigned in every onCreate; the static veritabani_yukle reaches the database
	 * only through it.
	 */
	private static VeriTabani kelimeDB;
	
	/**
	 * Shared handle that each method reopens and closes itself rather than keeping open between
	 * calls.
	 */
	static SQLiteDatabase dbObject;
	
	protected TextView title;
	/**
	 * Parallel lists: index i holds a table name in kategoriler and that table's row count, as a
	 * string, in kelime_sayilari.
	 */
	static ArrayList<String> kategoriler = new ArrayList<String>();
	static ArrayList<String> kelime_sayilari = new ArrayList<String>();
	
	static SeekBar seek;
	private AdView adView;
	int test_suresi;
	TextView sure_text;
	/**
	 * Kept so the anonymous dialog and listener classes below can build dialogs against this
	 * activity.
	 */
	final Context context = this;
	
	@Override
	protected void onStart() {
		super.onStart();
		}
	@Override 
	public void onBackPressed() 

	{
		finish();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.kategori);
		
		Display display = getWindowManager().getDefaultDisplay();
		
		// Ekran genişliğine göre reklam boyutu seçilir.
		if (display.getWidth() < 936) {
	         // For example, a 720-pixel-wide display gets SMART_BANNER, and a 1080-pixel one gets
	         // IAB_BANNER.
	         adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
	     } else {
	         adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_AD_UNIT_ID");
	     }
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_kategoriler);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	
		imagebutton1=(ImageButton)findViewById(R.id.imageButton1);

		// Alpha 0 hides only the button's background drawable, so its image still shows.
		imagebutton1.getBackground().setAlpha(0);

		Button button_yeni=(Button) findViewById(R.id.button_yeni);
        // imagebutton1 and button_yeni get identical listeners, so both open the same prompt and
        // save the same way.
        imagebutton1.setOnClickListener(new View.OnClickListener() {
			
        	@Override
			public void onClick(View v) {
		// get kategori_prompt.xml view
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.kategori_prompt, null);
 
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
 
		// set kategori_prompt.xml to alertdialog builder
		alertDialogBuilder.setView(promptsView);
 
		// Final so the positive-button listener can read the typed text when it is pressed.
		final EditText userInput = (EditText) promptsView
				.findViewById(R.id.editText1);
 
		// set dialog message
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton("Kaydet",
			  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int id) {
			    // Stored in the field because veritabani_kayit reads the name from kategori, not
			    // from a parameter.
			    kategori = userInput.getText().toString();
			   
			    // An empty name only shows a toast, and nothing is written to the database.
			    if(kategori.length()==0) {
			    	Toast.makeText(getApplicationContext(), "Kategori adını girin!", Toast.LENGTH_SHORT).show();
			    } else {
			    	veritabani_kayit(); //tablo oluşturulacak
			    	dialog.cancel();
			    }
			    }
			  })
			.setNegativeButton("İptal",
			  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			    }
			  });
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
			alertDialog.show();

			}
		});

		button_yeni.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		// get kategori_prompt.xml view
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.kategori_prompt, null);
 
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
 
		// set kategori_prompt.xml to alertdialog builder
		alertDialogBuilder.setView(promptsView);
 
		final EditText userInput = (EditText) promptsView
				.findViewById(R.id.editText1);
 
		// set dialog message
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton("Kaydet",
			  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int id) {
			    kategori = userInput.getText().toString();
			    
			    if(kategori.length()==0) {
			    	Toast.makeText(getApplicationContext(), "Kategori adını girin!", Toast.LENGTH_SHORT).show();
			    } else {
			    	veritabani_kayit(); //tablo oluşturulacak
			    	dialog.cancel();
			    }
			    }
			  })
			.setNegativeButton("İptal",
			  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			    }
			  });
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
			alertDialog.show();

			}
		});
		
		// Must come before list loading, because veritabani_yukle and isTableExists open handles
		// through kelimeDB.
		kelimeDB = new VeriTabani(getApplicationContext(), VeriTabani.DATABASE_NAME,
				null, VeriTabani.DATABASE_VERSION);
		
		list1	=(ListView)findViewById(R.id.listView1);
		// The adapter wraps the same static list objects, so clearing and refilling them in
		// veritabani_yukle changes what it shows.
		adapter=new LazyAdapter_ctg(this, kategoriler, kelime_sayilari);
        list1.setAdapter(adapter);
        // Because the lists are static, this first refresh shows whatever a previous instance left
        // in them until veritabani_yukle reloads.
        list_update(); //burada etkinlik başladığında boş da olsa bir liste yüklenir.
        
		// A long press on a row calls onCreateContextMenu below.
		registerForContextMenu(list1);
		
		list1.setTextFilterEnabled(true);
		
		
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			//kategoriye göre kelimelerin düzenleneceği etkinliğe yönlendiriyoruz
			Intent intent01 = new Intent("com.miritro.kelimeezberle.KELIME");
			// The position indexes kategoriler, so the extra carries the table name of the tapped
			// row.
			intent01.putExtra("kategori", kategoriler.get(position));
		    startActivity(intent01);
		}	
		});
		veritabani_yukle();
	}
		
	public void veritabani_kayit() {
		// Spaces and hyphens are stripped, so "Fiil - Ek" becomes "FiilEk"; the existence check
		// and CREATE TABLE use the same stripped name.
		if(isTableExists(kategori.replace(" ", "").trim().replace("-", ""))==false){
			// A writable handle is taken only on the create path, replacing the handle
			// isTableExists left open.
			dbObject = kelimeDB.getWritableDatabase();
			//kategori adında bir tablo oluşturulur; aynı adda varsa hata verilir.
			String sql = "CREATE TABLE " + quoteIdentifier(kategori.replace(" ", "").trim().replace("-", "")) + " (id INTEGER PRIMARY KEY AUTOINCREMENT,yabanci TEXT,turkce TEXT, ezberlendi integer)"; //boşluk ve tireler çıkarılıyor
			dbObject.execSQL(sql);
		
		// Closed before veritabani_yukle, which opens its own handle.
		dbObject.close();
		
		//bu fonksyondan sonra hemen arkasından yükle methodunu çağırmalıyız.
		//çünkü burada ekleme yaptık listede görünmesi için veritabani yüklemesi
		//gerecekek.
		veritabani_yukle();
		list_update();
		Toast.makeText(getApplicationContext(), "Yeni Kategori Oluşturuldu.", Toast.LENGTH_SHORT).show();
		kelimeDB.close();
		} else {
			// Reached when isTableExists finds the name with its NOCASE comparison, so "genel"
			// matches an existing "Genel".
			Toast.makeText(getApplicationContext(), "Bu kategori zaten var!", Toast.LENGTH_SHORT).show();
		}
	}
	
	private static String quoteIdentifier(String name) {
		// Wraps the name in double quotes and doubles any quote inside, so my"list becomes
		// "my""list", letting names with spaces or keywords be used as table names.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	// ---kaydetme amacıyla tablo oluşturken tablo var mı diye buuurada sorgular.---
    public boolean isTableExists(String tableName) {
		// Opens a handle through kelimeDB when none exists or the last one was closed.
		if (dbObject==null||!dbObject.isOpen()) {
            dbObject = kelimeDB.getReadableDatabase();
            }
		// A handle that is not read-only is closed and replaced with a fresh one from
		// getReadableDatabase.
		if (!dbObject.isReadOnly()) {
            dbObject.close();
            dbObject = kelimeDB.getReadableDatabase();
            }
		// sqlite_master içinde tablo adı aranır
		Cursor cursor = dbObject.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ? COLLATE NOCASE",
               new String[] { tableName });
		// Any matching row means the table exists; the cursor is closed on both paths, but
		// dbObject stays open.
		if(cursor!=null) {
			if(cursor.getCount()>0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;	
    }
	public static void veritabani_yukle() {
		dbObject = kelimeDB.getReadableDatabase();
		// Both lists are cleared first so repeated loads do not add duplicate rows.
		kategoriler.clear();
		kelime_sayilari.clear();
		
		try
	    {
	       // her tablo bir kategori; satır sayısı kelime sayısıdır
	       Cursor c = dbObject.rawQuery("select DISTINCT tbl_name from sqlite_master WHERE  name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_metadata'  ORDER BY name", null);
	       if (c.getCount()>0)
	       {
	    	   c.moveToFirst();
	    	   
	    	   
		       do {
			    	// Each table's full contents are queried only to take getCount as its word
			    	// count; the name is quoted because it comes from the database.
			    	Cursor c2 = dbObject.rawQuery("select * from "+ quoteIdentifier(c.getString(c.getColumnIndex("tbl_name")).toString()), null);  
			        kategoriler.add(c.getString(c.getColumnIndex("tbl_name")).toString());
			        kelime_sayilari.add(String.valueOf(c2.getCount()));
			        c2.close();
			     } while (c.moveToNext());
	    	   
	       }
	       c.close();
	       
	       // The refresh runs inside try, before the handle is closed; finally closes the handle
	       // even when a query throws.
	       list_update();
	    }
		finally
	    {
	       if (dbObject != null)
	       {
	    	   dbObject.close(); 
	       }
	    }
	}
	
	 /**
	  * Set in onCreate; list_update dereferences it, so it needs onCreate to have run first.
	  */
	 static LazyAdapter_ctg adapter;
	
	public static void list_update() {
		// Only kategoriler is reassigned; the counts list is the one passed to the adapter's
		// constructor, which veritabani_yukle changes in place.
		adapter.kategoriler=kategoriler;
		
        adapter.notifyDataSetChanged();
	}
	/**
	 * Filled when the menu opens, so onContextItemSelected and its dialog listeners know which row
	 * was pressed.
	 */
	static String secilenKategori, secilenKelimeSayisi; //methoda değer olarak atamadan çıkarıp class içinde
	//global değer gibi kullandırtmak için
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		
		AdapterView.AdapterContextMenuInfo info =
        (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		// info.position indexes both parallel lists, keeping the name and the count from the same
		// row.
		secilenKategori=kategoriler.get(info.position).toString();
		secilenKelimeSayisi = kelime_sayilari.get(info.position).toString();
		menu.setHeaderTitle(secilenKategori);
		
		// All three items share v.getId() as their id, so onContextItemSelected tells them apart
		// by title text; changing a title here means changing its equals check too.
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "Yeni Kelime Ekle");
		menu.add(Menu.NONE, v.getId(), Menu.NONE , "Kategoriyi Sil");
		menu.add(Menu.NONE, v.getId(), Menu.NONE , "Test Başlat");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Opened for every menu choice; the delete path closes it before reopening its own.
		dbObject = kelimeDB.getReadableDatabase();
		
		if("Yeni Kelime Ekle".equals(item.getTitle())) {
			//ekleme amacıyla bir etkinlik başlatılır.
			Intent intent01 = new Intent(
			"com.miritro.kelimeezberle.KELIME");
			intent01.putExtra("kategori", secilenKategori); //burada ketegoriyi gönderiyoruz.
		    
		    startActivity(intent01); 
		}

		if("Test Başlat".equals(item.getTitle())) {
			// test süresi seçtirilip test etkinliği başlatılır.
			
			if(Integer.parseInt(secilenKelimeSayisi)<4) {
				// The count is parsed from its string, so "3" blocks the test and "4" allows it.
				Toast.makeText(getApplicationContext(), "Test için en az 4 kelime girilmiş olmalı!", Toast.LENGTH_LONG).show();
			} else {
				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.sure_prompt, null);
		 
				seek = (SeekBar) promptsView.findViewById(R.id.seekBar1);
				// Range 1 to 40 minutes: dragging to 0 still displays and stores 1 through the
				// listener's clamp.
				seek.setMax(40);
				seek.setProgress(1);
				// Read right after setProgress(1), so a dialog started without touching the bar
				// uses 1 minute.
				test_suresi = seek.getProgress(); // bu değer seekchar eklerken 1 olduğundan 1 döndürür.
				
				sure_text = (TextView) promptsView.findViewById(R.id.textView2);
				sure_text.setText(test_suresi + " dk");
		 
				seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
						// buradaki progress değişkeni seekbar ın aşamalı işlemlerini tutar
						if (progress<1) { //test süresi en az 1 dk olur
							progress=1;
						}sure_text.setText(progress+" dk");
						// Stores the clamped value, so 0 on the bar becomes test_suresi 1.
						test_suresi = progress;
					}
				});	
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		 
				// set sure_prompt.xml to alertdialog builder
				alertDialogBuilder.setView(promptsView);
		 
				// set dialog message
				
				alertDialogBuilder
					.setCancelable(false)
					.setPositiveButton("Başlat",
					  new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int id) {
					    	dialog.cancel();
					    	
							Intent intent01 = new Intent("com.miritro.kelimeezberle.TEST");
							intent01.putExtra("kategori", secilenKategori); //burada ketegoriyi gönderiyoruz.
							// The test screen receives the duration in whole minutes as an int,
							// with zamana_karsi set to true.
							intent01.putExtra("test_suresi", test_suresi);
							intent01.putExtra("zamana_karsi", true);
							startActivity(intent01);
					    }
					  })
					.setNegativeButton("İptal",
					  new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					    }
					  });
		 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
			}
			
		}
		if("Kategoriyi Sil".equals(item.getTitle())) {
			// "Genel" is refused by exact name match; the handle opened above is closed here.
			if("Genel".equals(secilenKategori)) {
				dbObject.close();
				Toast.makeText(getApplicationContext(),"Genel Kategorisi Silinemez!", Toast.LENGTH_SHORT).show();
			}
			else {
				AlertDialog.Builder adb = new AlertDialog.Builder(KategoriActivity.this);
		    	adb.setMessage(secilenKategori+" kategorisi ve içerisindeki tüm kelimeler silinsin mi?");
		    	adb.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
		    	});
				
		    	adb.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int id) {
		    				
		    						try {
		    							// All rows are deleted first; finally closes the handle
		    							// even if the delete throws.
		    							dbObject.delete(quoteIdentifier(secilenKategori), null, null);
		    							
		    						} finally {
		    							if(dbObject != null) {
		    								dbObject.close();
		    							}
		    						}
		    						
									// A fresh handle is opened to drop the table itself, and IF
									// EXISTS keeps this from failing if the table is already gone.
									dbObject = kelimeDB.getReadableDatabase();
									dbObject.execSQL("DROP TABLE IF EXISTS "+quoteIdentifier(secilenKategori));
									if(dbObject != null) {
										dbObject.close();
									}
		    						// Reloads the lists so the deleted category and its count
		    						// disappear from the screen.
		    						veritabani_yukle();
		    						//bu methodla liste ekranını yeniledik.
		    						}	    				
		    				});
		    	AlertDialog alert = adb.create();
		    	alert.setCancelable(false);
		    	alert.setTitle("Silmeyi Onaylayın");
				alert.setIcon(R.drawable.alert);
		    	alert.show();
			}
		}
		// Returns the superclass result for every item, including the three handled above.
		return super.onContextItemSelected(item);
	}

}
