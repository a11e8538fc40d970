/*
 * Feeds the category list, one row per category name together with its word count. Both static
 * lists line up by position and are replaced by each constructor call, so all instances show the
 * latest lists. getCount follows kategoriler, and getView reads the same position from
 * kelime_sayilari, which must therefore be at least as long.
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

import java.util.ArrayList;

public class LazyAdapter_ctg extends BaseAdapter {
   
    private Activity activity;
    
    public ImageLoader imageLoader; 
    
   
    static ArrayList<String> kategoriler = new ArrayList<String>();
    static ArrayList<String> kelime_sayilari = new ArrayList<String>();
    
    private static LayoutInflater inflater=null;
    Context context;
   
    BitmapFactory.Options options;
    
    private VeriTabani kelimeDB;
    private SQLiteDatabase dbObject;
    
    public LazyAdapter_ctg(Activity act,ArrayList<String> kategorilerListesi,ArrayList<String> kelime_sayilariListesi) {
        activity = act;
        kategoriler = kategorilerListesi;
        kelime_sayilari = kelime_sayilariListesi;
    
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return kategoriler.size();
    }

    /**
     * Returns the position, not the category name.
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
        // Only a missing convertView is inflated; a recycled row keeps its views and just gets new
        // text.
        if(convertView==null)
            vi = inflater.inflate(R.layout.simple_list_item_2, null);
      
        TextView  txt_kategori=(TextView)vi.findViewById(R.id.txt_kategori);
        txt_kategori.setText(kategoriler.get(position));
        txt_kategori.setTextColor(Color.WHITE);
        TextView  txt_kelime_sayisi=(TextView)vi.findViewById(R.id.txt_kelimesayisi);
        
        // The count is shown with a Turkish word after it, so "25" becomes "25 kelime".
        txt_kelime_sayisi.setText(kelime_sayilari.get(position)+" kelime");
        txt_kelime_sayisi.setTextColor(Color.CYAN);
        
		return vi;
    }
}
