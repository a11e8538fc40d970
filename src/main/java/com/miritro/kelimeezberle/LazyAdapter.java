/*
 * Backs a word list whose rows each show a foreign word, its Turkish meaning and a memorized
 * checkbox, and writes checkbox changes straight to the database. The three static lists line up
 * by row position and are replaced by each constructor call, so every instance shares the lists of
 * the most recently built adapter. getCount follows the foreign-word list, and getView reads the
 * same position from all three lists. A click updates the in-memory flag and the ezberlendi column
 * of the table named by kategori, matching rows by their foreign word.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter {
   
    private Activity activity;
    
    public ImageLoader imageLoader; 
    
   
    /**
     * Shared by all instances; position i in each list describes the same word, so turkceler and
     * ezberlenenler must be at least as long as yabancilar.
     */
    static ArrayList<String> yabancilar = new ArrayList<String>();
    static ArrayList<String> turkceler = new ArrayList<String>();
    static ArrayList<Integer> ezberlenenler = new ArrayList<Integer>();
	
    /**
     * Used as the table name in the update statements, so it must name a table that has yabanci
     * and ezberlendi columns.
     */
    static String kategori;
    private static LayoutInflater inflater=null;
    Context context;
    ViewHolder holder = null;
    BitmapFactory.Options options;
    
    private VeriTabani kelimeDB;
    private SQLiteDatabase dbObject;
    
    public LazyAdapter(Activity act, String kategoriAdi,ArrayList<String> yabancilarListesi,ArrayList<String> turkcelerListesi,ArrayList<Integer> ezberlenenlerListesi) {
        activity = act;
        kategori = kategoriAdi;
        yabancilar = yabancilarListesi;
        turkceler = turkcelerListesi;
        ezberlenenler = ezberlenenlerListesi;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
        kelimeDB=new VeriTabani(activity.getApplicationContext(),VeriTabani.DATABASE_NAME,null,VeriTabani.DATABASE_VERSION);
        // Opened once here; the click handler fetches the handle again before each update.
        dbObject=kelimeDB.getReadableDatabase();
    }

    public int getCount() {
        return yabancilar.size();
    }

    /**
     * Returns the position itself rather than the word; callers take the word from the lists by
     * that index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }   
    
    public static class ViewHolder
    {   public TextView yabanci_text;
        public TextView turkce_text;
        public CheckBox cb;

    }
    
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        
    	View vi=convertView;
        // A recycled row is reused as it is, so every field below is set again for the new
        // position.
        if(convertView==null)
            vi = inflater.inflate(R.layout.simple_list_item_1, null);
        CheckBox cb1=((CheckBox)vi.findViewById(R.id.checkBox1));
        
        // Any nonzero flag counts as memorized: 1 checks the box and 0 clears it.
        if(ezberlenenler.get(position)==0 || ezberlenenler.get(position)==null)
        	cb1.setChecked(false);
        else if(ezberlenenler.get(position)!=0)
        	cb1.setChecked(true);
        
        // A new listener replaces the one a recycled row carried, so a click writes to the
        // position now shown and not to the row's previous one.
        cb1.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				/* ezberleneni işaretle */
				if ( ((CheckBox) v).isChecked() ) 
				{
					dbObject=kelimeDB.getReadableDatabase();
					Cursor c2;
					/* ezberlenene 1 ekle */
					ezberlenenler.set(position, 1);
					// The foreign word is bound as an argument while the table name is
					// concatenated, and every row in the table with that foreign word gets the
					// flag.
					c2 = dbObject.rawQuery("update "+kategori+" set ezberlendi=1 where yabanci=?", new String[]{yabancilar.get(position)});
		            // rawQuery runs its statement only when the cursor is stepped, so moveToFirst
		            // is what applies the update; close then releases the cursor.
		            c2.moveToFirst();
		            c2.close();
		            
				}
				else
		     {
		         // Unchecking mirrors the branch above with 0, which keeps the list and the table
		         // in step.
		         ezberlenenler.set(position, 0);
		         dbObject=kelimeDB.getReadableDatabase();
		         Cursor c2;
		         c2 = dbObject.rawQuery("update "+kategori+" set ezberlendi=0 where yabanci=?", new String[]{yabancilar.get(position)});
		            c2.moveToFirst();
		            c2.close();
		     }			
				
			}
		});
        
      
        TextView  yabanci_text=(TextView)vi.findViewById(R.id.txt_yabanci);
        TextView  turkce_text=(TextView)vi.findViewById(R.id.txt_turkce);
        
        yabanci_text.setText(yabancilar.get(position));
        yabanci_text.setTextColor(Color.WHITE);
        turkce_text.setText(turkceler.get(position));
        turkce_text.setTextColor(Color.CYAN);
       
	return vi;
    }
}
