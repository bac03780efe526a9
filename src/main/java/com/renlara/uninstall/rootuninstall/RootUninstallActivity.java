/*
 * Shows a screen with a toolbar and a dropdown of uninstall types, and answers each choice with a
 * dialog. The dropdown's listener maps each list position to one dialog. Choosing File offers to
 * open an external file manager, and the private helper first checks that this app is installed so
 * it can be launched. Choosing Directory or Ram only shows an explanatory message with an Ok
 * button.
 */
package com.renlara.uninstall.rootuninstall;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renlara.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RootUninstallActivity extends AppCompatActivity
{
    /**
     * Assigned in onCreate after the layout is inflated, and the listener is attached to it there.
     */
    Spinner rootuninstallspinner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_uninstall);

        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called, or that call would return null.
        androidx.appcompat.widget.Toolbar toolBar=findViewById(R.id.toolbar_root_uninstall);
        setSupportActionBar(toolBar);
        // requireNonNull throws at once if no action bar is present, rather than failing later on
        // a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //**********************Uninstall Spineer *************************//
        rootuninstallspinner = findViewById(R.id.root_uninstall_spinner);
        // The order of this list sets the positions that the switch below tests (0 = None, 1 =
        // File, 2 = Directory, 3 = Ram), so inserting or reordering entries means changing the
        // case numbers as well.
        List<String>_UninstallTypes = new ArrayList<>();
        _UninstallTypes.add("(None)");
        _UninstallTypes.add("File");
        _UninstallTypes.add("Directory");
        _UninstallTypes.add("Ram");

        // No separate drop-down layout is set, so this one item layout is used for both the closed
        // spinner and its open list.
        ArrayAdapter<String>_UninstallTypesadapter=new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, _UninstallTypes);
        rootuninstallspinner.setAdapter(_UninstallTypesadapter);
        rootuninstallspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner reports its first selection, position 0, when it is laid out, so
                // "(None)" must stay at index 0 with an empty case to avoid showing a dialog as
                // soon as the screen opens. Picking the item that is already selected does not
                // fire this callback, so the same dialog cannot be reopened without first choosing
                // another type.
                switch (position)
                {
                    case 0:
                        //no type selected
                        break;
                    // This dialog is not cancelable, so the user must press one of its two
                    // buttons. The Directory and Ram dialogs can still be dismissed with Back or
                    // by touching outside them.
                    case 1:
                        //file selection
                        new AlertDialog.Builder(RootUninstallActivity.this,R.style.AlertDialogCustom).setTitle("Uninstall Type: File")
                                .setCancelable(false)
                                .setMessage(getString(R.string.uninstallfile_dialog_msg))
                                .setPositiveButton("Open Explorer",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The install check runs first, so the launch is only
                                        // tried when the package can be found; otherwise a toast
                                        // is shown instead.
                                        if (isAppExistesexplorer())
                                        {
                                            Intent intent=getPackageManager().getLaunchIntentForPackage("com.estrongs.android.pop");
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            Toast.makeText(RootUninstallActivity.this,"Install Es File Explorer first",Toast.LENGTH_SHORT).show();
                                        }
                                        // The dialog is dismissed in both branches, whether or not
                                        // the file manager was opened.
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                        break;
                    case 2:
                        //directory selection
                        new AlertDialog.Builder(RootUninstallActivity.this,R.style.AlertDialogCustom).setTitle("Uninstall Type: Directory")
                                .setMessage(getString(R.string.uninstalldir_dialog_msg))
                                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                        break;
                    case 3:
                        //ram selection
                        new AlertDialog.Builder(RootUninstallActivity.this,R.style.AlertDialogCustom).setTitle("Uninstall Type: Ram")
                                .setMessage(getString(R.string.uninstallram_dialog_msg))
                                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Returns true only if the package manager can resolve the fixed package name. A
     * NameNotFoundException is taken to mean the app is absent.
     */
    private boolean isAppExistesexplorer()
    {
        PackageManager pm=getPackageManager();
        try
        {
            // Only whether this call succeeds matters; the returned PackageInfo is discarded, and
            // the flag does not affect the result.
            pm.getPackageInfo("com.estrongs.android.pop",PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }
}
