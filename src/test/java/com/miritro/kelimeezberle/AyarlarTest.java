/*
 * Tests the settings screen and the backup and restore flow it opens. Each test reaches the
 * settings through the main menu's button4 and keeps the controller so the screen can be stopped
 * later. klasorSec goes from settings row 6 to Yedekleme, opens the folder picker from a button,
 * steps through folders by name and confirms with ok_btn. A restore needs the request intent kept
 * in yedeklemeIstegi, as the result is fed back to the settings screen by hand.
 */
package com.miritro.kelimeezberle;

import static com.miritro.kelimeezberle.AnaMenuTest.ac;
import static com.miritro.kelimeezberle.AnaMenuTest.tikla;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {

	MainActivity main;
	ActivityController<Ayarlar> ayarlar;
	Intent yedeklemeIstegi;
	/**
	 * Under external storage, where the picker starts, so one step by name reaches it.
	 */
	File yedekler = new File(Environment.getExternalStorageDirectory(), "yedekler");

	@Before
	public void ayarlarAc() {
		main = AnaMenuTest.baslat();
		main.findViewById(R.id.button4).performClick();
		ayarlar = Robolectric.buildActivity(Ayarlar.class, shadowOf(main).getNextStartedActivity()).setup();
		yedekler.mkdirs();
	}

	/** Taps a row of the settings list. */
	void ayar(int row) {
		// A row click does for a tap; idling lets the dialog or screen start it posts take effect.
		ayarlar.get().getListView().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the backup screen from the settings, then a folder picker from button. */
	Yedekleme klasorSec(int button, String... klasorler) {
		ayar(6);
		// peek leaves the intent in the queue for ac to take, while this copy is kept to match the
		// result later.
		yedeklemeIstegi = shadowOf(ayarlar.get()).peekNextStartedActivity();
		Yedekleme yedekleme = ac(ayarlar.get(), Yedekleme.class);
		yedekleme.findViewById(button).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), ((TextView) picker.findViewById(R.id.current_folder)).getText().toString());
		for (String klasor : klasorler) {
			AdapterView<?> liste = (AdapterView<?>) picker.findViewById(R.id.folders);
			// Row 0 is the parent entry, so ".." picks it by position; other names match a
			// folder's last path part.
			for (int i = 0; i < liste.getCount(); i++)
				if (klasor.equals(((File) liste.getItemAtPosition(i)).getName()) || klasor.equals("..") && i == 0)
					liste.performItemClick(null, i, i);
		}
		picker.findViewById(R.id.ok_btn).performClick();
		return yedekleme;
	}

	@org.junit.Test
	public void changedSettingReachesTheApp() {
		assertTrue(MainActivity.pref_telafuz);
		ayar(0);
		ayar(5);
		// The third choice of row 5's list dialog is expected to store FRANCE.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// The new values are checked only after the settings screen is destroyed.
		ayarlar.pause().stop().destroy();
		assertFalse(MainActivity.pref_telafuz);
		assertEquals("FRANCE", MainActivity.pref_telafuz_dili);
	}

	@org.junit.Test
	public void backupIsTheDatabase() throws Exception {
		Yedekleme yedekleme = klasorSec(R.id.pick_folder, "yedekler");
		File yedek = new File(yedekler, "kelimeDB");
		assertEquals("Yedekleme yapıldı.", ShadowToast.getTextOfLatestToast());
		assertEquals(yedek.getAbsolutePath(), ((TextView) yedekleme.findViewById(R.id.folder_path)).getText().toString());
		// The backup must match the live database file byte for byte.
		assertArrayEquals(Files.readAllBytes(main.getDatabasePath("kelimeDB").toPath()), Files.readAllBytes(yedek.toPath()));
	}

	@org.junit.Test
	public void restoreBringsTheBackupBack() {
		klasorSec(R.id.pick_folder, "yedekler");
		SQLiteDatabase db = AnaMenuTest.veritabani();
		// A table made after the backup; its absence after the restore shows the backup replaced
		// the database.
		db.execSQL("create table Yeni (id INTEGER PRIMARY KEY AUTOINCREMENT,yabanci TEXT,turkce TEXT, ezberlendi integer)");
		db.close();

		Yedekleme yedekleme = klasorSec(R.id.pick_file, "yedekler");
		assertTrue(yedekleme.isFinishing());
		// The result goes back under the same request intent the settings screen started Yedekleme
		// with.
		shadowOf(ayarlar.get()).receiveResult(yedeklemeIstegi, Activity.RESULT_OK, shadowOf(yedekleme).getResultIntent());
		assertEquals("Geri yükleme başarıyla yapıldı.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tikla(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ayarlar.get().isFinishing());
		db = AnaMenuTest.veritabani();
		assertEquals(0, db.rawQuery("select * from sqlite_master where name='Yeni'", null).getCount());
		assertEquals(6, db.rawQuery("select * from Genel", null).getCount());
		db.close();
	}

	@org.junit.Test
	public void restoreThatFailsSaysSo() {
		klasorSec(R.id.pick_folder, "yedekler");
		Yedekleme yedekleme = klasorSec(R.id.pick_file, "yedekler");
		// Deleting the picked backup makes the restore itself fail, after the folder check passed.
		assertTrue(new File(yedekler, "kelimeDB").delete());
		shadowOf(ayarlar.get()).receiveResult(yedeklemeIstegi, Activity.RESULT_OK, shadowOf(yedekleme).getResultIntent());
		assertEquals("Geri yükleme yapılamadı.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		SQLiteDatabase db = AnaMenuTest.veritabani();
		assertEquals(6, db.rawQuery("select * from Genel", null).getCount());
		db.close();
	}

	@org.junit.Test
	public void folderWithoutBackupRestoresNothing() {
		// ".." leaves external storage for its parent, which holds no backup.
		Yedekleme yedekleme = klasorSec(R.id.pick_file, "..");
		assertEquals("Bu klasörde yedek (kelimeDB) yok!", ShadowToast.getTextOfLatestToast());
		assertFalse(yedekleme.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(yedekleme).getResultCode());
	}
}
