/*
 * Tests the word test and the pronunciation test, reached from the main menu's button2 and button3
 * through KategoriSec. The helpers store a setting and reload it into MainActivity's statics, mark
 * words memorized, pick a category, answer a question and read back dialogs and texts. Speech and
 * sound run on Robolectric shadows: onInit is called directly, recognizer results arrive as
 * activity results, and played sounds are told apart by their place in the resources file. Orders
 * and counts rest on the bundled categories; sayilar sorted is five, four, one, three, two.
 */
package com.miritro.kelimeezberle;

import static com.miritro.kelimeezberle.AnaMenuTest.ac;
import static com.miritro.kelimeezberle.AnaMenuTest.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TestlerTest {

	MainActivity main;

	@Before
	public void baslat() {
		main = AnaMenuTest.baslat();
		// The device's part: the sounds have media info, and a sound is known by its place in the
		// resources file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
	}

	/** Stores a setting as Ayarlar does, then loads it as the app does. */
	static void ayarla(String key, Object value) {
		// commit writes at once, so get_prefs sees the new value; anything not Boolean is stored
		// as a String.
		if (value instanceof Boolean)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, (Boolean) value).commit();
		else
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, (String) value).commit();
		// The app reads settings into MainActivity's statics, so a stored value takes effect only
		// after this reload.
		MainActivity.get_prefs(RuntimeEnvironment.getApplication());
	}

	static void ezberle(String kategori, String... kelimeler) {
		// The word is bound as a parameter, the category goes in as the table name; each call
		// opens a new handle.
		for (String kelime : kelimeler)
			AnaMenuTest.veritabani().execSQL("update " + kategori + " set ezberlendi=1 where yabanci=?", new Object[] { kelime });
	}

	static String mesaj() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String metin(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	KategoriSec kategoriSec(int button, String kategori) {
		main.findViewById(button).performClick();
		KategoriSec sec = ac(main, KategoriSec.class);
		// The position follows the static KategoriSec.kategoriler list, the order the screen
		// shows.
		int i = KategoriSec.kategoriler.indexOf(kategori);
		((AdapterView<?>) sec.findViewById(R.id.listView1)).performItemClick(null, i, i);
		return sec;
	}

	/** Starts the word test from the main menu; minutes 0 is the free test. */
	Test kelimeTesti(String kategori, int dakika) {
		KategoriSec sec = kategoriSec(R.id.button2, kategori);
		// radio1 picks a timed test, and confirming it brings up the minutes bar; with 0 the
		// default choice gives a free test.
		if (dakika > 0) {
			((RadioButton) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.radio1)).performClick();
			tikla(DialogInterface.BUTTON_POSITIVE);
			((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBar1)).setProgress(dakika);
		}
		tikla(DialogInterface.BUTTON_POSITIVE);
		Test test = ac(sec, Test.class);
		// Called directly with SUCCESS so the screen finishes its speech setup.
		test.onInit(TextToSpeech.SUCCESS);
		return test;
	}

	static String soru(android.app.Activity test) {
		// Questions read "word ?", e.g. "five ?" gives five.
		return metin(test, R.id.textView1).replace(" ?", "");
	}

	static String anlam(String kategori, String kelime) {
		android.database.Cursor c = AnaMenuTest.veritabani().rawQuery("select turkce from " + kategori + " where yabanci=?", new String[] { kelime });
		// The first matching row's meaning; a word missing from the table fails here.
		c.moveToFirst();
		return c.getString(0);
	}

	static void cevapla(Test test, int secenek) {
		((AdapterView<?>) test.findViewById(R.id.listView1)).performItemClick(null, secenek, secenek);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean caldi(ShadowMediaPlayer player, int sound) {
		// Compares with the offset-based name baslat gives the raw resource's file descriptor.
		return player.getDataSource().equals(DataSource.toDataSource("raw@" + RuntimeEnvironment.getApplication().getResources().openRawResourceFd(sound).getStartOffset()));
	}

	@org.junit.Test
	public void categoryChoiceNeedsFourWords() {
		// Leaves sayilar with three words, below four.
		AnaMenuTest.veritabani().execSQL("delete from sayilar where yabanci in ('four','five')");
		KategoriSec sec = kategoriSec(R.id.button2, "sayilar");
		assertEquals("Test için en az 4 kelime girilmiş olmalı!", ShadowToast.getTextOfLatestToast());
		// Counts in category order: Genel 6, TıpTerimleri 5, hayvanlar 5, meyveler 5, renkler 6,
		// sayilar 3.
		assertEquals(Arrays.asList("6", "5", "5", "5", "6", "3"), KategoriSec.kelime_sayilari);
		// Nothing was started for the short category.
		assertNull(shadowOf(sec).getNextStartedActivity());
	}

	@org.junit.Test
	public void wordTestIsFreeOrTimed() {
		KategoriSec sec = kategoriSec(R.id.button2, "renkler");
		// Confirming the first dialog unchanged gives the free test: time 0, zamana_karsi false.
		tikla(DialogInterface.BUTTON_POSITIVE);
		Intent serbest = shadowOf(sec).getNextStartedActivity();
		assertEquals("renkler", serbest.getStringExtra("kategori"));
		assertEquals(0, serbest.getIntExtra("test_suresi", -1));
		assertFalse(serbest.getBooleanExtra("zamana_karsi", true));

		int renkler = KategoriSec.kategoriler.indexOf("renkler");
		((AdapterView<?>) sec.findViewById(R.id.listView1)).performItemClick(null, renkler, renkler);
		((RadioButton) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.radio1)).performClick();
		tikla(DialogInterface.BUTTON_POSITIVE);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// The minutes bar starts at 5.
		assertEquals("5 dk", ((TextView) sure.findViewById(R.id.textView2)).getText().toString());
		tikla(DialogInterface.BUTTON_POSITIVE);
		Intent zamanli = shadowOf(sec).getNextStartedActivity();
		assertEquals(5, zamanli.getIntExtra("test_suresi", 0));
		assertTrue(zamanli.getBooleanExtra("zamana_karsi", false));
		assertEquals(Test.class.getName(), sec.getPackageManager().resolveActivity(zamanli, 0).activityInfo.name);
	}

	@org.junit.Test
	public void pronunciationTestStartsFromTheCategory() {
		KategoriSec sec = kategoriSec(R.id.button3, "hayvanlar");
		assertEquals("hayvanlar", ac(sec, TelafuzTesti.class).getIntent().getStringExtra("kategori"));
	}

	@org.junit.Test
	public void firstQuestionHasItsMeaningAmongFourAnswers() {
		Test test = kelimeTesti("renkler", 0);
		// renkler has six words, so the counter starts at 1 / 6.
		assertEquals("1 / 6", metin(test, R.id.textView4));
		String kelime = soru(test);
		assertEquals(anlam("renkler", kelime), Test.cevaplar[test.dogru_secenek]);
		ArrayList<String> anlamlar = new ArrayList<String>(Arrays.asList("kırmızı", "mavi", "yeşil", "sarı", "siyah", "beyaz"));
		// remove fails on a meaning outside renkler or one given twice, so the four answers are
		// distinct real meanings.
		for (String cevap : Test.cevaplar)
			assertTrue(anlamlar.remove(cevap));
		// A free test hides the timer row.
		assertEquals(View.GONE, test.findViewById(R.id.sure_layout).getVisibility());
	}

	@org.junit.Test
	public void rightAndWrongAnswers() {
		Test test = kelimeTesti("meyveler", 0);
		String kelime = soru(test);
		cevapla(test, test.dogru_secenek);
		// A right answer raises the right counter, plays the right sound, marks the word memorized
		// and moves to question 2 of meyveler's 5.
		assertEquals(":1", metin(test, R.id.button_dogru));
		assertTrue(caldi(shadowOf(Test.mp1), R.raw.right));
		assertEquals(1, AnaMenuTest.veritabani().rawQuery("select * from meyveler where ezberlendi=1 and yabanci=?", new String[] { kelime }).getCount());
		assertEquals("2 / 5", metin(test, R.id.textView4));

		kelime = soru(test);
		cevapla(test, (test.dogru_secenek + 1) % 4);
		assertEquals(":1", metin(test, R.id.button_yanlis));
		assertTrue(caldi(shadowOf(Test.mp1), R.raw.wrong));
		// A wrong answer shows the word with its meaning in a dialog.
		assertEquals(kelime + " = " + anlam("meyveler", kelime), mesaj());

		// With both settings off, a right answer no longer marks the word and a wrong one shows no
		// dialog.
		ayarla("pref_ezber_isaretle", false);
		ayarla("pref_dogru_goster", false);
		kelime = soru(test);
		cevapla(test, test.dogru_secenek);
		AlertDialog goster = ShadowAlertDialog.getLatestAlertDialog();
		cevapla(test, (test.dogru_secenek + 1) % 4);
		assertEquals(0, AnaMenuTest.veritabani().rawQuery("select * from meyveler where ezberlendi=1 and yabanci=?", new String[] { kelime }).getCount());
		// The latest dialog is still the one from before the wrong answer.
		assertEquals(goster, ShadowAlertDialog.getLatestAlertDialog());
	}

	@org.junit.Test
	public void skippingToTheEndShowsTheReport() {
		Test test = kelimeTesti("sayilar", 0);
		cevapla(test, test.dogru_secenek);
		cevapla(test, (test.dogru_secenek + 1) % 4);
		for (int i = 0; i < 3; i++)
			test.findViewById(R.id.button_sonraki).performClick();
		// sayilar has 5 words: 2 answered and 3 skipped; 1 right of 2 answered gives 50.
		assertEquals("Cevaplanan Soru Sayısı=2\nCevapsız Soru Sayısı=3\nDoğru Sayısı=1\nYanlış Sayısı=1\nBaşarı Oranı=% 50", mesaj());
		tikla(DialogInterface.BUTTON_POSITIVE);
		assertTrue(test.isFinishing());
	}

	@org.junit.Test
	public void timedTestCountsDownAndEnds() {
		Test test = kelimeTesti("hayvanlar", 1);
		assertEquals(View.VISIBLE, test.findViewById(R.id.sure_layout).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three seconds off a one-minute timer leave 00:57.
		assertEquals("00:57", metin(test, R.id.txtsure));

		test.onBackPressed();
		assertEquals("Test bitirilsin mi?", mesaj());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// While the exit question is open the countdown stands still.
		assertEquals("00:57", metin(test, R.id.txtsure));
		tikla(DialogInterface.BUTTON_NEGATIVE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Declining resumes it: ten more seconds give 00:47.
		assertEquals("00:47", metin(test, R.id.txtsure));

		test.onBackPressed();
		tikla(DialogInterface.BUTTON_POSITIVE);
		// Ending early brings the report with nothing answered.
		assertTrue(mesaj().startsWith("Cevaplanan Soru Sayısı=0"));

		test = kelimeTesti("hayvanlar", 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		// Passing the 60 seconds ends the test with its report unasked.
		assertTrue(mesaj().startsWith("Cevaplanan Soru Sayısı=0\nCevapsız Soru Sayısı=0"));

		// A timed test whose screen is closed (or turned) before the time runs out.
		Robolectric.buildActivity(Test.class, test.getIntent()).setup().pause().stop().destroy();
		ShadowAlertDialog.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		// No report comes once that screen is gone, so its countdown stopped with it.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@org.junit.Test
	public void memorizedWordsAreNotAsked() {
		ezberle("renkler", "red");
		Test test = kelimeTesti("renkler", 0);
		ArrayList<String> sorular = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			sorular.add(soru(test));
			test.findViewById(R.id.button_sonraki).performClick();
		}
		// red was memorized beforehand and never comes up; five of six words remain.
		assertFalse(sorular.contains("red"));
		assertEquals(5, Test.yabancilar.size());

		ezberle("meyveler", "apple", "grape");
		test = kelimeTesti("meyveler", 0);
		// apple and grape memorized leave meyveler 3 words, fewer than four answers, so the test
		// refuses and closes.
		assertTrue(mesaj().startsWith("Bu kategoride kelimelerin 4'ten fazlası ezberlenmiş."));
		tikla(DialogInterface.BUTTON_POSITIVE);
		assertTrue(test.isFinishing());

		ayarla("pref_ezber_sorma", false);
		kelimeTesti("meyveler", 0);
		// With pref_ezber_sorma off the memorized words are asked again: all five.
		assertEquals(5, Test.yabancilar.size());
	}

	@org.junit.Test
	public void listenButtonSpeaksTheWordWhenSet() {
		ayarla("pref_telafuz", false);
		Test test = kelimeTesti("Genel", 0);
		test.findViewById(R.id.button_dinle).performClick();
		// With pref_telafuz off the listen button says nothing; the same screen follows the
		// reloaded setting.
		assertNull(shadowOf(test.talker).getLastSpokenText());
		ayarla("pref_telafuz", true);
		test.findViewById(R.id.button_dinle).performClick();
		assertEquals(soru(test), shadowOf(test.talker).getLastSpokenText());
	}

	TelafuzTesti telafuzTesti(String kategori) {
		TelafuzTesti test = ac(kategoriSec(R.id.button3, kategori), TelafuzTesti.class);
		test.onInit(TextToSpeech.SUCCESS);
		return test;
	}

	@org.junit.Test
	public void pronunciationTestMovesThroughTheWords() {
		TelafuzTesti test = telafuzTesti("sayilar");
		assertEquals("TELAFUZ TESTİ - sayilar", metin(test, R.id.textView3));
		// five comes first; a word not yet said right is red, and each shown word is spoken.
		assertEquals("five ?", metin(test, R.id.textView1));
		assertEquals(Color.RED, ((TextView) test.findViewById(R.id.textView1)).getCurrentTextColor());
		assertEquals("five", shadowOf(test.talker).getLastSpokenText());
		test.findViewById(R.id.button_sonraki).performClick();
		assertEquals("four ?", metin(test, R.id.textView1));
		// One step forward shows four as 2 of 5.
		assertEquals("2 / 5", metin(test, R.id.textView4));
		test.findViewById(R.id.button_onceki).performClick();
		assertEquals("five ?", metin(test, R.id.textView1));
		for (int i = 0; i < 5; i++)
			test.findViewById(R.id.button_sonraki).performClick();
		// Five steps from the first word pass the last, two, and bring the report: none said
		// right, 0 of 5.
		assertEquals("two ?", metin(test, R.id.textView1));
		assertEquals("\nDoğru Telafuz Ettikleriniz= 0\nYanlış Telafuz Ettikleriniz= 5\nBaşarı Oranı=% 0", mesaj());

		test.onBackPressed();
		tikla(DialogInterface.BUTTON_POSITIVE);
		// The first confirmation leaves a dialog up and the screen open; only the second finishes
		// it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(test.isFinishing());
		tikla(DialogInterface.BUTTON_POSITIVE);
		assertTrue(test.isFinishing());
	}

	static Intent soylendi(String... kelimeler) {
		// A recognizer result carrying the given candidates in order.
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(kelimeler)));
	}

	@org.junit.Test
	public void spokenWordsAreCheckedByTheRecognizer() {
		// A stored word may have capitals, as German nouns do.
		AnaMenuTest.veritabani().execSQL("update sayilar set yabanci='Five' where yabanci='five'");
		ayarla("pref_telafuz_dili", "FRANCE");
		TelafuzTesti test = telafuzTesti("sayilar");
		ShadowActivity ekran = shadowOf(test);
		// The mic button first asks whether speech data is present.
		test.findViewById(R.id.imageButton1).performClick();
		ShadowActivity.IntentForResult kontrol = ekran.getNextStartedActivityForResult();
		assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", kontrol.intent.getAction());
		ekran.receiveResult(kontrol.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		// Missing data sends the user to install it.
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, ekran.getNextStartedActivity().getAction());

		test.findViewById(R.id.imageButton1).performClick();
		ekran.receiveResult(ekran.getNextStartedActivityForResult().intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		ShadowActivity.IntentForResult tanima = ekran.getNextStartedActivityForResult();
		assertEquals(1234, tanima.requestCode);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, tanima.intent.getAction());
		// The FRANCE setting asks the recognizer for fr.
		assertEquals("fr", tanima.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

		// Any candidate may match and case is ignored: five matches the stored Five, and the test
		// moves to four.
		ekran.receiveResult(tanima.intent, android.app.Activity.RESULT_OK, soylendi("Five", "fife"));
		assertEquals(R.raw.right, shadowOf(TelafuzTesti.mp1).getSourceResId());
		assertEquals("four ?", metin(test, R.id.textView1));
		shadowOf(test.talker).clearLastSpokenText();
		ekran.receiveResult(tanima.intent, android.app.Activity.RESULT_OK, soylendi("for"));
		// A wrong try stays on the word and says it aloud.
		assertEquals(R.raw.wrong, shadowOf(TelafuzTesti.mp1).getSourceResId());
		assertEquals("four", shadowOf(test.talker).getLastSpokenText());
		assertEquals("four ?", metin(test, R.id.textView1));

		test.findViewById(R.id.button_onceki).performClick();
		// Back at five, green shows it was said right.
		assertEquals(Color.GREEN, ((TextView) test.findViewById(R.id.textView1)).getCurrentTextColor());
		// Said right again, then wrong, then right: the word counts once, as its colour shows.
		ekran.receiveResult(tanima.intent, android.app.Activity.RESULT_OK, soylendi("five"));
		test.findViewById(R.id.button_onceki).performClick();
		ekran.receiveResult(tanima.intent, android.app.Activity.RESULT_OK, soylendi("fife"));
		ekran.receiveResult(tanima.intent, android.app.Activity.RESULT_OK, soylendi("five"));
		for (int i = 0; i < 5; i++)
			test.findViewById(R.id.button_sonraki).performClick();
		// Only five counts right: 1 of 5 gives 20.
		assertEquals("\nDoğru Telafuz Ettikleriniz= 1\nYanlış Telafuz Ettikleriniz= 4\nBaşarı Oranı=% 20", mesaj());
	}
}
