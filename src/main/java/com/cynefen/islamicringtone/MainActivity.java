/*
 * Hosts the main screen: a navigation drawer, a banner ad and three tabs that drive a ViewPager.
 * onCreate wires these up after setContentView and, on Android 6.0 and later, asks for permission
 * to write to external storage. The class also owns the static MediaPlayer the ringtone adapter
 * plays through; leaving a tab releases it if it is playing, and confirming exit releases it in
 * any case, so sound stops when the user moves away from the list or quits. Drawer items share the
 * app, open the about and privacy screens, show a disclaimer, or send the user to the store.
 */
package com.cynefen.islamicringtone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {

    AdView myBanAds;
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle mToggle;
    NavigationView mNavigationView;
    TabLayout myTabLayout;
    ViewPager myViewPager;
   Intent rateIntent;
   /**
    * Shared with the list adapter, which reads, replaces and releases it; null means no player is
    * held. It starts as an idle player for which isPlaying is false, so the first play tap
    * replaces it. Because it is static, it outlives any single activity instance.
    */
   public    static MediaPlayer myMP_RV=new MediaPlayer();

    /**
     * Request code echoed back to onRequestPermissionsResult, which uses it to recognise this
     * storage request.
     */
    private static final int MY_PERMISSION_CODE =10 ;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every setup step below, because each of them finds its
        // views in this layout. The drawer toggle has to exist before onOptionsItemSelected runs,
        // since that method delegates to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Show the home button in the action bar
        ActionBar actionBar=getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this line depends
        // on the activity's theme providing one. The up affordance enabled here is the icon the
        // drawer toggle draws and reacts to.
        actionBar.setDisplayHomeAsUpEnabled(true);

        SetupDrawer();

        //Request permission to write to external storage
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            checkPermission();
        }

        //To Setup Drawer Item Listener
        AddDrawerListener();

        //To Add ADmob Banner Ads
        setupAdMobAds();

        //to Setup Tablayout with pages
        setupTabLayout();
    }


    //Item Setup drawer with Toggle to open drawer
    private  void  SetupDrawer(){

        mDrawer=findViewById(R.id.ma_drawerlayout);
        // Both content-description arguments reuse app_name; accessibility services announce them
        // when the drawer opens and when it closes.
        mToggle=new ActionBarDrawerToggle(this,mDrawer,R.string.app_name,R.string.app_name);
        mDrawer.addDrawerListener(mToggle);
        // syncState makes the toggle icon match the drawer's current open or closed state; without
        // it the icon can show the wrong state on first display.
        mToggle.syncState();
    }

    //Methods to Setup Listener to the items inside the drawer
    private void AddDrawerListener() {

        mNavigationView = findViewById(R.id.ma_nav_view);
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // The chosen item is marked checked, and returning true below also tells the
                // NavigationView to show it as selected. Every case closes the drawer after
                // starting its action; an id with no case does nothing but is still reported as
                // handled.
                menuItem.setChecked(true);

                switch (menuItem.getItemId()) {

                    case R.id.share_app:
                        Intent shareInt = new Intent(Intent.ACTION_SEND);
                        shareInt.setType("text/plain");
                        shareInt.putExtra(Intent.EXTRA_SUBJECT, "Share Shair O Shayari App");
                        shareInt.putExtra(Intent.EXTRA_TEXT, "Hello Friends use this App to set best Islamic Ringtone and Wallpaper in Mobile." + "\nVisit https://play.google.com/store/apps/details?id=com.cynefen.islamicringtone");
                        // createChooser makes the system ask which app to share with each time,
                        // instead of reusing a default.
                        startActivity(Intent.createChooser(shareInt, "Share Using"));
                        mDrawer.closeDrawers();
                        break;

                    case R.id.about_us:
                        startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
                        mDrawer.closeDrawers();
                        break;

                    case R.id.rate_app:
                        callRateApp();
                        mDrawer.closeDrawers();
                        break;

                    case R.id.privacy_policy:
                        startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                        mDrawer.closeDrawers();
                        break;

                    case R.id.more_app:
                        callMoreApp();
                        mDrawer.closeDrawers();
                        break;

                    case  R.id.app_disclaimer:
                        AlertDialog.Builder AD=new AlertDialog.Builder(MainActivity.this);
                        AD.setTitle("Disclaimer...");
                        AD.setIcon(R.mipmap.ic_wsm_round);
                        AD.setMessage("I do not own any ringtone all are collected from the Internet and Public Domain.\n\n"+
                                "This App was made merely for Entertainment purpose and not for any profit or commercial reason, No Copyright Infringment Intended.\n\n"+
                                "Copyright Disclaimer U/S 107 of the copyright Act 1976, allowance is made for Fair Use for purpose such as criticism, comments, news reporting, teaching, scholarship and research fair use is a use permitted by copyright statute that might otherwise be infringment. Non-profit, education or personal use tips the balance in favor of fair use.\n\n" +
                                "If person or entity have any concerns about the content or my position on the fair use, Please contact me so we can discuss amicably.\nThanks")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling dismisses the dialog; OK does nothing else.
                                        dialog.cancel();
                                    }
                                });

                        AD.create().show();
                        mDrawer.closeDrawers();
                        break;

                }
                return true;
            }
        });

    }

//This is the method to setup the banner ads
    private void setupAdMobAds() {

        // The SDK is initialised with the app id before the banner's first request is made.
        MobileAds.initialize(this, getString(R.string.App_Id));
        myBanAds = findViewById(R.id.banner_ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        myBanAds.loadAd(adRequest);
    }

    //This is the Method to setup the Tab Layout
    private void setupTabLayout() {

        myTabLayout = findViewById(R.id.my_tab_layout);
        myViewPager = findViewById(R.id.my_view_pager);

        //Setup the Tablayout Pages
        myTabLayout.addTab(myTabLayout.newTab().setText("Islamic\nRingtone"));
        myTabLayout.addTab(myTabLayout.newTab().setText("Other\nRingtone"));
        // The pager adapter receives getTabCount(), which is 3 after these calls, so adding or
        // removing a tab here changes the page count it is given. Tabs and pages line up by index.
        myTabLayout.addTab(myTabLayout.newTab().setText("HD\nWallpaper"));

        //To add the adapter
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager(), myTabLayout.getTabCount());

        //to set the adapter
        myViewPager.setAdapter(viewPagerAdapter);
        //to reflect tab layout when user swiping view pager
        myViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(myTabLayout));

        //to switch pages when a tab is selected and stop playback when a tab is left
        myTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager, and swiping the pager selects the tab through
                // the page-change listener added above, so the two stay in step in both
                // directions.
                myViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                try {
                    // Leaving any tab stops a playing ringtone by releasing the shared player and
                    // clearing the field; a player that is not playing is left in place.
                    if (myMP_RV != null && myMP_RV.isPlaying()) {
                        myMP_RV.release();
                        myMP_RV = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    //Let the drawer toggle handle action bar item clicks
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer and returns true;
        // any other item falls through to the default handling.
        return mToggle.onOptionsItemSelected(item)||super.onOptionsItemSelected(item);
    }


    /**
     * Method to check Permission
     */
    protected void checkPermission() {
        // checkSelfPermission only exists from API 23, so the version check is repeated here and
        // the method stays correct even when it is called without the check in onCreate.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                // After an earlier denial the system reports that a rationale should be shown. In
                // that case the dialog explains first, only OK sends the request, and Cancel just
                // closes it. Otherwise the request goes out directly, and if the user has chosen
                // not to be asked again, the system returns a denial without showing a prompt.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setMessage("Write external storage permission is required.");
                    alertBuilder.setTitle("Please grant permission");
                    alertBuilder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(
                                            MainActivity.this,
                                            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            MY_PERMISSION_CODE
                                    );
                                }
                            }
                    );
                    alertBuilder.setNeutralButton("Cancel",null);
                    AlertDialog dialog = alertBuilder.create();
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(
                            MainActivity.this,
                            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSION_CODE
                    );
                }
            }
        }
    }


    //Handle the result of the permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==MY_PERMISSION_CODE){
            // An interrupted request delivers empty arrays, which this treats as denied. Only the
            // first result is read because only one permission is ever requested with this code.
            if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "permission granted", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {

        // An open drawer takes the back press first; the exit confirmation appears only when the
        // drawer is closed.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
            myBuilder.setTitle("Exit Notification...");
            myBuilder.setIcon(R.mipmap.ic_wsm_round);
            myBuilder.setMessage("Are you sure you want to Exit this App?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The static player is released before finishing, playing or not, so
                            // neither its sound nor its media resources outlive the activity.
                            if(myMP_RV != null){
                                myMP_RV.release();
                                myMP_RV = null;
                            }
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining exit shows a short toast and dismisses the dialog, so the
                            // app stays open.
                            Toast.makeText(MainActivity.this, "You Tap Over No", Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Rating from the exit dialog opens the store page without finishing
                            // the activity.
                            callRateApp();
                        }
                    });

            AlertDialog exitAlert = myBuilder.create();
            exitAlert.show();
        }
    }


    //Method to Rate App
    private void callRateApp() {

        // The rateIntent field is overwritten on every call; it is only used to launch the https
        // store listing, which either a browser or a store app can open.
        rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cynefen.islamicringtone"));
        startActivity(rateIntent);
    }


    //Method to call Some More App
    private void callMoreApp() {

        try {
            // The market: scheme is tried first. If no installed app handles it, startActivity
            // throws ActivityNotFoundException and the same search opens as a web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Publisher")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Publisher")));
        }
    }
}
