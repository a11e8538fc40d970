/*
 * Tests the category list screen and the word list it opens, all against the bundled database.
 * Each test starts from the main menu's button1. The helpers lay out the ListView so that its rows
 * exist as child views, then find a category's row through the static KategoriActivity.kategoriler
 * list, whose order is the list's. Context menu item 0 opens the word list, 1 deletes and 2 starts
 * a timed test, as the tests below show.
 */
package com.miritro.kelimeezberle;

import static com.miritro.kelimeezberle.AnaMenuTest.ac;
import static com.miritro.kelimeezberle.AnaMenuTest.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KategoriTest {

	KategoriActivity kategoriler;

	@Before
	public void kategorilerAc() {
		MainActivity main = AnaMenuTest.baslat();
		main.findViewById(R.id.button1).performClick();
		kategoriler = ac(main, KategoriActivity.class);
	}

	ListView liste() {
		ListView list = (ListView) kategoriler.findViewById(R.id.listView1);
		// measure(0, 0) is an unspecified size; a 4000-pixel-tall layout makes every row a child,
		// so child i is row i.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/** The row text of a category, as the list shows it. */
	String satir(String kategori) {
		ListView list = liste();
		int i = KategoriActivity.kategoriler.indexOf(kategori);
		// An unknown category gives null instead of failing.
		return i < 0 ? null : ((TextView) list.getChildAt(i).findViewById(R.id.txt_kelimesayisi)).getText().toString();
	}

	/** Long press on a category, then the context menu item at index. */
	void menu(String kategori, int index) {
		ListView list = liste();
		// Robolectric shows the context menu as an alert dialog, so its items are clicked like a
		// list dialog's.
		list.showContextMenuForChild(list.getChildAt(KategoriActivity.kategoriler.indexOf(kategori)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void yeniKategori(int button, String ad) {
		// imageButton1 and button_yeni both open the same name prompt.
		kategoriler.findViewById(button).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editText1)).setText(ad);
		tikla(DialogInterface.BUTTON_POSITIVE);
	}

	@org.junit.Test
	public void listsEveryCategoryWithItsWordCount() {
		assertEquals("6 kelime", satir("Genel"));
		assertEquals("5 kelime", satir("TıpTerimleri"));
		assertEquals(6, liste().getAdapter().getCount());
	}

	@org.junit.Test
	public void addsACategory() {
		yeniKategori(R.id.imageButton1, "Fiil - Zaman");
		// Spaces and dashes are dropped from the name: "Fiil - Zaman" is stored as FiilZaman.
		assertEquals("0 kelime", satir("FiilZaman"));

		yeniKategori(R.id.button_yeni, "");
		assertEquals("Kategori adını girin!", ShadowToast.getTextOfLatestToast());
		yeniKategori(R.id.button_yeni, "Fiil Zaman");
		// "Fiil Zaman" reduces to the existing FiilZaman, and "Meyveler" matches meyveler despite
		// case, so both are refused.
		assertEquals("Bu kategori zaten var!", ShadowToast.getTextOfLatestToast());
		yeniKategori(R.id.button_yeni, "Meyveler");
		assertEquals("Bu kategori zaten var!", ShadowToast.getTextOfLatestToast());
		// The six bundled categories plus FiilZaman.
		assertEquals(7, KategoriActivity.kategoriler.size());
	}

	@org.junit.Test
	public void deletesACategoryButNotGenel() {
		menu("hayvanlar", 1);
		// Declining the confirmation keeps the table and its five words.
		tikla(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("5 kelime", satir("hayvanlar"));
		menu("hayvanlar", 1);
		tikla(DialogInterface.BUTTON_POSITIVE);
		assertFalse(KategoriActivity.kategoriler.contains("hayvanlar"));
		// The table itself is dropped, not only its list entry.
		assertEquals(0, AnaMenuTest.veritabani().rawQuery("select * from sqlite_master where name='hayvanlar'", null).getCount());

		menu("Genel", 1);
		assertEquals("Genel Kategorisi Silinemez!", ShadowToast.getTextOfLatestToast());
		assertTrue(KategoriActivity.kategoriler.contains("Genel"));
	}

	@org.junit.Test
	public void startsATimedTest() {
		yeniKategori(R.id.button_yeni, "Bos");
		menu("Bos", 2);
		// A new category has no words, fewer than the four a test needs.
		assertEquals("Test için en az 4 kelime girilmiş olmalı!", ShadowToast.getTextOfLatestToast());

		menu("renkler", 2);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) sure.findViewById(R.id.seekBar1)).setProgress(12);
		// Moving the bar updates the minutes label at once.
		assertEquals("12 dk", ((TextView) sure.findViewById(R.id.textView2)).getText().toString());
		tikla(DialogInterface.BUTTON_POSITIVE);
		Intent test = shadowOf(kategoriler).getNextStartedActivity();
		assertEquals("renkler", test.getStringExtra("kategori"));
		assertEquals(12, test.getIntExtra("test_suresi", 0));
		assertTrue(test.getBooleanExtra("zamana_karsi", false));
		assertEquals(Test.class.getName(), kategoriler.getPackageManager().resolveActivity(test, 0).activityInfo.name);
	}

	@org.junit.Test
	public void tapAndMenuOpenTheWordList() {
		ListView list = liste();
		// Row 0 is Genel, first in byte order.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Genel", ac(kategoriler, KelimeActivity.class).getTitle());
		menu("sayilar", 0);
		assertEquals("sayilar", shadowOf(kategoriler).getNextStartedActivity().getStringExtra("kategori"));
	}

	@org.junit.Test
	public void wordListShowsSortedWordsAndStoresTheTick() {
		ListView list = liste();
		int meyveler = KategoriActivity.kategoriler.indexOf("meyveler");
		list.performItemClick(list.getChildAt(meyveler), meyveler, meyveler);
		KelimeActivity kelimeler = ac(kategoriler, KelimeActivity.class);
		ListView words = (ListView) kelimeler.findViewById(R.id.listView1);
		words.measure(0, 0);
		words.layout(0, 0, 480, 4000);
		// meyveler has five words, sorted by yabanci: apple first, orange last.
		assertEquals(5, words.getChildCount());
		assertEquals("apple", ((TextView) words.getChildAt(0).findViewById(R.id.txt_yabanci)).getText().toString());
		assertEquals("elma", ((TextView) words.getChildAt(0).findViewById(R.id.txt_turkce)).getText().toString());
		assertEquals("orange", ((TextView) words.getChildAt(4).findViewById(R.id.txt_yabanci)).getText().toString());

		((CheckBox) words.getChildAt(1).findViewById(R.id.checkBox1)).performClick();
		// Row 1 is banana; the first tick writes 1 at once and the second writes 0 back.
		assertEquals(1, AnaMenuTest.veritabani().rawQuery("select * from meyveler where yabanci='banana' and ezberlendi=1", null).getCount());
		((CheckBox) words.getChildAt(1).findViewById(R.id.checkBox1)).performClick();
		assertEquals(0, AnaMenuTest.veritabani().rawQuery("select * from meyveler where ezberlendi=1", null).getCount());
	}

	@org.junit.Test
	public void addedWordsCountBackOnTheCategories() {
		yeniKategori(R.id.button_yeni, "Fiiller");
		menu("Fiiller", 0);
		KelimeActivity kelimeler = ac(kategoriler, KelimeActivity.class);
		String[][] fiiller = { { "go", "gitmek" }, { "come", "gelmek" }, { "eat", "yemek" }, { "drink", "içmek" } };
		for (String[] fiil : fiiller) {
			kelimeler.findViewById(R.id.button_yeni).performClick();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) prompt.findViewById(R.id.editText1)).setText(fiil[0]);
			((EditText) prompt.findViewById(R.id.editText2)).setText(fiil[1]);
			tikla(DialogInterface.BUTTON_POSITIVE);
		}
		kelimeler.findViewById(R.id.button_yeni).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editText1)).setText("sleep");
		tikla(DialogInterface.BUTTON_POSITIVE);
		// A missing meaning is refused like a missing word.
		assertEquals("Kelimeyi ve Türkçe anlamını girin!", ShadowToast.getTextOfLatestToast());
		kelimeler.findViewById(R.id.button_yeni).performClick();
		tikla(DialogInterface.BUTTON_NEGATIVE);
		// İptal closes the prompt without adding anything.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(4, kelimeler.adapter.getCount());

		kelimeler.finish();
		// finish returns to the category screen, whose counts each added word already refreshed.
		assertEquals("4 kelime", satir("Fiiller"));
		menu("Fiiller", 2);
		// Exactly four words are enough for the timed test to start.
		tikla(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Fiiller", shadowOf(kategoriler).getNextStartedActivity().getStringExtra("kategori"));
	}
}
