/*
 * Shows and grows the word list of one category. Three parallel lists hold, row by row, the
 * foreign word, its meaning and its memorized flag; veritabani_yukle fills them from the
 * category's table and the adapter reads them. The category name from the starting intent serves
 * as both the title and the table name in every query. Adding a word inserts a row, refills the
 * lists, tells the adapter and refreshes the category screen's counts through
 * KategoriActivity.veritabani_yukle.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Word list of the category named by the "kategori" extra, sorted by yabanci. LazyAdapter shows
 * the words, and its check boxes store ezberlendi; the button adds a new word.
 */
public class KelimeActivity extends Activity {
	String kategori;
	ListView list1;
	private VeriTabani kelimeDB;
	final Context context = this;
	/**
	 * Parallel to turkceler and ezberlenenler: index i of all three is one table row, in yabanci
	 * order.
	 */
	ArrayList<String> yabancilar = new ArrayList<String>();
	ArrayList<String> turkceler = new ArrayList<String>();
	ArrayList<Integer> ezberlenenler = new ArrayList<Integer>();
	LazyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kelime);

		kategori = getIntent().getStringExtra("kategori");
		setTitle(kategori);
		kelimeDB = new VeriTabani(getApplicationContext(), VeriTabani.DATABASE_NAME, null, VeriTabani.DATABASE_VERSION);
		// Loaded before the adapter is built, so the lists are already full when it first draws.
		veritabani_yukle();

		list1 = (ListView) findViewById(R.id.listView1);
		adapter = new LazyAdapter(this, kategori, yabancilar, turkceler, ezberlenenler);
		list1.setAdapter(adapter);

		findViewById(R.id.button_yeni).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View promptsView = LayoutInflater.from(context).inflate(R.layout.kelime_prompt, null);
				final EditText yabanciInput = (EditText) promptsView.findViewById(R.id.editText1);
				final EditText turkceInput = (EditText) promptsView.findViewById(R.id.editText2);

				// Not cancelable, so only Kaydet or İptal closes the prompt; İptal has no listener
				// and just closes it.
				new AlertDialog.Builder(context)
					.setView(promptsView)
					.setCancelable(false)
					.setPositiveButton("Kaydet", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							kelime_kayit(yabanciInput.getText().toString(), turkceInput.getText().toString());
						}
					})
					.setNegativeButton("İptal", null)
					.show();
			}
		});
	}

	/** Adds the word unmemorized, then reloads this list and the category counts. */
	public void kelime_kayit(String yabanci, String turkce) {
		// Either field empty stops before the database is touched; a field of spaces is not empty
		// and passes.
		if (yabanci.length() == 0 || turkce.length() == 0) {
			Toast.makeText(getApplicationContext(), "Kelimeyi ve Türkçe anlamını girin!", Toast.LENGTH_SHORT).show();
			return;
		}
		ContentValues conValues = new ContentValues();
		conValues.put("yabanci", yabanci);
		conValues.put("turkce", turkce);
		conValues.put("ezberlendi", 0);
		SQLiteDatabase dbObject = kelimeDB.getWritableDatabase();
		dbObject.insert(kategori, null, conValues);
		dbObject.close();

		// Refills the same list objects handed to LazyAdapter instead of new ones, so
		// notifyDataSetChanged is enough to redraw.
		veritabani_yukle();
		adapter.notifyDataSetChanged();
		KategoriActivity.veritabani_yukle();
		Toast.makeText(getApplicationContext(), "Yeni Kelime Eklendi.", Toast.LENGTH_SHORT).show();
	}

	public void veritabani_yukle() {
		// Cleared first so a reload never doubles the rows.
		yabancilar.clear();
		turkceler.clear();
		ezberlenenler.clear();
		SQLiteDatabase dbObject = kelimeDB.getReadableDatabase();
		// The finally closes the database handle whether or not the query throws.
		try {
			Cursor c = dbObject.rawQuery("select * from " + kategori + " ORDER BY yabanci", null);
			while (c.moveToNext()) {
				yabancilar.add(c.getString(c.getColumnIndex("yabanci")));
				turkceler.add(c.getString(c.getColumnIndex("turkce")));
				ezberlenenler.add(c.getInt(c.getColumnIndex("ezberlendi")));
			}
			c.close();
		} finally {
			dbObject.close();
		}
	}
}
