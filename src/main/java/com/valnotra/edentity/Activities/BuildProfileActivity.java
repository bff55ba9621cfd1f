package com.valnotra.edentity.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.profile.ProfileNineFragment;
import com.valnotra.edentity.profile.ProfileOneFragment;
import com.valnotra.edentity.profile.ProfileSevenFragment;
import com.valnotra.edentity.profile.ProfileSixFragment;
import com.valnotra.edentity.profile.ProfileThreeFragment;
import com.valnotra.edentity.profile.ProfileTwoFragment;
import com.valnotra.edentity.files.PhoneUtils;

/**
 * Hosts the profile editor as six swipeable pages with a tab strip.
 */
public class BuildProfileActivity extends android.support.v7.app.AppCompatActivity {

    Context context;
    EdentityDatabase dbHelper;
    /**
     * onCreate sets instance to the most recently created screen and sets isVisible to true.
     */
    public static Activity instance = null;
    public static boolean isVisible = false;
    public ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls only ask the runtime for a collection, which it may ignore.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_profile);
        context=this;

        dbHelper=new EdentityDatabase(this);
           instance = this;
        isVisible = true;
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        Toolbar mToolbar = toolbar;
        getDelegate().setSupportActionBar(mToolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            viewPager=(ViewPager)findViewById(R.id.viewpager);
            BuildProfilePagerAdapter adapter=new BuildProfilePagerAdapter(this, getSupportFragmentManager());

            adapter.addFragment(new ProfileOneFragment(),"BASIC");
            adapter.addFragment(new ProfileTwoFragment(),"ORGANIZATION");
            adapter.addFragment(new ProfileThreeFragment(),"CONTACT");
            adapter.addFragment(new ProfileSixFragment(),"INTEREST");
            adapter.addFragment(new ProfileSevenFragment(),"EDUCATION");
            adapter.addFragment(new ProfileNineFragment(),"TAGS");

            viewPager.setAdapter(adapter);
            // Keeps two pages on each side of the current one. From the first page, the next two
            // stay loaded; from the fourth, pages two through six do.
            viewPager.setOffscreenPageLimit(2);


            tabLayout=(TabLayout)findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

        }
        catch(Exception ex)
        {
            // A setup failure goes to the local crash log, with the time in milliseconds as text,
            // and the screen stays open. The database is opened only for this write.
            dbHelper.open();
            dbHelper.addCrashLog("BuildProfileActivity",System.currentTimeMillis()+"", PhoneUtils.getDeviceNumber(context),ex.getMessage());
            dbHelper.close();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the up arrow, starts HomeActivity in "normal" mode and
        // finishes this screen instead of going back through the stack.
        Intent backIntent=new Intent(this,HomeActivity.class);
        backIntent.putExtra("mode","normal");
        startActivity(backIntent);
        this.finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
        Runtime.getRuntime().gc();
    }




}
