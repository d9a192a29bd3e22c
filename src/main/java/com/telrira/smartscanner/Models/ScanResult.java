package com.telrira.smartscanner.Models;

//A simple pojo class that will hold the content and format type off any scanned item
public class ScanResult {
    /**
     * Gson uses these field names as JSON keys, so renaming them makes earlier saved entries load
     * with null values.
     */
    private String mFormatName;
    private String mContents;

    /**
     * Gson can build objects through this no-argument constructor when reading the saved history.
     */
    public ScanResult(){}

    public ScanResult(String formatName, String contents){
        mFormatName = formatName;
        mContents = contents;
    }

    public String getmFormatName() {
        return mFormatName;
    }

    public void setmFormatName(String mFormatName) {
        this.mFormatName = mFormatName;
    }

    public String getmContents() {
        return mContents;
    }

    public void setmContents(String mContents) {
        this.mContents = mContents;
    }
}
