/*
 * Static helpers that each build an AlertDialog with the launcher icon and an OK button, then show
 * it at once. They differ only in the title and in how the message is displayed.
 */
package com.telrira.smartscanner.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.telrira.smartscanner.R;

//simple utility class to make various types of dialog boxes
public class DialogUtil {
    public static void ErrorDialog(Context context, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Passing a null listener to the positive button means OK just closes the dialog without
        // running any code.
        AlertDialog dialog = builder
                .setTitle("Error")
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
        dialog.show();
    }

    public static void InfoDialog(Context context, String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder
                .setTitle(title)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
        dialog.show();
    }

    /**
     * The message goes into a custom TextView rather than setMessage, so the user can select and
     * copy it, shown large and bold.
     */
    public static void InfoDialogSelectable(Context context, String title, String message){
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextIsSelectable(true);
        // With one argument, setTextSize takes scaled pixels, so this size follows the user's font
        // size setting.
        textView.setTextSize(24);
        textView.setTypeface(null, Typeface.BOLD);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder
                .setView(textView)
                .setTitle(title)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("OK", null)
                .create();
        dialog.show();
    }
}
