/*
 * Shows the answer choices of a test, one row per element of the array passed to the constructor.
 * Unlike the other adapters its data is an instance field, so separate instances keep their own
 * arrays. getView inflates the row layout only when no recycled view is given, then sets the
 * answer text for that position.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

public class LazyAdapter_test extends BaseAdapter {
   
    private Activity activity;
    
    public ImageLoader imageLoader; 
	
    String[] cevaplar;
    String kategori;
    
    private static LayoutInflater inflater=null;
    Context context;
   
    BitmapFactory.Options options;
    
    private VeriTabani kelimeDB;
    private SQLiteDatabase dbObject;
    
    public LazyAdapter_test(Activity act,String[] cevapDizisi) {
        activity = act;
        
        cevaplar = cevapDizisi;
        
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        // The array must be non-null; an empty array gives an empty list.
        return cevaplar.length;
    }

    /**
     * Returns the position; the answer itself is cevaplar[position].
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }   
    
    public static class ViewHolder
    {   public TextView yabanci_text;
    	public ImageButton imageButton1;
    
    }
    
    

	public View getView(int position, View convertView, ViewGroup parent) {	
    	View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.simple_list_item_3, null);
      
        TextView  txt_cevap=(TextView)vi.findViewById(R.id.txt_cevap);
        txt_cevap.setText(cevaplar[position]);
        txt_cevap.setTextColor(Color.WHITE);
        
		return vi;
    }
}
