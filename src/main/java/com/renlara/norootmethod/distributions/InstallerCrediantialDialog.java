/*
 * Dialog fragment that asks for a new username and password and hands them, along with a command
 * string set beforehand, to the hosting activity. The caller must call setdesktopInstallerCmd
 * before showing it. onAttach casts the host context to InstallCrediantialDialogListner, and the
 * OK button calls saveValues on that listener with both entries and the stored command.
 * escapeForSed is a static helper for building sed replacements from those entries.
 */
package com.renlara.norootmethod.distributions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.renlara.R;

public class InstallerCrediantialDialog extends AppCompatDialogFragment {

    /**
     * Both fields are bound in onCreateDialog after the view is inflated. The OK handler reads
     * them only when the button is pressed, and by then both are set.
     */
    private EditText newusernameEditText, userpasswdEditText;
    /**
     * Holds whatever setdesktopInstallerCmd stored. It is null when the dialog is shown without
     * that call, and that null is passed on to saveValues.
     */
    private String desktopInstallerCmd;
    private InstallCrediantialDialogListner listner;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_norootos_params, null);

        builder.setView(view)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Collect the details and hand them to the listener
                        String username = newusernameEditText.getText().toString();
                        String passwd = userpasswdEditText.getText().toString();
                        String installCmd = getdesktopInstallerCmd();

                        // Check if user has entered the details
                        if (!(newusernameEditText.getText().toString().isEmpty() || userpasswdEditText.getText().toString().isEmpty())){

                            listner.saveValues(username, passwd, installCmd);

                        } else
                            Toast.makeText(getActivity(), "Username or password cannot be empty!", Toast.LENGTH_SHORT).show();


                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })
                .setCancelable(false);

        this.newusernameEditText = view.findViewById(R.id.newusername);
        this.userpasswdEditText = view.findViewById(R.id.userpasswd);

        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {

            // The cast fails when the host activity does not implement the listener interface.
            // Rethrowing with the context's string puts the failing host in the message.
            listner = (InstallCrediantialDialogListner) context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context.toString() + "must implement InstallCrediantialDialogListner");

        }
    }

    public void setdesktopInstallerCmd(String installerCmd){
        this.desktopInstallerCmd = installerCmd;
    }

    public String getdesktopInstallerCmd(){
        return this.desktopInstallerCmd;
    }

    /**
     * Escapes an entered value for a sed replacement inside a single-quoted shell argument:
     * backslash first, then the sed delimiter '/', '&' (the whole match) and the quote, which
     * becomes '\'' to close, emit and reopen the argument. a/b&c becomes a\/b\&c.
     */
    public static String escapeForSed(String value) {
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }

    public interface InstallCrediantialDialogListner {
        void saveValues(String newusername, String newuserpasswd, String desktopInstallerCmd);
    }

}
