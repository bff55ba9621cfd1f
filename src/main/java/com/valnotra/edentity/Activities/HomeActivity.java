/*
 * Hosts the main two-tab screen: a ViewPager holding CallLogFragment and ContactsFragment under a
 * TabLayout, plus a custom action bar whose search bar, dial bar and buttons are wired to listener
 * classes that each receive this activity. onCreate records the last-open time in
 * EdentityDatabase, configures the shared ImageLoader, builds the pager and action bar, then
 * starts BackgroundService on a worker thread if it is not already listed as running. Views are
 * kept in public static fields so the fragments and listeners can reach them, which means they
 * point at the views of the most recently created instance. onBackPressed resets the search and
 * dial state before it decides whether to exit.
 */
package com.valnotra.edentity.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Services.BackgroundService;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.calllog.ContactsFragment;
import com.valnotra.edentity.calllog.CallLogFragment;

import pl.droidsonroids.gif.GifImageView;

public class HomeActivity extends AppCompatActivity
{
	ViewPager viewPager;
	Context context;
	EdentityDatabase database;
	ImageView profilePic;
	public static EditText dialInput;
	public static ImageButton
			searchBackButton,
			dialBackButton,
			searchMoreButton,
			dialMoreButton,
			searchButton,
			receiveButton,
			shareButton,
			camCaptureButton;
	public static RelativeLayout
			actionBarActions,
			searchBar,
			dialBar,
			searchParameters;
	public static TabLayout tabLayout;
	public static AppBarLayout appBar;
	public static CheckBox
			nameCheckBox,
			organizationCheckBox,
			designationCheckBox,
			areaCheckBox,
			tagsCheckBox;
	android.support.v7.app.ActionBar actionBar;
	GifImageView wallpaper;
	/**
	 * Set by the first back press on a tab other than 1; a later back press while it is true
	 * exits. HomeResetFlagRunnable is posted 2000 ms after it is set.
	 */
	boolean backPressedOnce = false;
	public static EditText searchInput;
	public static Boolean pendingFlag = false;
    /**
     * Only read in this class, in onBackPressed; it starts at 1.
     */
    public static int currentTab = 1;

	/**
	 * Static so code without a reference to the activity can tell whether it is in the foreground:
	 * it is false from onPause until the next onResume, and true before the first resume.
	 */
	public static boolean resumed = true;

	/**
	 * Walks the running-service list, asking for up to Integer.MAX_VALUE entries, and matches on
	 * the fully qualified class name. It uses the context field, so it must run after onCreate has
	 * set that field.
	 */
	private boolean isServiceRunning(Class<?> serviceClass)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (serviceClass.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// Captured before the next line hides the bar, because the later branch needs to know
		// whether search was open when back was pressed.
		boolean searchOpen = searchBar.getVisibility() == View.VISIBLE;
		// Every back press resets the header. Search, its parameters and the dial bar are hidden,
		// the normal actions and tabs are shown, both inputs are cleared, and the call list
		// replaces the search results.
		searchBar.setVisibility(View.GONE);
		searchParameters.setVisibility(View.GONE);
		ContactsFragment.isSearching = false;
		dialBar.setVisibility(View.GONE);
		actionBarActions.setVisibility(View.VISIBLE);
		tabLayout.setVisibility(View.VISIBLE);
		dialInput.setText("");
		searchInput.setText("");
		CallLogFragment.callListView.setVisibility(View.VISIBLE);
		CallLogFragment.searchListView.setVisibility(View.GONE);
        // Tab 1 exits on a single press, after hiding the dial pad if CallLogFragment reports it
        // open. Other tabs use the open-search and double-press rules below.
        if(currentTab == 1)
        {
            if(CallLogFragment.dialerVisible) {
                CallLogFragment.dialerPad.setVisibility(View.GONE);
                CallLogFragment.dialerButton.setVisibility(View.VISIBLE);
                CallLogFragment.dialerVisible = false;
            }
            this.finish();
            super.onBackPressed();
        }
		else {
            // An open search is only closed (above); no exit toast.
            if(searchOpen)
            {
                searchBar.setVisibility(View.GONE);
                searchParameters.setVisibility(View.GONE);
                ContactsFragment.isSearching = false;
            }
            else if(backPressedOnce) {
                this.finish();
                super.onBackPressed();
            }
            else {
                // A first press only warns and sets the flag, so a following press exits.
                // Handler() binds to this thread's looper, so the runnable is posted to run there
                // 2000 ms later.
                Toast.makeText(context, "Press back again to exit", Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                new Handler().postDelayed(new HomeResetFlagRunnable(this), 2000);
            }
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set. The overlay feature lets the
		// content extend under the action bar.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		context = this;
		// Stores the open time as a millisecond timestamp string, opening and closing the database
		// around this single write.
		database = new EdentityDatabase(this);
		database.open();
		database.setLastOn("" + System.currentTimeMillis());
		database.close();
        // Images are kept in memory and disk caches as RGB_565 (2 bytes per pixel, no alpha) and
        // scaled exactly to the target size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Global loader setup: 5 worker threads serving requests in FIFO order, an LRU memory
        // cache of 2 * 1024 * 1024 = 2,097,152 bytes, and disk-cached images capped at 480 by 320
        // pixels with no extra processor. Priority 10 is Java's highest thread priority.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPoolSize(5)
                .threadPriority(10)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .diskCacheExtraOptions(480, 320, null)
                .build();
        ImageLoader.getInstance().init(config);
		try
		{
			wallpaper = (GifImageView) findViewById(R.id.wallpaper);
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			// Page 0 is CallLogFragment with title HOME and page 1 is ContactsFragment with title
			// CONTACTS, in the order they are added.
			HomePagerAdapter adapter = new HomePagerAdapter(this, getSupportFragmentManager());
			adapter.addFragment(new CallLogFragment(), "HOME");
			adapter.addFragment(new ContactsFragment(), "CONTACTS");
			viewPager.setAdapter(adapter);
			tabLayout = (TabLayout) findViewById(R.id.tabs);
			appBar = (AppBarLayout) findViewById(R.id.appbar);
			tabLayout.setupWithViewPager(viewPager);
			viewPager.setCurrentItem(0);
			// A limit of 5 exceeds the two pages, so both fragments stay created while the user
			// swipes between them.
			viewPager.setOffscreenPageLimit(5);
			viewPager.setOnTouchListener(new PagerTouchListener(this));
			// The custom action_bar layout replaces the action bar's content. Its child views are
			// looked up in that inflated view, while searchParameters and the check boxes come
			// from the activity layout.
			actionBar = getDelegate().getSupportActionBar();
			actionBar.setDisplayShowHomeEnabled(false);
			LayoutInflater inflator = LayoutInflater.from(this);
			View view = inflator.inflate(R.layout.action_bar, null);
			actionBarActions = (RelativeLayout) view.findViewById(R.id.action_bar_actions);
			searchBar = (RelativeLayout) view.findViewById(R.id.action_bar_searchbar);
			dialBar = (RelativeLayout) view.findViewById(R.id.action_bar_dial_bar);
			searchBackButton = (ImageButton) view.findViewById(R.id.action_bar_search_back);
			dialBackButton = (ImageButton) view.findViewById(R.id.action_bar_dial_back);
			searchMoreButton = (ImageButton) view.findViewById(R.id.action_bar_search_more);
			dialMoreButton = (ImageButton) view.findViewById(R.id.action_bar_dial_more);
			searchInput = (EditText) view.findViewById(R.id.action_bar_search_input);
			dialInput = (EditText) view.findViewById(R.id.action_bar_dial_input);
			searchButton = (ImageButton) view.findViewById(R.id.action_bar_search);
			receiveButton = (ImageButton) view.findViewById(R.id.action_bar_receive);
			camCaptureButton = (ImageButton) view.findViewById(R.id.action_bar_camcapture);
			shareButton = (ImageButton) view.findViewById(R.id.action_bar_share);
			searchParameters = (RelativeLayout) findViewById(R.id.actionBar_search_parameters);
			areaCheckBox = (CheckBox) findViewById(R.id.CBArea);
			designationCheckBox = (CheckBox) findViewById(R.id.CBDesignation);
			nameCheckBox = (CheckBox) findViewById(R.id.CBName);
			organizationCheckBox = (CheckBox) findViewById(R.id.CBOrganization);
			tagsCheckBox = (CheckBox) findViewById(R.id.CBTags);
			areaCheckBox.setOnClickListener(new AreaCheckClickListener(this));
			designationCheckBox.setOnClickListener(new DesignationCheckClickListener(this));
			organizationCheckBox.setOnClickListener(new OrganizationCheckClickListener(this));
			tagsCheckBox.setOnClickListener(new TagsCheckClickListener(this));
			nameCheckBox.setOnClickListener(new NameCheckClickListener(this));
			profilePic = (ImageView) view.findViewById(R.id.action_bar_dp);
            profilePic.setOnClickListener(new HomeOpenMenuClickListener(this));
			shareButton.setOnClickListener(new HomeOpenChooseModeClickListener(this));
			receiveButton.setOnClickListener(new HomeOpenReceiveModeClickListener(this));
			camCaptureButton.setOnClickListener(new CameraOpenClickListener(this));
			searchButton.setOnClickListener(new ModeToggleClickListener(this));
			searchBackButton.setOnClickListener(new HideInputClickListener(this));
			dialBackButton.setOnClickListener(new ResetClickListener(this));
			searchMoreButton.setOnClickListener(new SearchBackspaceClickListener(this));
			dialMoreButton.setOnClickListener(new DialBackspaceClickListener(this));
			dialInput.setOnTouchListener(new HomeInputTouchListener(this));
			actionBar.setCustomView(view);
			actionBar.show();
			actionBar.setElevation(0.0F);
			try
			{
				// getStringExtra returns null when no mode extra was sent, so equals throws and
				// the catch posts the other runnable instead. A mode of dialer posts neither. Both
				// paths wait 500 ms.
				if (!getIntent().getStringExtra("mode").equals("dialer"))
				{
					new Handler().postDelayed(new HomeShowPageRunnable(this), 500);
				}
			}
			catch (Exception e)
			{
				// no "mode" extra given
				new Handler().postDelayed(new HomeSafeShowPageRunnable(this), 500);
			}
		}
		catch (Exception e) {
			// A failure while building the views is stored as a crash log with device info and the
			// exception message, and the activity keeps running. Any view not reached stays null.
			database.open();
			database.addCrashLog("HomeActivity", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());
			database.close();
		}
		// This check sits outside the try, so the service is started even if view setup failed.
		// The start runs on a new thread.
		if(!isServiceRunning(BackgroundService.class))
		{
			new Thread(new HomeStartServiceRunnable(this)).start();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// The hardware menu key opens EdentityMenu and is consumed. Every other key falls through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			Intent intent = new Intent(this, EdentityMenu.class);
			startActivity(intent);
			handled = true;
		}
		if (!handled)
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		resumed = true;
	}
}
