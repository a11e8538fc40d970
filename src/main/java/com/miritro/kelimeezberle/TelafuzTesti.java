/*
 * A pronunciation quiz screen. It loads the foreign words and Turkish translations of the category
 * named in the starting intent, shows one word at a time and reads it aloud through
 * text-to-speech. The speaker button checks the voice data first, then starts speech recognition
 * in the chosen language. A top result that matches the word marks it green, counts it once and
 * moves on; a miss clears the mark and replays the word. The word lists are static and filled by
 * veritabani_yukle in onCreate before onInit shows the first question through soru_sec, and the
 * last word or a confirmed back press opens the result report.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class TelafuzTesti extends Activity implements TextToSpeech.OnInitListener{
	Button button_onceki,button_sonraki;
	TextToSpeech talker;
	ImageButton speak_button;
	/**
	 * Shared connection that veritabani_yukle and dogrucevap_ekle each reopen and close around
	 * their own query.
	 */
	static SQLiteDatabase dbObject;
	private static VeriTabani kelimeDB;
	private ContentValues conValues;
	private Cursor cursorRecordResult;
	/**
	 * Four answer slots built by soru_sec; the correct translation sits at index dogru_secenek.
	 */
	static String[] cevaplar;
	int dogru_secenek;
	static String secilenKategori;
	static String yabanci_kelime,dogru_cevap;
	static String kategori;
	/**
	 * sirano indexes the current word in yabancilar and checked; toplam_dogru is kept equal to the
	 * number of true entries in checked.
	 */
	int sirano=0,toplam_dogru=0;
	static MediaPlayer mp1,mp2;
	/**
	 * Parallel lists: the same index in yabancilar, turkceler and checked describes one word, and
	 * checked tells whether it was pronounced right.
	 */
	static ArrayList<String> yabancilar=new ArrayList<String>();
	static ArrayList<String> turkceler=new ArrayList<String>();
	static ArrayList<String> turkceler_temp=new ArrayList<String>();
	static ArrayList<Boolean> checked=new ArrayList<Boolean>();
	static LazyAdapter_test adapter;
	Random randInt;
	TextView title,title_test_status;
	TextView soru;
	private AdView adView;
	boolean cevaplandimi=false;
	int cevap_sayisi=0;
	int test_suresi;
	TextView txtSure;
	boolean zamana_karsi=false;
	long pausemillis;
	boolean paused=false;
	int rastgele;
	ArrayList<String> matches;
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	public void onDestroy(){
		// Close the Text to Speech Library
		if(talker != null) {
			talker.stop();
			talker.shutdown();
		}
		if(mp1!=null){
			mp1.stop();
			mp1.release();
			mp1=null;
		}
		super.onDestroy();
	}
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			MainActivity.get_prefs(this);
			if("FRANCE".equals(MainActivity.pref_telafuz_dili)){talker.setLanguage(Locale.FRANCE);}
			if(MainActivity.pref_telafuz_dili.equals("US")){talker.setLanguage(Locale.US);}
			if(MainActivity.pref_telafuz_dili.equals("GERMANY")){talker.setLanguage(Locale.GERMANY);}
			if(MainActivity.pref_telafuz_dili.equals("ITALY")){talker.setLanguage(Locale.ITALY);}
			if(MainActivity.pref_telafuz_dili.equals("UK")){talker.setLanguage(Locale.UK);}
		}
		else if (status == TextToSpeech.ERROR){
			Toast.makeText(this, "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
		}
		// Runs even after an error, so the first word still appears; it waits until here so the
		// automatic reading uses the chosen language.
		soru_sec(sirano);
	}
	@Override
	public void onBackPressed(){
		 AlertDialog.Builder adb=new AlertDialog.Builder(this);
		    adb.setMessage("Test bitirilsin mi?");
		    adb.setPositiveButton("Evet,Bitir", new AlertDialog.OnClickListener() {
		    	 @Override
					public void onClick(DialogInterface dialog, int id) {
						// The screen closes when the report is closed, so the result can be read.
						test_rapor().setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface rapor) {
								finish();
							}
						});
						}
					});
		    adb.setNegativeButton("Hayır, Devam Et", new AlertDialog.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		             dialog.cancel();
		             }
		    });
		     AlertDialog alert=adb.create();
		     // Not cancelable, so only the two buttons close the question.
		     alert.setCancelable(false);
			 alert.setIcon(R.drawable.question_icon);
		     alert.show();
		}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.telafuztesti);
		Display display = getWindowManager().getDefaultDisplay();
		// Displays narrower than 936 pixels get a smart banner, and wider ones the IAB banner.
		if(display.getWidth()<936){
			adView = new AdView(this, AdSize.SMART_BANNER,"YOUR_AD_UNIT_ID");
		} else {
			adView = new AdView(this, AdSize.IAB_BANNER,"YOUR_AD_UNIT_ID");
		}
       LinearLayout layout = (LinearLayout) findViewById(R.id.ad_telafuztesti);
       layout.addView(adView);
       adView.loadAd(new AdRequest());
		paused = false;
		toplam_dogru = 0;
		cevap_sayisi = 0;
		cevaplar=new String[4];
		kelimeDB=new VeriTabani(getApplicationContext(),VeriTabani.DATABASE_NAME,null,VeriTabani.DATABASE_VERSION);
		zamana_karsi=false;
		// The starting intent must carry extras; kategori names the table that both queries read.
		Bundle extras = getIntent().getExtras();
		kategori = extras.getString("kategori");
		zamana_karsi = extras.getBoolean("test_modu");
		test_suresi = extras.getInt("test_suresi");
		// Loaded before the engine is created, so the lists are filled when onInit calls soru_sec.
		veritabani_yukle();
		talker = new TextToSpeech(this, this);
		title=(TextView)findViewById(R.id.textView3);
		title_test_status=(TextView)findViewById(R.id.textView4);
		title.setText("TELAFUZ TESTİ - " + kategori);
		title_test_status.setText((sirano+1) + " / " + yabancilar.size());
		soru=(TextView)findViewById(R.id.textView1);
		soru.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Tapping the word reads it again, but only when the pronunciation preference is
				// on.
				if(MainActivity.pref_telafuz){
					talker.speak(yabanci_kelime, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		});
		speak_button=(ImageButton) findViewById(R.id.imageButton1);		
		speak_button.getBackground().setAlpha(0);
		speak_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Request 999 checks that voice data is installed; onActivityResult starts the
				// recognizer only if the check passes.
				Intent intent=new Intent();
				intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
				startActivityForResult(intent, 999);
			}
		});
		button_sonraki=(Button)findViewById(R.id.button_sonraki);
		button_sonraki.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Next on the last word opens the report instead of moving on.
				if(sirano<yabancilar.size()-1){
					sirano++;
					soru_sec(sirano);
					title_test_status.setText((sirano+1) + " / " + yabancilar.size());
				}else{
					test_rapor();
				}					
			}				
		});
		button_onceki=(Button)findViewById(R.id.button_onceki);
		button_onceki.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Previous stops at the first word.
				if(sirano>0){
					sirano--;
					soru_sec(sirano);
					title_test_status.setText((sirano+1) + " / " + yabancilar.size());
				}
			}				
		});
	}		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String engine;
		if(requestCode == 999)
		{
			if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
			{
				Intent voiceIntent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		        voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,yabanci_kelime+" söyleyin");
		        MainActivity.get_prefs(TelafuzTesti.this);
		        // en-US is the fallback when the preference matches no branch; for example "UK"
		        // gives "en-GB". ISPANYOLCA maps to "es" here, although onInit sets no Spanish
		        // voice.
		        engine = "en-US";
		        	if("FRANCE".equals(MainActivity.pref_telafuz_dili)){engine="fr";}
		        	if(MainActivity.pref_telafuz_dili.equals("US")){engine="en-US";}
		        	if(MainActivity.pref_telafuz_dili.equals("UK")){engine = "en-GB";}
		        	if(MainActivity.pref_telafuz_dili.equals("GERMANY")){engine="de";}
		        	if(MainActivity.pref_telafuz_dili.equals("ITALY")){engine="it";}
		        	if(MainActivity.pref_telafuz_dili.equals("ISPANYOLCA")){engine = "es";}		        	
		        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, engine);
		        startActivityForResult(voiceIntent, 1234);	
			}
			else
			{
				// When voice data is missing, the installer opens and no recognition starts.
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
		}
		// Only the top recognizer result is used. It must equal the stored word, letter case aside.
		if(requestCode==1234&&RESULT_OK==resultCode){
				matches=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				Toast.makeText(getApplicationContext(), "Telaffuz edilen kelime:"+matches.get(0).toString(), Toast.LENGTH_SHORT).show();
			if(matches.get(0).equalsIgnoreCase(yabanci_kelime)){
				// A word counts once however often it is said right; toplam_dogru counts the green words.
				if(!checked.get(sirano)){
					toplam_dogru++;
				}
				checked.set(sirano, true);
				if(checked.get(sirano)){
					soru.setTextColor(Color.GREEN);
				}
				// The previous player is released before a new one is created, so only one effect
				// holds a player.
				if(mp1!=null){
					mp1.release();
				}
				if(MainActivity.pref_sesefekt){
					mp1=MediaPlayer.create(TelafuzTesti.this, R.raw.right);
					mp1.start();
				}
				// A correct answer moves on, or on the last word opens the report.
				if(this.sirano<yabancilar.size()-1){
					sirano++;
					soru_sec(sirano);
					title_test_status.setText((sirano+1) + " / " + yabancilar.size());
				}else{
					test_rapor();			
				}
			}else{
				// A miss takes back a point earned earlier for this word, so the count still
				// matches the flags; with 3 green words, mispronouncing one of them leaves 2.
				if(checked.get(sirano)){
					toplam_dogru--;
				}
				checked.set(sirano, false);
				if(mp1!=null){
					mp1.release();
				}
				if(MainActivity.pref_sesefekt){
					mp1=MediaPlayer.create(TelafuzTesti.this, R.raw.wrong);
					mp1.start();
				}				
				if(MainActivity.pref_telafuz){
					talker.speak(yabanci_kelime, TextToSpeech.QUEUE_FLUSH, null);
				}
			}				
		}
	}
	/**
	 * Reads every row of the kategori table, sorted by yabanci, into the parallel lists. The table
	 * name is joined into the SQL text, so kategori must be a table name. The lists are cleared
	 * first so a reopened screen does not hold duplicates. turkceler_temp also receives rows here,
	 * but soru_sec rebuilds it before each use.
	 */
	public static void veritabani_yukle(){
    	dbObject=kelimeDB.getReadableDatabase();
		yabancilar.clear();
		turkceler.clear();
		checked.clear();
		try{
			Cursor c=dbObject.rawQuery("select * from "+kategori+" ORDER BY yabanci",null);
     		if(c.getCount()>0){
     			c.moveToFirst();
     			do{
     				yabancilar.add(c.getString(c.getColumnIndex("yabanci")).toString());
     				turkceler.add(c.getString(c.getColumnIndex("turkce")).toString());
     				turkceler_temp.add(c.getString(c.getColumnIndex("turkce")).toString());
     				checked.add(false);
     			}while(c.moveToNext());
     		}
     		c.close();
		}finally{
			if(dbObject != null){
				dbObject.close();
			}
		}
	}

		/**
		 * Shows the word at index in green if already correct, otherwise in red, and reads aloud
		 * only words not yet correct. The colour comes from checked at sirano while the word comes
		 * from index, so callers pass sirano.
		 */
		public void soru_sec(int index){
			cevaplandimi=false;
			// A working copy, so the correct translation can be removed without touching
			// turkceler.
			turkceler_temp.clear();
			for(int p=0;p<turkceler.size();p++){
				turkceler_temp.add(turkceler.get(p));
			}
				if(checked.get(sirano)){
					soru.setTextColor(Color.GREEN);
				}
				if(!checked.get(sirano)){
					soru.setTextColor(Color.RED);
				}
				randInt = new Random();
				rastgele = randInt.nextInt(yabancilar.size()-1);				
				soru.setText(yabancilar.get(index)+" ?");
				yabanci_kelime = yabancilar.get(index);
				if(!checked.get(sirano)){
					if(MainActivity.pref_telafuz){
						talker.speak(yabanci_kelime, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
			
			// dogrucevap_ekle places the correct translation in a random slot first.
			cevaplar=new String[4];	
			dogrucevap_ekle();
			// Fill the remaining choices with the other translations
			int ndx=0;
			for(int i=0;i<4;i++){
				if(i!=dogru_secenek){
				cevaplar[i]=turkceler_temp.get(ndx);
				ndx++;
				}
			}
		}		

		/**
		 * Shuffles in place from the last position down, swapping each with a random index at or
		 * below it, so every ordering is equally likely.
		 */
		static void shuffleArray(String[] ar)
		{
		  Random rnd = new Random();
		  for (int i = ar.length - 1; i >= 0; i--)
		  {
		    int index = rnd.nextInt(i + 1);
		    String a = ar[index];
		    ar[index] = ar[i];
		    ar[i] = a;
		  }
		}

	/**
	 * Looks up the current word with a bound parameter, picks slot 0 to 3, and stores the
	 * translation in that slot and in dogru_cevap. It then removes the first equal entry from
	 * turkceler_temp so it is not offered again. With no matching row, dogru_secenek keeps its
	 * previous value.
	 */
	public void dogrucevap_ekle(){
			dbObject=kelimeDB.getReadableDatabase();
			
			try{
				Cursor c=dbObject.rawQuery("select * from "+kategori+" where yabanci=? ORDER BY yabanci",new String[]{yabanci_kelime});
	     		if(c.getCount()>0){
	     			c.moveToFirst();
					randInt = new Random();
					dogru_secenek = randInt.nextInt(4);
					cevaplar[dogru_secenek]=c.getString(c.getColumnIndex("turkce"));
					dogru_cevap = c.getString(c.getColumnIndex("turkce"));
					turkceler_temp.remove(dogru_cevap);
	     		}
	     		c.close();
			}finally{
				if(dbObject != null){
					dbObject.close();
				}
			}
	}
	/**
	 * Returns the shown dialog so onBackPressed can attach a dismiss listener. Words never
	 * attempted count as wrong, since that figure is the total minus the correct ones.
	 */
	public AlertDialog test_rapor(){
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
        adb.setIcon(R.drawable.info_icon);
        adb.setTitle("Test Sonucu");
        // Integer division drops the fraction: 7 correct of 9 gives 700/9 = 77.
        String basari_text="\nBaşarı Oranı=% "+toplam_dogru*100/yabancilar.size();
        adb.setMessage("\nDoğru Telafuz Ettikleriniz= "+toplam_dogru+"\nYanlış Telafuz Ettikleriniz= "+(yabancilar.size()-toplam_dogru)+basari_text);
        adb.setPositiveButton("Tamam",new AlertDialog.OnClickListener() {
	                 @Override
					public void onClick(DialogInterface dialog, int id) {
	                	dialog.dismiss();
	                     }
	                 });
        return adb.show();
	}
	

}
