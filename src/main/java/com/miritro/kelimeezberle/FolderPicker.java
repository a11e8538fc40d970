/*
 * Lets the user walk the folder tree and confirm one folder. setPath is the only place the shown
 * folder changes: it sets mPath, shows the absolute path and rebuilds mEntries, whose positions
 * match the list rows, so onItemClick can navigate by position. The constructor wires the layout
 * and both buttons to this object, then opens external storage. On ok_btn the listener reads the
 * choice back through getPath, which gives the folder shown last.
 */
package com.miritro.kelimeezberle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Klasör seçim penceresi. Gösterilen klasörün alt klasörlerini listeler; bir alt klasöre dokunmak
 * onu açar, ".." satırı üst klasöre çıkar. ok_btn gösterilen klasörü dinleyiciye verir (getPath),
 * cancel_btn pencereyi kapatır. Harici depolama klasöründen başlar.
 */
public class FolderPicker extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Folder now shown; the row adapter also reads it to recognise the parent entry.
	 */
	private File mPath;
	private TextView mCurrentFolder;
	private ListView mFolders;
	/**
	 * Reused for every folder: setPath clears and refills this same list rather than replacing it.
	 */
	private ArrayList<File> mEntries = new ArrayList<File>();
	private DialogInterface.OnClickListener mListener;

	public FolderPicker(Context context, DialogInterface.OnClickListener listener) {
		super(context);
		mListener = listener;
		setTitle("Klasör Seçin");
		setContentView(R.layout.folders);
		mCurrentFolder = (TextView) findViewById(R.id.current_folder);
		mFolders = (ListView) findViewById(R.id.folders);
		mFolders.setOnItemClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		setPath(Environment.getExternalStorageDirectory());
	}

	public String getPath() {
		return mPath.getAbsolutePath();
	}

	/** Shows path: the parent first (when there is one), then the subfolders sorted by name. */
	private void setPath(File path) {
		mPath = path;
		mCurrentFolder.setText(path.getAbsolutePath());
		mEntries.clear();
		// The root has no parent and so no ".." row; anywhere else the parent sits at position 0.
		if (path.getParentFile() != null)
			mEntries.add(path.getParentFile());
		// listFiles gives null for a folder that can't be read, which leaves only the ".." row.
		File[] files = path.listFiles();
		if (files != null) {
			// Arrays.sort orders File objects by pathname, and since they share one parent that
			// means by name; plain files are dropped after sorting.
			Arrays.sort(files);
			for (File f : files)
				if (f.isDirectory())
					mEntries.add(f);
		}
		mFolders.setAdapter(new ArrayAdapter<File>(getContext(), R.layout.folder, R.id.folder_name, mEntries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				// The parent is labelled ".." and every other row by its last name part, never the
				// full path.
				File f = getItem(position);
				((TextView) row.findViewById(R.id.folder_name)).setText(f.equals(mPath.getParentFile()) ? ".." : f.getName());
				return row;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setPath(mEntries.get(position));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_btn) {
			// getPath still works after dismiss, so the listener can read the chosen folder.
			dismiss();
			mListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
		} else {
			// Any other click is cancel_btn; the listener is not called.
			cancel();
		}
	}
}
