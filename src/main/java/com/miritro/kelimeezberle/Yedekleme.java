/*
 * Copies the app database to a chosen folder or returns the path of a copy to restore. Both
 * buttons open the same FolderPicker with this activity as listener, and geri_yukle, set from the
 * button pressed, tells the picker's callback which way to go. A restore only returns the found
 * file's path as the result and finishes; nothing is written here.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Yedekleme ve geri yükleme ekranı. pick_folder kelimeDB'yi seçilen klasöre kelimeDB adıyla
 * kopyalar. pick_file seçilen klasördeki kelimeDB'nin yolunu "file_path" olarak Ayarlar'a döndürür;
 * geri yüklemeyi Ayarlar yapar.
 */
public class Yedekleme extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {

	private FolderPicker mFolderDialog;
	/**
	 * True after pick_file, false after pick_folder; read when the picker's ok button fires.
	 */
	private boolean geri_yukle;
	TextView folder_path, file_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup);
		folder_path = (TextView) findViewById(R.id.folder_path);
		file_path = (TextView) findViewById(R.id.file_path);
		findViewById(R.id.pick_folder).setOnClickListener(this);
		findViewById(R.id.pick_file).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		geri_yukle = v.getId() == R.id.pick_file;
		mFolderDialog = new FolderPicker(this, this);
		mFolderDialog.show();
	}

	/** The folder picker's ok_btn: backs up into, or restores from, the shown folder. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both directions use the database's own file name in the folder, e.g. <folder>/kelimeDB.
		File yedek = new File(mFolderDialog.getPath(), VeriTabani.DATABASE_NAME);
		if (geri_yukle) {
			// A folder without that file keeps this screen open and leaves the result unset.
			if (yedek.isFile()) {
				file_path.setText(yedek.getAbsolutePath());
				setResult(RESULT_OK, new Intent().putExtra("file_path", yedek.getAbsolutePath()));
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "Bu klasörde yedek (kelimeDB) yok!", Toast.LENGTH_LONG).show();
			}
			return;
		}
		try {
			// REPLACE_EXISTING overwrites an earlier backup in the same folder; any I/O failure
			// shows in the toast with its message.
			Files.copy(getDatabasePath(VeriTabani.DATABASE_NAME).toPath(), yedek.toPath(), StandardCopyOption.REPLACE_EXISTING);
			folder_path.setText(yedek.getAbsolutePath());
			Toast.makeText(getApplicationContext(), "Yedekleme yapıldı.", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Yedekleme yapılamadı: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
