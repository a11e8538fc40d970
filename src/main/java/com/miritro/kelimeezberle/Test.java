/*
 * Runs a timed or untimed multiple-choice vocabulary test over one word table, named by the
 * "kategori" extra. onCreate loads that table's rows into static lists through veritabani_yukle,
 * shuffles the foreign words and wires up the list and buttons. The first question appears only
 * once text-to-speech reports back in onInit. For each question, soru_sec fills the four-slot
 * cevaplar array, with dogrucevap_ekle placing the correct Turkish meaning at a random slot, and
 * list_update hands the new array to the adapter. Answers and skips advance sirano; the last word,
 * the back-button confirmation or the MyCount timer ends the run in test_rapor, which then closes
 * the screen.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Test extends Activity implements TextToSpeech.OnInitListener {
	static String kategori;
	private static VeriTabani kelimeDB;
	TextView soru;
	Button button_dinle;
	Button button_sonraki;
	TextView button_dogru;
	TextView button_yanlis;
	TextView title;
	TextView title_test_status;
	/**
	 * Index in yabancilar of the question on screen. It only grows, and once it reaches
	 * yabancilar.size() - 1 the next answer or skip ends the test.
	 */
	int sirano = 0;
	/**
	 * Static, so these outlive the activity; veritabani_yukle clears them before each load.
	 * yabancilar is shuffled after loading while turkceler keeps table order, so the two are not
	 * paired by index, and the correct meaning is looked up in the database instead.
	 */
	static ArrayList<String> yabancilar = new ArrayList<String>();
	static ArrayList<String> turkceler = new ArrayList<String>();
	static ArrayList<Integer> ezberlenenler = new ArrayList<Integer>();
	int toplam_dogru = 0;
	int toplam_yanlis = 0;
	int toplam_cevapsiz = 0;
	static String dogru_cevap;
	static String yabanci_kelime;
	/**
	 * Slot 0 to 3 in cevaplar that holds the correct meaning for the current question.
	 */
	int dogru_secenek;
	/**
	 * A new four-element array is made for each question, so the adapter must be given the new
	 * reference through list_update.
	 */
	static String[] cevaplar;
	ListView list1;
	Random randInt;
	int rastgele;
	static SQLiteDatabase dbObject;
	static String secilenKategori;
	static MediaPlayer mp1;
	boolean cevaplandimi = false;
	int cevap_sayisi = 0;

	private ContentValues conValues;
	private Cursor cursorRecordResult;

	boolean zamana_karsi = false;
	int test_suresi;
	LinearLayout sure_layout;
	TextView txtSure;
	ImageView img_saat;
	MyCount counter;
	/**
	 * Remaining time from the last tick, used to build a fresh MyCount when the user chooses to
	 * continue after pressing back.
	 */
	long pausemillis;
	boolean paused = false;

	TextToSpeech talker;
	public static Context context; // for playing sf via mediaplayer
	/**
	 * Working pool of wrong-answer candidates, rebuilt from turkceler for each question.
	 */
	static ArrayList<String> turkceler_temp = new ArrayList<String>();
	static LazyAdapter_test adapter;
	private AdView adView;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// Releases the speech engine and the sound player.
		if (talker != null) {
			talker.stop();
			talker.shutdown();
		}

		if (mp1 != null) {
			mp1.stop();
			mp1.release();
		}

		// A timed test's countdown would end on a closed screen.
		if (counter != null)
			counter.cancel();

		super.onDestroy();
	}

	/**
	 * The first question starts here rather than in onCreate, so soru_sec can already speak the
	 * word. This runs whether or not the engine initialised, and is skipped when loading found too
	 * few words. The language comes from the saved pronunciation preference, and an unmatched
	 * value leaves the engine default.
	 */
	public void onInit(int initStatus) {
		if (initStatus == TextToSpeech.SUCCESS) {
			MainActivity.get_prefs(this);
			if ("FRANCE".equals(MainActivity.pref_telafuz_dili)) {
				talker.setLanguage(Locale.FRANCE);
			}
			if (MainActivity.pref_telafuz_dili.equals("US")) {
				talker.setLanguage(Locale.US);
			}
			if (MainActivity.pref_telafuz_dili.equals("GERMANY")) {
				talker.setLanguage(Locale.GERMANY);
			}
			if (MainActivity.pref_telafuz_dili.equals("ITALY")) {
				talker.setLanguage(Locale.ITALY);
			}
			if (MainActivity.pref_telafuz_dili.equals("UK")) {
				talker.setLanguage(Locale.UK);
			}
		} else if (initStatus == TextToSpeech.ERROR) {
			Toast.makeText(this,
					"Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
		}
		if (yabancilar.size() > 0) {
			sirano = 0;
			soru_sec(sirano);
			list_update();
		}
	}

	@Override
	public void onBackPressed() {
		// Stops the clock while the confirmation is shown. A cancelled CountDownTimer cannot be
		// resumed, so the "continue" answer builds a new MyCount from pausemillis.
		if (counter != null) {
			counter.cancel();
		}
		AlertDialog.Builder adb = new AlertDialog.Builder(Test.this);
		adb.setMessage("Test bitirilsin mi?");
		adb.setPositiveButton("Evet,Bitir",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (counter != null) {
							counter.cancel();
						}
						test_rapor();
					}
				});

		adb.setNegativeButton("Hayır, Devam Et",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// resume the counter from the remaining time (timed tests only)
						if (zamana_karsi) {
							// For example, 73500 ms left at the last tick gives a new 73.5-second
							// countdown.
							counter = new MyCount(pausemillis, 1000);
							if (counter != null) {
								counter.start();
							}
						}
					}
				});

		AlertDialog alert = adb.create();
		alert.setCancelable(false);
		alert.setIcon(R.drawable.question_icon);
		alert.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A title-less window must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		final Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/** used by playSample to open raw resources */
		Test.context = getApplicationContext();

		setContentView(R.layout.test);

		Display display = getWindowManager().getDefaultDisplay();

		// Screens narrower than 936 pixels get the smart banner; wider ones get the fixed IAB
		// banner.
		if (display.getWidth() < 936) {
			adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		} else {
			adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_AD_UNIT_ID");
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_test);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		paused = false;
		toplam_dogru = 0;
		toplam_yanlis = 0;
		cevap_sayisi = 0;
		toplam_cevapsiz = 0;
		cevaplar = new String[4];
		mp1 = new MediaPlayer();

		// Must exist before veritabani_yukle, which is static and reads kelimeDB.
		kelimeDB = new VeriTabani(getApplicationContext(), VeriTabani.DATABASE_NAME, null, VeriTabani.DATABASE_VERSION);

		zamana_karsi = false;
		Bundle extras = getIntent().getExtras();
		kategori = extras.getString("kategori");
		zamana_karsi = extras.getBoolean("zamana_karsi");
		test_suresi = extras.getInt("test_suresi");

		// With fewer than four rows the four options cannot be filled, so the dialog's button
		// closes the screen.
		if (!veritabani_yukle()) {

			AlertDialog.Builder adb = new AlertDialog.Builder(Test.this);
			adb.setMessage("Bu kategoride kelimelerin 4'ten fazlası ezberlenmiş.\n\nTesti başlatabilmek için en az 4 veya daha fazla ezberlenmemiş kelime olması gerekiyor.\n\nDilerseniz Kategoriler menüsünden ezberlenen/ezberlenmeyen kelimeleri düzenleyebilirsiniz.");
			adb.setPositiveButton("Tamam",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							if (counter != null)
								counter.cancel();
							finish();
						}
					});
			AlertDialog alert = adb.create();
			alert.show();
		}

		// The activity itself is the init listener, so onInit runs once the engine is ready.
		talker = new TextToSpeech(this, this);

		if (savedInstanceState == null) {
			// One extra second is added, so a 2-minute test counts down from 121000 ms. The timer
			// is created only on a fresh start; after a recreation counter stays null and no clock
			// runs.
			counter = new MyCount((test_suresi * 60000) + 1000, 1000);
		}

		sure_layout = (LinearLayout) findViewById(R.id.sure_layout);
		txtSure = (TextView) findViewById(R.id.txtsure);
		img_saat = (ImageView) findViewById(R.id.sure_icon);

		title = (TextView) findViewById(R.id.textView3); // title
		title_test_status = (TextView) findViewById(R.id.textView4); // status
																		// text

		title.setText("KELİME TESTİ" + " - " + kategori);
		title_test_status.setText((sirano + 1) + " / " + yabancilar.size());

		list1 = (ListView) findViewById(R.id.listView1); // listview
		soru = (TextView) findViewById(R.id.textView1); // soru
		soru.setTextColor(Color.GREEN);
		button_dinle = (Button) findViewById(R.id.button_dinle);
		button_sonraki = (Button) findViewById(R.id.button_sonraki);

		// The clock shows and runs only for timed tests that loaded words.
		if (counter != null && zamana_karsi && yabancilar.size() > 0) { // zamana
																		// karsi
																		// yaris
																		// ile
																		// acilirsa
																		// sureyi
																		// goster

			sure_layout.setVisibility(View.VISIBLE);
			img_saat.setVisibility(View.VISIBLE);
			txtSure.setVisibility(View.VISIBLE);
			if (counter != null)
				counter.start();
		}

		if (zamana_karsi == false) { // eger test isaretlenmemisse zaman
										// saatlerini gosterme
			sure_layout.setVisibility(View.GONE);
			img_saat.setVisibility(View.GONE);
			txtSure.setVisibility(View.GONE);
		}

		// The adapter gets the still-empty array here; the options appear once onInit calls
		// soru_sec and list_update.
		adapter = new LazyAdapter_test(this, cevaplar);
		list1.setAdapter(adapter);
		list_update();

		registerForContextMenu(list1);
		list1.setTextFilterEnabled(true);

		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() { // Listview
																	// secimiyle
																	// ilgili
																	// kod
																	// bolumu

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						cevaplandimi = false;

						cevap_sayisi++;

						// Answers are matched by their text, not by slot.
						if (dogru_cevap.equals(cevaplar[position])) {
							toplam_dogru++;

							button_dogru.setText(":" + toplam_dogru);
							if (MainActivity.pref_ezber_isaretle) {
								// eger ezberlendi olarak isaretle ozelligi acik
								// ise kelimeyi ezberlendi
								// olarak isaretle
								dbObject = kelimeDB.getReadableDatabase();

								// An UPDATE sent through rawQuery runs only when the cursor is
								// moved, which is why moveToFirst is called before closing. Every
								// row whose yabanci equals the word is marked.
								Cursor c2 = dbObject
										.rawQuery(
												"update "
														+ kategori
														+ " set ezberlendi=1 where yabanci=?",
												new String[] { yabanci_kelime });
								c2.moveToFirst();
								c2.close();
								dbObject.close();

							}
							if (MainActivity.pref_sesefekt) {
								if (Test.mp1 != null) {
									playSample(R.raw.right);
								}
							}
						} else {
							toplam_yanlis++;
							button_yanlis.setText(":" + toplam_yanlis);
							if (MainActivity.pref_sesefekt) {
								if (Test.mp1 != null) {
									playSample(R.raw.wrong);
								}
							}

							// A wrong answer can also show the word with its correct meaning,
							// while the test advances behind the dialog.
							if (MainActivity.pref_dogru_goster == true) {
								AlertDialog.Builder adb = new AlertDialog.Builder(
										Test.this);
								adb.setMessage(yabanci_kelime + " = "
										+ dogru_cevap);
								adb.setPositiveButton("Tamam",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

								AlertDialog alert = adb.create();
								alert.show();

							}
						}

						// After the last question, the clock stops and the report is shown.
						if (sirano < yabancilar.size() - 1) {
							sirano++;
							soru_sec(sirano);
							list_update();
							title_test_status.setText((sirano + 1) + " / "
									+ yabancilar.size());
						} else {
							if (counter != null)
								counter.cancel();
							test_rapor();
						}
					}
				});

		// sonraki butonu: soruyu cevapsiz gec
		button_sonraki.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Skips count as unanswered and are left out of cevap_sayisi, so they do not lower
				// the success rate.
				toplam_cevapsiz++;
				if (sirano < yabancilar.size() - 1) {
					sirano++;
					soru_sec(sirano);
					list_update();
					title_test_status.setText((sirano + 1) + " / "
							+ yabancilar.size());
				} else {
					if (counter != null)
						counter.cancel();
					test_rapor();
				}
			}
		});

		// dinle butonu: kelimeyi seslendir
		button_dinle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (MainActivity.pref_telafuz)
					talker.speak(yabanci_kelime, TextToSpeech.QUEUE_FLUSH, null);
			}
		});

		button_dogru = (TextView) findViewById(R.id.button_dogru);
		button_yanlis = (TextView) findViewById(R.id.button_yanlis);

		button_dogru.setText(":0");
		button_yanlis.setText(":0");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity returning here ends the test screen too.
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	/**
	 * Returns true only when the query returned at least four rows; with three or fewer the lists
	 * stay empty. When the "don't ask memorised" preference is on, only rows with ezberlendi=0 are
	 * read. The category name is spliced in as the table name because SQL parameters bind only
	 * values, and the database is closed in finally even if the query throws.
	 */
	public static boolean veritabani_yukle() {
		boolean sonuc = false;
		dbObject = kelimeDB.getReadableDatabase();
		yabancilar.clear();
		turkceler.clear();
		ezberlenenler.clear();
		try {
			Cursor c = null;
			if (MainActivity.pref_ezber_sorma) {
				c = dbObject
						.rawQuery("select * from " + kategori
								+ " where ezberlendi=0 ORDER BY yabanci",
								null);

			} else {
				c = dbObject.rawQuery("select * from " + kategori
						+ " ORDER BY yabanci", null);

			}
			if (c.getCount() > 3) {
				c.moveToFirst();
				do {
					yabancilar.add(c.getString(c.getColumnIndex("yabanci"))
							.toString());
					turkceler.add(c.getString(c.getColumnIndex("turkce"))
							.toString());
					ezberlenenler.add(c.getInt(c.getColumnIndex("ezberlendi")));
					turkceler_temp.add(c.getString(c.getColumnIndex("turkce"))
							.toString());
				} while (c.moveToNext());

				shuffleArray(yabancilar);
				sonuc = true;
			}
			c.close();
		} finally {
			if (dbObject != null)
				dbObject.close();

		}

		return sonuc;
	}

	/**
	 * Copies all meanings into turkceler_temp, then shows and optionally speaks the word.
	 * dogrucevap_ekle places the right answer and removes it from the pool, and the other three
	 * slots take the first three entries of the shuffled pool. With dogru_secenek 2, slots 0, 1
	 * and 3 take pool entries 0, 1 and 2.
	 */
	public void soru_sec(int index) {

		cevaplandimi = false;
		turkceler_temp.clear();
		for (int p = 0; p < turkceler.size(); p++) {
			turkceler_temp.add(turkceler.get(p));
		}

		randInt = new Random();
		rastgele = randInt.nextInt(yabancilar.size() - 1);

		soru.setText(yabancilar.get(index) + " ?");
		yabanci_kelime = yabancilar.get(index);
		// A memorised word is skipped by moving sirano on and calling this method again. If it is
		// the last word, a dialog offers to close the screen.
		if (MainActivity.pref_ezber_sorma == true) {
			if (ezberlenenler.get(index) == 1) {
				if (sirano < yabancilar.size() - 1) {
					sirano++;
					soru_sec(sirano);
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(Test.this);
					adb.setMessage("Bu kategorideki bütün kelimeler ezberlenmiş.\n\nDilerseniz Kategoriler menüsünden ezberlenen/ezberlenmeyen kelimeleri düzenleyebilirsiniz.");
					adb.setPositiveButton("Tamam",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									finish();
								}
							});

					AlertDialog alert = adb.create();
					alert.show();
				}
			}
		}

		if (MainActivity.pref_telafuz)
			talker.speak(yabanci_kelime, TextToSpeech.QUEUE_FLUSH, null);
		cevaplar = new String[4];

		dogrucevap_ekle();

		int ndx = 0;
		shuffleArray(turkceler_temp);

		// fill the remaining options with shuffled wrong answers
		for (int i = 0; i < 4; i++) {
			if (i != dogru_secenek) {
				cevaplar[i] = turkceler_temp.get(ndx);
				ndx++;
			}
		}

	}

	/**
	 * Works from the last position down, swapping each element with a random position at or before
	 * it, so every ordering is equally likely. The list is shuffled in place, and an empty list
	 * makes no passes.
	 */
	static void shuffleArray(ArrayList<String> ar) {
		Random rnd = new Random();
		for (int i = ar.size() - 1; i >= 0; i--) {
			int index = rnd.nextInt(i + 1);
			// Simple swap
			String temp = ar.get(index);
			ar.set(index, ar.get(i));
			ar.set(i, temp);
		}
	}

	/**
	 * Points the adapter at the current cevaplar, since soru_sec replaces the array, and asks the
	 * list to redraw.
	 */
	public static void list_update() {
		adapter.cevaplar = cevaplar;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Looks up the shown word by its yabanci text and puts the first match's meaning in a random
	 * slot 0 to 3. It records that meaning as dogru_cevap and removes one equal entry from the
	 * pool, so it is not offered again as a wrong option. If no row matches, no slot is set and
	 * dogru_cevap keeps its old value.
	 */
	public void dogrucevap_ekle() {

		dbObject = kelimeDB.getReadableDatabase();

		try {
			Cursor c = dbObject.rawQuery("select * from " + kategori
					+ " where yabanci=? ORDER BY yabanci",
					new String[] { yabanci_kelime });
			if (c.getCount() > 0) {

				c.moveToFirst();

				randInt = new Random();
				dogru_secenek = randInt.nextInt(4);
				cevaplar[dogru_secenek] = c.getString(c
						.getColumnIndex("turkce"));
				dogru_cevap = c.getString(c.getColumnIndex("turkce"));

				turkceler_temp.remove(dogru_cevap);
			}
			c.close();
		} finally {
			if (dbObject != null)
				dbObject.close();

		}

	}

	/**
	 * The rate uses integer division over answered questions only, so 7 right of 9 answered gives
	 * 700 / 9 = 77. With nothing answered, the rate line is left out to avoid dividing by zero.
	 * The dialog cannot be cancelled, so only its button, which finishes the activity, closes it.
	 */
	public void test_rapor() {
		AlertDialog.Builder adb = new AlertDialog.Builder(Test.this);
		adb.setIcon(R.drawable.info_icon);
		adb.setTitle("Test Sonucu");
		String basari_text = "";
		if (cevap_sayisi > 0) {
			basari_text = "\nBaşarı Oranı=% " + (toplam_dogru * 100) / cevap_sayisi;
		}
		adb.setMessage("Cevaplanan Soru Sayısı=" + cevap_sayisi
				+ "\nCevapsız Soru Sayısı=" + toplam_cevapsiz + "\nDoğru Sayısı="
				+ toplam_dogru + "\nYanlış Sayısı=" + toplam_yanlis
				+ basari_text);
		adb.setPositiveButton("Tamam",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						finish();
					}
				});
		adb.setCancelable(false);
		adb.show();
	}

	/**
	 * Plays a raw sound through the shared mp1 player. reset returns the player to idle so a new
	 * source can be set, and the offset and length select the resource's bytes inside the packaged
	 * file. Playback errors are logged and otherwise ignored.
	 */
	private void playSample(int resid) {
		// load the raw sound into an asset file descriptor so it can be
		// handed to the MediaPlayer

		AssetFileDescriptor afd = Test.context.getResources()
				.openRawResourceFd(resid);
		try {

			// load the file and play
			if (Test.mp1 != null) {
				Test.mp1.reset();
				Test.mp1.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				Test.mp1.prepare();
				Test.mp1.start();
			}

			// close the file
			afd.close();

		} catch (IllegalArgumentException e) {
			Log.e("mp1", "Unable to play audio queue do to exception: "
					+ e.getMessage(), e);
		} catch (IllegalStateException e) {
			Log.e("mp1", "Unable to play audio queue do to exception: "
					+ e.getMessage(), e);
		} catch (IOException e) {
			Log.e("mp1", "Unable to play audio queue do to exception: "
					+ e.getMessage(), e);
		}

	}

	/**
	 * Each tick writes the remaining time as mm:ss into txtSure and stores it in pausemillis; when
	 * time runs out, the test ends with the report.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (counter != null)
				counter.cancel();
			test_rapor();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			pausemillis = millisUntilFinished;

			// Integer division drops the milliseconds first: 125400 ms gives 125 s, which is 2
			// minutes and 5 seconds, shown as "02:05". Replacing ".0" strips the decimal that
			// String.valueOf adds to a double.
			double sec_numb = millisUntilFinished / 1000;
			double minutes = (int) (sec_numb / 60);
			double seconds = Math.round(sec_numb - 60 * minutes);
			String min = String.valueOf(minutes);
			min = min.replace(".0", "");
			if (minutes < 10) {
				min = "0" + min;
			}
			String sec = String.valueOf(seconds);
			sec = sec.replace(".0", "");
			if (seconds < 10) {
				sec = "0" + sec;
			}

			txtSure.setText(min + ":" + sec);
		}
	}

}
