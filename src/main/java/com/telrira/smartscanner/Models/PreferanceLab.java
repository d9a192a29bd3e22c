package com.telrira.smartscanner.Models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * PreferanceLab class that will serialize and save our history items into our shared preferances
 */
public class PreferanceLab {
    private static PreferanceLab lab;

    private Context mContext;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private final String scanningList = "scanningListKey";

    private PreferanceLab(Context context){
        // The application context is kept, so the singleton does not hold on to the activity that
        // first asked for it.
        mContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();
    }

    //Return the singleton instance of the Preferance Lab
    public static PreferanceLab getPreferanceLab(Context context){
        // Created lazily on first request; later calls ignore the context passed in.
        if (lab == null){
            lab = new PreferanceLab(context);
            return lab;
        } else {
            return lab;
        }
    }

    //De serialize the items in our preferance store and RETURN IT
    public List<ScanResult> getScanList(){
        // A TypeToken is needed because the list's element type is erased at runtime and Gson
        // could not otherwise build ScanResult objects.
        Type type = new TypeToken<ArrayList<ScanResult>>(){}.getType();
        Gson gson = new Gson();
        // With nothing stored yet the "[]" default gives an empty list rather than null.
        return gson.fromJson(prefs.getString(scanningList, "[]"), type);
    }

    //Serialize the items in our list and SET IT to our preferances
    public void setScanningList(List<ScanResult> list){
        Gson gson = new Gson();
        editor.putString(scanningList, gson.toJson(list));
        // commit writes synchronously, so the next getScanList already sees the new list.
        editor.commit();
    }
}
