/*
 * Saves and loads int values in the private shared preferences file named by MYPREFS, the same
 * name GameActivity declares.
 */
package com.x25.cn.Football;

import android.content.Context;
import android.content.SharedPreferences;

public class Store
{
    private Context context;
    public static final String MYPREFS = "X25";
    public Store(Context c)
	{
    	context = c;
	}

    protected void save(String key, int val)
    {
          SharedPreferences preferences = context.getSharedPreferences(
                  MYPREFS, Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = preferences.edit();
          editor.putInt(key, val);
          // commit writes synchronously before it returns.
          editor.commit();
    }
    public int load(String key)
    {
          SharedPreferences preferences = context.getSharedPreferences(
                  MYPREFS, Context.MODE_PRIVATE);
          // Keys that were never saved read as 0.
          return preferences.getInt(key, 0);
    }

}
