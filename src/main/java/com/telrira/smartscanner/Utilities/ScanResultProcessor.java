package com.telrira.smartscanner.Utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telrira.smartscanner.Models.ScanResult;

import java.util.Arrays;
import java.util.List;

//the smart actions on a scan: links and other URIs a phone acts on are opened, anything else is shown
public class ScanResultProcessor {
    /**
     * Only URIs with these lower-case schemes are opened; text such as a bare product number or an
     * "ftp:" link goes to the dialog instead.
     */
    private static final List<String> SCHEMES = Arrays.asList("http", "https", "mailto", "tel", "sms", "geo");

    private Context mContext;

    public ScanResultProcessor(Context context){
        mContext = context;
    }

    public void ProcessResult(ScanResult result){
        String contents = result.getmContents();
        // normalizeScheme lower-cases the scheme, as the apps that handle these URIs expect.
        Uri uri = Uri.parse(contents).normalizeScheme();
        // Text with no scheme, such as "hello", gives a null scheme, which the list does not
        // contain, so it is shown rather than opened.
        if (SCHEMES.contains(uri.getScheme())){
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e){
                DialogUtil.ErrorDialog(mContext, "No app could open " + contents);
            }
        } else {
            //plain text or product numbers: show them so the user can select and copy them
            DialogUtil.InfoDialogSelectable(mContext, result.getmFormatName(), contents);
        }
    }
}
