/*
 * Shows a preference screen loaded from a resource, whose backup/restore entry opens a
 * file-choosing activity and waits for its result. When that activity returns OK with a
 * "file_path" extra, the chosen file's bytes are copied over the database file that VeriTabani
 * uses. A dialog then reports success or failure and closes the screen. When the screen is
 * destroyed, MainActivity.get_prefs is called with this activity.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Ayarlar extends PreferenceActivity 
implements SharedPreferences.OnSharedPreferenceChangeListener,
View.OnClickListener,
DialogInterface.OnClickListener {
	
		/** Dosya seçim ekranından dönüşte kullanılan istek kodu */
		private static final int REQUEST_PICK_FILE = 1;
		Context context;
		private FolderPicker mFolderDialog;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.layout.preferences);
			
			// The key must exist in the preferences resource, otherwise findPreference returns
			// null and setting the listener throws.
			Preference customPref0 = findPreference("pref_backuprestore");
			customPref0.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent intent01 = new Intent("com.miritro.kelimeezberle.YEDEKLEME");
						// REQUEST_PICK_FILE links the chosen file back to the matching case in
						// onActivityResult.
						Ayarlar.this.startActivityForResult(intent01, REQUEST_PICK_FILE);
						return true;
					}
			});		
		}
		
		@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("debug", "A preference has been changed");
		MainActivity.get_prefs(this);
	}
	
		/**
		 * Devre dışı
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {

			}
/**
 * Tıklamalar
  */
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		
			{
			
		}
		
		@Override
		public void onClick(View v) {
			

		}
/**
  * Seçilen yedek dosyası veritabanının üzerine kopyalanır.
  */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		
		//data burada dosyanın yolunu içeriyor olacak.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
				case REQUEST_PICK_FILE:
					
					// Only a result carrying "file_path" starts a copy; otherwise no dialog is
					// shown and the screen stays open.
					if(data.hasExtra("file_path")) {
					        InputStream is;
					        OutputStream os = null;
					        // Starts as the success text and is replaced by either catch, so the
					        // dialog reports failure whether opening or copying fails.
					        String sonuc = "Geri yükleme başarıyla yapıldı.";
					        try {
					                // The target is the kelimeDB file that VeriTabani opens. Opening
					                // it with append false truncates it, so the backup replaces the
					                // whole database.
					                File f = getDatabasePath(VeriTabani.DATABASE_NAME);
					                File f_path = new File(data.getStringExtra("file_path"));
					                is = new BufferedInputStream(new FileInputStream(f_path));
					        try {
					                os = new FileOutputStream(f, false);
					                // read returns how many bytes it filled and only that many are
					                // written; a 2.5 MiB file takes reads of 1048576, 1048576 and
					                // 524288 bytes before -1 ends the loop.
					                byte[] b = new byte[1024*1024];
					                int r = 0;
					                while((r = is.read(b, 0, b.length)) != -1) {
					                        os.write(b, 0, r);
					                }
					            } catch(Exception ex) {
					                    ex.printStackTrace();
					                    sonuc = "Geri yükleme yapılamadı.";
					                } finally {
					                    // The output stream is closed only if it was opened; an
					                    // IOException from either close reaches the outer catch.
					                    is.close();
					                    if(os != null)
					                        os.close();
					                }
					        } catch(IOException iex) {
					            iex.printStackTrace();
					            sonuc = "Geri yükleme yapılamadı.";
					        }
					                
				    	// The dialog is shown on both outcomes, and its button finishes the
				    	// activity, returning to the previous screen.
				    	AlertDialog.Builder adb = new AlertDialog.Builder(Ayarlar.this);
				    	adb.setMessage(sonuc);
				    	adb.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
				    				public void onClick(DialogInterface dialog, int id) {
				    					dialog.cancel();
				    					Ayarlar.this.finish();
				    				}	    				
				    	});
				    	AlertDialog alert = adb.create();
				    	alert.show();
					    }
				    
				    break;
			}
			}
	}
	}
