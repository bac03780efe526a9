/*
 * Shows a spinner of Linux distributions with icons and, when one is picked, fills four text views
 * and an image from parallel arrays indexed by the spinner position. The chosen position is saved
 * under "VALUE" in the "MYPREFS" preferences and read back in onCreate, so the last choice is
 * selected again. Position 0 ("None") disables the button that opens PropertiesActivity, and any
 * other position enables it. onCreate binds the views and the adapter first, then calls onClick
 * once to attach the button's click handler.
 */
package com.renlara.rootmethod.gnulinux;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

/**
 * The activity is its own View.OnClickListener, but its onClick only installs a separate listener
 * on the setproperties button.
 */
public class GNULinuxActivity extends AppCompatActivity implements View.OnClickListener{

    Spinner sp1;
    TextView distinfo,desktops,size,time;
    CustomAdapter adapter;
    /**
     * osnames, the four info arrays and osicons are parallel, ten entries each. Entry i of every
     * array describes the same spinner row, so an entry added or moved in one array must be
     * matched in all of them.
     */
    String[] osnames = {"None","Alpine","Debian","Ubuntu","Kali Linux","Fedora","CentOs","Arch Linux","Gentoo","Slackware"};
    String[] infodist = {"None","Distribution: Alpine","Distribution: Debian","Distribution: Ubuntu"
            ,"Distribution: Kali Linux","Distribution: Fedora","Distribution: CentOs","Distribution: Arch Linux"
            ,"Distribution: Gentoo","Distribution: Slackware"};
    String[] infotime = {"None","Time: 15 to 30 mins","Time: 15 to 30 mins","Time: 15 to 30 mins"
            ,"Time: 15 to 30 mins","Time: 15 to 30 mins","Time: 15 to 30 mins","Time: 15 to 30 mins"
            ,"Time: 15 to 30 mins","Time: 15 to 30 mins"};
    String[] infodesktop = {"None","Desktops: LXDE MATE Xfce etc","Desktops: LXDE MATE Xfce etc","Desktops: LXDE MATE Xfce etc"
            ,"Desktops: LXDE MATE Xfce etc","Desktops: LXDE MATE Xfce etc","Desktops: LXDE MATE Xfce etc","Desktops: LXDE MATE Xfce etc"
            ,"Desktops: LXDE MATE Xfce etc","Desktops: LXDE MATE Xfce etc"};
    String[] infosize = {"None","Download Size: 200MB","Download Size: 500MB","Download Size: 600MB"
            ,"Download Size: 800MB","Download Size: 500MB","Download Size: 670MB","Download Size: 700MB"
            ,"Download Size: 400MB","Download Size: 200MB"};

    /**
     * Index 0 uses the generic info icon for "None". The other entries follow the order of
     * osnames, so position 2 gives R.drawable.debian next to "Debian".
     */
    int osicons[] = { R.drawable.ic_action_info,R.drawable.alpineos,R.drawable.debian,
            R.drawable.ubuntu,R.drawable.kalilinux,R.drawable.fedora,R.drawable.centos,
            R.drawable.archlinux,R.drawable.gentoo,R.drawable.slackware};

    public Button setproperties;
    ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gnulinux);
        Toolbar toolbar = findViewById(R.id.toolbar_gnulinux);
        setSupportActionBar(toolbar);
        // requireNonNull throws a NullPointerException if no action bar is set. After
        // setSupportActionBar it is backed by the toolbar, which gets the up arrow here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        icon = findViewById(R.id.infoicon);
        distinfo = findViewById(R.id.indodist);
        desktops = findViewById(R.id.infodesktops);
        time = findViewById(R.id.infotime);
        size = findViewById(R.id.infosize);

        sp1=findViewById(R.id.sp1);
        // CustomAdapter is given both the names and the icons, so each spinner row can use entry i
        // of each array.
        adapter= new CustomAdapter(GNULinuxActivity.this,osnames,osicons);
        setproperties=findViewById(R.id.setproperties);

        sp1.setAdapter(adapter);
        //Restore the saved selection and listen for spinner item selection
            final SharedPreferences prefs= getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
            // getInt returns the default 0 when nothing has been saved yet, so a first launch
            // starts on "None".
            sp1.setSelection(prefs.getInt("VALUE",0));
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A long toast shows the picked name on every selection change, including the
                // restored one.
                Toast.makeText(getApplicationContext(), osnames[position], Toast.LENGTH_LONG).show();

                // This is the same preferences file, opened with the same name and mode that
                // onCreate reads. That is why the position written below is the one restored on
                // the next launch.
                SharedPreferences pref = getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                // Each case copies entry position of every array into the views. For example,
                // position 3 sets "Distribution: Ubuntu", "Time: 15 to 30 mins", "Desktops: LXDE
                // MATE Xfce etc", "Download Size: 600MB" and R.drawable.ubuntu.
                switch (position){
                    case 0 :
                        // Concatenating with "" turns the array entry into the String that setText
                        // receives.
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 1 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 2 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 3 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 4 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 5 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 6 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 7 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 8 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 9 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                    case 10 :
                        distinfo.setText(""+infodist[position]);
                        time.setText(""+infotime[position]);
                        desktops.setText(""+infodesktop[position]);
                        size.setText(""+infosize[position]);
                        icon.setImageResource(osicons[position]);
                        break;
                }


                //Select none
                if (position==0){
                    // Position 0 means no distribution, so PropertiesActivity cannot be opened
                    // from this screen until a real entry is picked.
                    setproperties.setEnabled(false);
                }
                else{
                    setproperties.setEnabled(true);
                }

                // Inside this callback, getSelectedItemPosition matches position. apply() writes
                // to disk in the background instead of blocking, as commit() would.
                editor.putInt("VALUE",sp1.getSelectedItemPosition());
                editor.apply();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When the spinner reports no selection, the button is disabled as it is for
                // "None".
                setproperties.setEnabled(false);
            }
        });


        //Go to PropertiesActivity
        onClick(setproperties);
    }

    /**
     * No navigation happens here. Each call replaces the button's click listener, and onCreate
     * makes the only call, passing setproperties.
     */
    @Override
    public void onClick(final View v) {

        setproperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent opens PropertiesActivity on top of this activity, which
                // stays on the back stack.
                Intent i = new Intent(GNULinuxActivity.this, PropertiesActivity.class);
                // The boolean extra "restore" is set to true for PropertiesActivity to read.
                i.putExtra("restore", true);
                startActivity(i);
            }
        });
    }
}
