/*
 * Robolectric tests of the first start and the main menu, plus helpers the other test classes
 * import. baslat launches the main screen through its whole start cycle, veritabani opens the word
 * database directly so tests can read or change it behind the app, ac turns the last started
 * intent into a running screen after checking which class the manifest maps it to, and tikla
 * presses a dialog button and drains the main looper so the click's posted work has run before the
 * next assertion.
 */
package com.miritro.kelimeezberle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnaMenuTest {

	static MainActivity baslat() {
		// setup runs create, start and resume, so launch work such as the database copy and its
		// toast is done on return.
		return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	static SQLiteDatabase veritabani() {
		// Each call opens a new writable handle; closing it is up to the caller.
		return new VeriTabani(RuntimeEnvironment.getApplication(), VeriTabani.DATABASE_NAME, null, 2).getWritableDatabase();
	}

	/** Opens the screen that from started last, as the manifest resolves its intent. */
	static <T extends Activity> T ac(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the intent off the queue, so each started intent can be
		// opened once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Resolving through the package manager checks the manifest entry the intent actually
		// reaches.
		assertEquals(screen.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(screen, new Intent(intent)).setup().get();
	}

	/** Clicks a button of the latest dialog, as the user would. */
	static void tikla(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Runs what the click posted to the main thread, such as follow-up dialogs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@org.junit.Test
	public void firstStartCopiesTheBundledDatabaseOnce() {
		baslat();
		assertEquals("Veritabani Yüklendi.", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = veritabani();
		// User tables only: SQLite's own tables and android_metadata are left out. Ordering is by
		// bytes, so capitalised Genel and TıpTerimleri come before hayvanlar and the other
		// lower-case names.
		Cursor c = db.rawQuery("select tbl_name from sqlite_master where type='table' and name not like 'sqlite_%' and name <> 'android_metadata' order by name", null);
		ArrayList<String> tablolar = new ArrayList<String>();
		while (c.moveToNext()) {
			tablolar.add(c.getString(0));
			Cursor kelimeler = db.rawQuery("select * from \"" + c.getString(0) + "\" where ezberlendi=0", null);
			// Each bundled category must start with at least four unmemorized words, as a test
			// offers four answers.
			assertTrue(kelimeler.getCount() >= 4);
		}
		assertEquals(Arrays.asList("Genel", "TıpTerimleri", "hayvanlar", "meyveler", "renkler", "sayilar"), tablolar);

		// A deleted row tells a second copy apart from none: another copy would bring book back
		// and show the toast again.
		db.delete("Genel", "yabanci=?", new String[] { "book" });
		db.close();
		ShadowToast.reset();
		baslat();
		assertNull(ShadowToast.getTextOfLatestToast());
		db = veritabani();
		assertEquals(0, db.rawQuery("select * from Genel where yabanci='book'", null).getCount());
		db.close();
	}

	@org.junit.Test
	public void failedCopyIsTriedAgainOnTheNextStart() {
		// A folder where the database file goes: the copy can't open its output.
		File db = RuntimeEnvironment.getApplication().getDatabasePath(VeriTabani.DATABASE_NAME);
		// mkdirs also creates the databases folder; the database path is now a directory, so the
		// copy can't write there.
		assertTrue(db.mkdirs());
		baslat();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(db.delete());
		baslat();
		assertEquals("Veritabani Yüklendi.", ShadowToast.getTextOfLatestToast());
		// Genel holds six rows once the copy arrives whole.
		assertEquals(6, veritabani().rawQuery("select * from Genel", null).getCount());
	}

	@org.junit.Test
	public void buttonsStartTheirScreensThroughTheManifest() {
		MainActivity main = baslat();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		// Buttons two and three share one action and differ only by the test_tipi extra.
		String[] actions = { "KATEGORI", "KATEGORISEC", "KATEGORISEC", "AYARLAR" };
		String[] testTipi = { null, "kelime", "telafuz", null };
		Class<?>[] screens = { KategoriActivity.class, KategoriSec.class, KategoriSec.class, Ayarlar.class };
		for (int i = 0; i < 4; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals("com.miritro.kelimeezberle." + actions[i], intent.getAction());
			assertEquals(testTipi[i], intent.getStringExtra("test_tipi"));
			assertEquals(screens[i].getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		}
	}

	@org.junit.Test
	public void optionsMenuItems() {
		MainActivity main = baslat();
		// Menu items are clicked by id, 1 to 5.
		shadowOf(main).clickMenuItem(1);
		assertEquals(Ayarlar.class.getName(), main.getPackageManager()
				.resolveActivity(shadowOf(main).getNextStartedActivity(), 0).activityInfo.name);

		shadowOf(main).clickMenuItem(2);
		assertEquals(main.getString(R.string.yardim), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		shadowOf(main).clickMenuItem(3);
		assertEquals(main.getString(R.string.hakkinda_title) + " Version:1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		shadowOf(main).clickMenuItem(4);
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());

		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(5);
		assertTrue(main.isFinishing());
	}

	@org.junit.Test
	public void backAsksBeforeLeaving() {
		MainActivity main = baslat();
		main.onBackPressed();
		assertEquals("Uygulamadan çıkılsın mı?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tikla(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		tikla(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
