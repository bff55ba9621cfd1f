/*
 * Shows the device's recent calls in a filterable list, with a dial pad and a contact search list,
 * sharing static views and lists with HomeActivity and this package's listener classes. onAttach
 * keeps the context and opens the app database, onCreateView builds the views and binds those
 * listeners, and onStart clears the shared list and starts the call-log loader. Each delivered
 * cursor goes to onLoadFinished, which builds an entry per row, saves it, flags its stored links,
 * fills in missing names, merges repeats and refreshes both lists. loadAvatar picks an image for a
 * row from files saved per number, else drawn initials.
 */
package com.valnotra.edentity.calllog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.model.CallLogEntry;
import com.valnotra.edentity.files.PhoneUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class CallLogFragment
	extends
		android.support.v4.app.Fragment
	implements
		android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemSelectedListener,
		ObservableScrollViewCallbacks {
	/**
	 * Static so the listener classes can reach them directly; each onCreateView overwrites them
	 * with the newest view's widgets.
	 */
	public static LinearLayout dialerPad;
	public static ImageButton dialerToggle;
	/**
	 * True while the dial pad is open; set by DialerOpenListener, cleared by DialerCloseListener
	 * and by the first scroll of either list.
	 */
	public static boolean dialerVisible = false;
	public static boolean loadedOnce = false;
	public static ImageView dialerButton;
	boolean firstLoad = true;
	ArrayList<CallLogEntry> callEntries = new ArrayList();
	Context context;
	int offset = 0;
	int pageSize = 50;
	/**
	 * Selected spinner row, compared in onItemSelected and read by applyFilter through the
	 * adapter's fragment.
	 */
	int filterPosition = 0;
	String logTag = "FragmentLog";
	/**
	 * App folder on external storage; loadAvatar looks in its meta subfolder for files named by
	 * the normalized number.
	 */
	String storageDir = Environment.getExternalStorageDirectory() + File.separator + "Edentity/";

	public static boolean reloadNeeded = false;
	static CallLogSearchWatcher dialWatcher;
	
	/**
	 * Draws a 300x300 tile: a background from 15 colours and up to two centred white initials.
	 * Initials come from the name with all but letters and spaces removed: its first letter plus
	 * the first letter after its last space, so "ab cd" gives "AC", "x" gives "X", and "Unknown"
	 * in any case or a name with no letters gives "?". The colour index is the sum of the last two
	 * char codes mod 15, e.g. "ab cd" gives (99 + 100) % 15 = 4; text under two chars uses 0.
	 */
	public static Bitmap createAvatar(String text) {
			
		Bitmap b = null;
		try
		{
			String upperCase = text.replaceAll("[^A-Za-z ]", "").trim();

			String rc;

			if (!upperCase.toLowerCase().equals("unknown")) {

				if (upperCase.lastIndexOf(" ") > 0 && upperCase.length() > 2) {
					rc = upperCase.substring(0, 1) + upperCase.substring(upperCase.lastIndexOf(" ") + 1, upperCase.lastIndexOf(" ") + 2);
				} else if (upperCase.length() > 0) {
					rc = upperCase.substring(0, 1);
				} else {
					rc = "?";
				}
			} else {
				rc = "?";
			}
			String[] charArray = {"#e74c3c", "#d35400", "#e67e22", "#2ecc71", "#1abc9c", "#8e44ad", "#16a085", "#f39c12", "#27ae60", "#F75C4C", "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0", "#EA4C88"};
			int color = 0;
			if (text.length() > 1) {
				color = (text.charAt(text.length() - 1) + text.charAt(text.length() - 2)) % 15;
			}
			b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setColor(Color.parseColor(charArray[color]));
			c.drawPaint(p);
			p.setColor(Color.WHITE);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(80);
			Rect bounds = new Rect();
			p.getTextBounds(rc.toUpperCase(), 0, rc.length(), bounds);
			int x = c.getWidth() / 2;
			// The baseline sits half the text height below the middle so the glyphs come out
			// vertically centred; x alone suffices horizontally because the paint aligns text to
			// CENTER.
			int y = c.getHeight() / 2 + bounds.height() / 2;

			//strip characters such as emoji from the drawn initials
			String name = Pattern.compile("[^a-z A-Z?.+]").matcher(rc.toUpperCase()).replaceAll("");

			c.drawText(name, x, y, p);
		}
		catch(OutOfMemoryError e)
		{
			
		}
		// After an OutOfMemoryError this is null if the bitmap itself could not be allocated, else
		// the partly drawn tile.
		return b;
	}
	
	/**
	 * Every entry read from the call log, newest first, shared with CallLogAdapter,
	 * CallClickListener and applyFilter; onCreateView, onStart and onStop clear it and
	 * onLoadFinished appends to it.
	 */
	public static ArrayList<CallLogEntry> allCalls = new ArrayList();
	Button footerButton;
	Button showFullLogButton;
	ImageButton callButton;
	ImageButton backButton;
	/**
	 * Dial pad keys; onCreateView binds kp9 to 9, kp10 to 0, kp11 to + and kp12 to #, each going
	 * through insertDigit.
	 */
	LinearLayout keyRow1;
	LinearLayout keyRow10;
	LinearLayout keyRow11;
	LinearLayout keyRow12;
	LinearLayout keyRow2;
	LinearLayout keyRow3;
	LinearLayout keyRow4;
	LinearLayout keyRow5;
	LinearLayout keyRow6;
	LinearLayout keyRow7;
	LinearLayout keyRow8;
	LinearLayout keyRow9;
	RelativeLayout actionsPanel;
	Spinner filterSpinner;
	ArrayAdapter<String> filterAdapter;
	List<String> filterLabels = new ArrayList();
	Bitmap avatarBitmap;
	
	/**
	 * Returns the display name, or "Unknown" (as getContactName does) when nothing matches or the
	 * query yields no cursor.
	 */
	public static String lookupContactName(Context context, String phoneNumber) {

		// Uri.encode keeps characters such as # in the number from starting a URI fragment and
		// breaking the lookup path.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		String[] projection = new String[]{"display_name"};

		String contactName = "Unknown";

		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				contactName = cursor.getString(cursor.getColumnIndex("display_name"));
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return contactName;
	}

	EdentityDatabase callDatabase;
	public static CallLogAdapter callAdapter;
	ContactSearchAdapter searchAdapter;
	public static ObservableListView callListView;
	public static ObservableListView searchListView;
	private static final int CALL_LOG_LOADER_ID = 0;

	/**
	 * Builds the log view, binds every key, button and list to its listener, makes the filter
	 * spinner the list's header and Show Full Log its footer, and swaps the dial-input watcher; it
	 * needs the context set in onAttach.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_logs, container, false);
		
		// allCalls is static, so entries left from an earlier view are dropped before the new
		// adapter binds to the list.
		allCalls.clear();

		this.actionsPanel = (RelativeLayout) root.findViewById(R.id.panel_actions_holder);
		this.actionsPanel.setOnClickListener(new ActionsPanelListener(this));
		this.keyRow1 = (LinearLayout) root.findViewById(R.id.kp1);
		this.keyRow2 = (LinearLayout) root.findViewById(R.id.kp2);
		this.keyRow3 = (LinearLayout) root.findViewById(R.id.kp3);
		this.keyRow4 = (LinearLayout) root.findViewById(R.id.kp4);
		this.keyRow5 = (LinearLayout) root.findViewById(R.id.kp5);
		this.keyRow6 = (LinearLayout) root.findViewById(R.id.kp6);
		this.keyRow7 = (LinearLayout) root.findViewById(R.id.kp7);
		this.keyRow8 = (LinearLayout) root.findViewById(R.id.kp8);
		this.keyRow9 = (LinearLayout) root.findViewById(R.id.kp9);
		this.keyRow10 = (LinearLayout) root.findViewById(R.id.kp10);
		this.keyRow11 = (LinearLayout) root.findViewById(R.id.kp11);
		this.keyRow12 = (LinearLayout) root.findViewById(R.id.kp12);
		this.keyRow1.setOnClickListener(new DialDigit1Listener(this));
		this.keyRow2.setOnClickListener(new DialDigit2Listener(this));
		this.keyRow3.setOnClickListener(new DialDigit3Listener(this));
		this.keyRow4.setOnClickListener(new DialDigit4Listener(this));
		this.keyRow5.setOnClickListener(new DialDigit5Listener(this));
		this.keyRow6.setOnClickListener(new DialDigit6Listener(this));
		this.keyRow7.setOnClickListener(new DialDigit7Listener(this));
		this.keyRow8.setOnClickListener(new DialDigit8Listener(this));
		this.keyRow9.setOnClickListener(new Key9Listener(this));
		this.keyRow10.setOnClickListener(new Key0Listener(this));
		this.keyRow11.setOnClickListener(new KeyPlusListener(this));
		this.keyRow12.setOnClickListener(new KeyHashListener(this));
		dialerPad = (LinearLayout) root.findViewById(R.id.dialer_pad);
		dialerButton = (ImageView) root.findViewById(R.id.action_dialer);
		// The pad starts hidden (8 is View.GONE) behind its open button (0 is View.VISIBLE).
		dialerPad.setVisibility(8);
		dialerButton.setVisibility(0);
		dialerButton.setOnClickListener(new DialerOpenListener(this));
		this.callButton = (ImageButton) root.findViewById(R.id.btncall);
		this.callButton.setOnClickListener(new CallClickListener(this));
		backButton = (ImageButton) root.findViewById(R.id.action_panel_back);
		backButton.setOnClickListener(new BackspaceListener(this));
		// A tap deletes one character; a long press clears the whole input.
		backButton.setOnLongClickListener(new ClearLongClickListener(this));
		dialerToggle = (ImageButton) root.findViewById(R.id.down_panel_1);
		dialerToggle.setOnClickListener(new DialerCloseListener(this));
		HomeActivity.dialInput.setOnClickListener(new ExpandPanelListener(this));
		// dialInput is static and shared, so the watcher of an earlier view is taken off it first.
		HomeActivity.dialInput.removeTextChangedListener(dialWatcher);
		dialWatcher = new CallLogSearchWatcher(this);
		HomeActivity.dialInput.addTextChangedListener(dialWatcher);

		callListView = (ObservableListView) root.findViewById(R.id.log_listView);
		callListView.setScrollViewCallbacks(this);
		searchListView = (ObservableListView) root.findViewById(R.id.log_searchView);
		searchListView.setScrollViewCallbacks(this);
		callAdapter = new CallLogAdapter(this, this.context, allCalls);
		callListView.setAdapter(callAdapter);
		// The spinner is the list's first header row, so list position 0 is the spinner and calls
		// start at 1, which is why onLoadFinished selects position 1.
		this.filterSpinner = new Spinner(this.context);
		this.filterSpinner.setOnItemSelectedListener(this);
		// Only "All calls" is added here, so the spinner starts at row 0, matching
		// filterPosition's default.
		this.filterLabels.add("All calls");
		this.filterAdapter =
				new ArrayAdapter(
						this.context,
						android.R.layout.simple_spinner_item,
						this.filterLabels);
		this.filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.filterSpinner.setAdapter(this.filterAdapter);
		this.filterSpinner.setBackgroundColor(Color.parseColor("#90ffffff"));
		showFullLogButton = (Button) new Button(this.context);
		showFullLogButton.setText("Show Full Log");
		showFullLogButton.setTextColor(Color.parseColor("#ffffff"));
		showFullLogButton.setPadding(0, 20, 0, 200);
		showFullLogButton.setBackground(null);
		showFullLogButton.setOnClickListener(new FullLogOpenListener(this));
		// Footer for the search list with no text, only padding after the results.
		footerButton = (Button) new Button(this.context);
		footerButton.setBackground(null);
		footerButton.setPadding(0, 20, 0, 200);
		callListView.addHeaderView(this.filterSpinner);
		callListView.addFooterView(showFullLogButton);
		searchAdapter = new ContactSearchAdapter(this, this.context, ContactsFragment.contacts);

		// Launched with mode "dialer", the dialer button is clicked so the pad opens at once; with
		// no mode extra, equals throws and the exception is ignored, leaving the pad closed.
		try {
			String mode = getActivity().getIntent().getStringExtra("mode");

			if (mode.equals("dialer")) {
				dialerButton.performClick();
			}
		} catch (Exception e) {
		}

		return root;
	}

	/**
	 * Rebuilds the adapter's visible entries from allCalls, keeping those whose type matches the
	 * fragment's filterPosition or, at position 4, whose name is "Unknown". Any exception, for
	 * instance while callAdapter is still null before the first onCreateView, is swallowed and the
	 * list stays as it was.
	 */
	public static void applyFilter() {

		try {
			CallLogAdapter adapter = callAdapter;
			ArrayList<CallLogEntry> calls = allCalls;
			ArrayList<CallLogEntry> filtered = new ArrayList<>();
			// 0 all, 1 missed, 2 outgoing, 3 incoming, 4 unknown caller, 5 new
			for (CallLogEntry entry : calls) {
				int position = adapter.fragment.filterPosition;
				if (position == 0) {
					filtered.add(entry);
				} else if (position == 1 && entry.type.equals("MISSED")) {
					filtered.add(entry);
				} else if (position == 2 && entry.type.equals("OUTGOING")) {
					filtered.add(entry);
				} else if (position == 3 && entry.type.equals("INCOMING")) {
					filtered.add(entry);
				} else if (position == 4 && entry.name.equals("Unknown")) {
					filtered.add(entry);
				} else if (position == 5 && entry.type.equals("NEW")) {
					filtered.add(entry);
				}
			}
			adapter.visibleEntries = filtered;
			adapter.notifyDataSetChanged();
			callAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs before onCreateView, so the context that views and adapters are built with is set here;
	 * the database opened here serves every onLoadFinished.
	 */
	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
		this.context = context;

		this.callDatabase = new EdentityDatabase(this.context);

		this.callDatabase.open();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor cur) {

		// Column indexes follow the projection set in onCreateLoader.
		int number = cur.getColumnIndex("number");
		int type = cur.getColumnIndex("type");
		int date = cur.getColumnIndex("date");
		int duration = cur.getColumnIndex("duration");
		// A loader may hand back a cursor it delivered before, so reading starts at the first row.
		cur.moveToPosition(-1);
		while (cur.moveToNext()) {
			CallLogEntry callLogEntry = null;

			String phNumber = cur.getString(number);
			String callType = cur.getString(type);
			String callDate = cur.getString(date);
			Date callDayTime = new Date(Long.valueOf(callDate).longValue());
			String callDuration = cur.getString(duration);
			String callTypeIcon = "";
			// A type that isn't a number stays 0 and, like any type other than incoming, outgoing
			// or missed (for example rejected), is labelled "NEW".
			int type2 = 0;
			try {
				type2 = Integer.parseInt(callType);
			} catch (Exception e) {
			}
			switch (type2) {
				case CallLog.Calls.INCOMING_TYPE:
					callTypeIcon = "INCOMING";
					break;
				case CallLog.Calls.OUTGOING_TYPE:
					callTypeIcon = "OUTGOING";
					break;
				case CallLog.Calls.MISSED_TYPE:
					callTypeIcon = "MISSED";
					break;
				default:
					callTypeIcon = "NEW";
					break;
			}
			// The normalized number is the key for the name lookup and for every database write
			// and search below.
			String phoneNumber2 = PhoneUtils.normalizeNumber(phNumber);

			String name = this.callDatabase.getContactName(phoneNumber2);

			callLogEntry = new CallLogEntry(name, phNumber, PhoneUtils.formatDate(callDayTime), PhoneUtils.formatDuration(callDuration, callTypeIcon), callTypeIcon, callDayTime.getTime());

			// A duration that isn't a number, or a failed insert, only skips saving this call; the
			// entry is still listed.
			try{
				this.callDatabase.addCallLog(callDayTime.getTime() + "", PhoneUtils.normalizeNumber(phNumber), type2, Integer.parseInt(callDuration));
			}
			catch(Exception e) {

			}

			// Each link or primary number column longer than one character sets its flag; a number
			// with no stored row keeps all flags false, and an error such as a null column leaves
			// the later flags unset.
			try{

				Cursor c = this.callDatabase.searchByNumber(PhoneUtils.normalizeNumber(phNumber));

				if (c.moveToFirst()) {

					String fb = c.getString(c.getColumnIndex("fblink"));
					String li = c.getString(c.getColumnIndex("linkedin"));
					String tw = c.getString(c.getColumnIndex("twitter"));
					String gp = c.getString(c.getColumnIndex("googleplus"));

					String opt3 = c.getString(c.getColumnIndex("primary_number"));

					if(fb.length() > 1)
						callLogEntry.hasFacebook = true;

					if(li.length() > 1)
						callLogEntry.hasLinkedin = true;

					if(tw.length() > 1)
						callLogEntry.hasTwitter = true;

					if(gp.length() > 1)
						callLogEntry.hasGooglePlus = true;

					if(opt3.length() > 1)
						callLogEntry.hasPrimaryNumber = true;
				}

				c.close();
			}
			catch(Exception e)
			{

			}

			// Only unrecognised types with no stored name trigger a contacts lookup, whose name is
			// then saved for next time; a number no device contact has stays "Unknown", unsaved.
			if(callTypeIcon.equals("NEW") && name.equals("Unknown")) {

				String contactName = lookupContactName(context, phNumber);

				if (!contactName.equals("Unknown")) {
					this.callDatabase.addContactIfMissing(contactName, phNumber);

					this.callDatabase.addContactName(PhoneUtils.normalizeNumber(phNumber), contactName);
				}

				callLogEntry.name = contactName;
			}

			allCalls.add(callLogEntry);
		}
		// merge consecutive calls of the same type from the same number into one entry
		for (int s = 0; s < allCalls.size() - 1; s++) {
			// E.g. three missed calls from one number followed by an outgoing call to it become
			// two entries, the missed one with count raised by 2; s-- compares the same entry with
			// its new neighbour.
			if (PhoneUtils.normalizeNumber(allCalls.get(s).number).equals(PhoneUtils.normalizeNumber(allCalls.get(s + 1).number)) && ((CallLogEntry) allCalls.get(s)).type.equals(((CallLogEntry) allCalls.get(s + 1)).type)) {
				allCalls.remove(s + 1);
				allCalls.get(s).count += 1;
				s--;
			}
		}



		callListView.setSelection(1);
		callAdapter.notifyDataSetChanged();
		searchListView.setAdapter(searchAdapter);
		// Each delivery adds the footer, so the one added by an earlier delivery is taken off first.
		searchListView.removeFooterView(footerButton);
		searchListView.addFooterView(footerButton);
		searchAdapter.notifyDataSetChanged();

		new CallLogLoader(this, (byte) 0).execute();
	}

	/**
	 * Refilters only on a change of row, so the spinner's initial selection of row 0, equal to the
	 * default filterPosition, does nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		if (this.filterPosition != position) {
			this.filterPosition = position;
			callAdapter.getFilter().filter(null);
		}
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Every start reloads from scratch: allCalls is emptied and the call list shown, then
	 * initLoader either starts the query or, for a loader that already holds data, hands that
	 * cursor to onLoadFinished again.
	 */
	@Override
	public void onStart() {

		super.onStart();

		reloadNeeded = false;

		allCalls.clear();

		callListView.setVisibility(0);
		searchListView.setVisibility(8);

		getLoaderManager().initLoader(CALL_LOG_LOADER_ID, null, this);
	}

	/**
	 * Queries the system call log for number, type, date and duration, newest first; the LIMIT 15
	 * appended to the sort order caps the result at 15 rows. Any id but CALL_LOG_LOADER_ID yields
	 * null.
	 */
	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {

		android.support.v4.content.CursorLoader cl = null;
		String[] projection = new String[]{
				"number",
				"type",
				"date",
				"duration"};
		Uri callUri = Uri.parse("content://call_log/calls");
		switch(id) {
			case CALL_LOG_LOADER_ID:
				cl = new android.support.v4.content.CursorLoader(
						this.context,
						callUri,
						projection,
						null,
						null,
						"date DESC LIMIT 15");
				break;
		}

		return cl;
	}

	/**
	 * Emptying allCalls while stopped keeps the next onStart's delivery from appending to old
	 * entries, and the adapter is told at once so it shows no rows that left the list.
	 */
	@Override
	public void onStop() {

		super.onStop();
		allCalls.clear();
		callAdapter.notifyDataSetChanged();
	}

	/**
	 * The first scroll event of a drag on either list closes the dial pad, as DialerCloseListener
	 * does.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

		if (firstScroll) {
			dialerVisible = false;
			dialerPad.setVisibility(8);
			dialerButton.setVisibility(0);
		}
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (scrollState == ScrollState.UP) {

		} else {
			ScrollState state = ScrollState.DOWN;
		}
	}

	/**
	 * Shows the first file that exists, checking GIFs in the meta folder for every comma-separated
	 * number, then JPGs there, then profile pictures in another app's folder on external storage,
	 * each named by the normalized number. So with 111.jpg and 222.gif present for "111,222", the
	 * GIF of 222 wins. If none exists, or decoding runs out of memory, it shows
	 * createAvatar(name).
	 */
	public void loadAvatar(GifImageView avatarImageView, String numbers, String name)
	{

		try {
			boolean loaded = false;

			for (String number : numbers.split(",")) {

				File finalFile = new File(this.storageDir + "/meta/" + PhoneUtils.normalizeNumber(number) + ".gif");

				if (finalFile.exists()) {
					GifDrawable gif = null;
					try {
						gif = new GifDrawable(finalFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					avatarImageView.setImageDrawable(gif);
					loaded = true;
					break;
				}
			}
			if (!loaded) {
				for (String number : numbers.split(",")) {

					File finalFile = new File(this.storageDir + "/meta/" + PhoneUtils.normalizeNumber(number) + ".jpg");

					if (finalFile.exists()) {
						avatarBitmap = BitmapFactory.decodeFile(finalFile.getAbsolutePath());
						avatarImageView.setImageBitmap(avatarBitmap);
						loaded = true;
						break;
					}
				}
			}
			if (!loaded) {
				for (String number : numbers.split(",")) {

					File finalFile = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Profile Pictures/" + PhoneUtils.normalizeNumber(number) + ".jpg");

					if (finalFile.exists()) {
						avatarBitmap = BitmapFactory.decodeFile(finalFile.getAbsolutePath());
						avatarImageView.setImageBitmap(avatarBitmap);
						loaded = true;
						break;
					}
				}
			}
			if (!loaded) {

				avatarImageView.setImageBitmap(createAvatar(name));
			}
		}
		catch (OutOfMemoryError e)
		{
			avatarImageView.setImageBitmap(createAvatar(name));
		}
	}

	/**
	 * Vibrates 20 ms, then replaces the selection, or inserts at the cursor, with the digit and
	 * puts the cursor after it: "12|34" with "5" gives "125|34", and "1[23]4" with "5" gives "154"
	 * with the cursor at 2.
	 */
	public void insertDigit(String digit)
	{
		Vibrator v = (Vibrator) this.context.getSystemService("vibrator");
		v.vibrate(20);
		int cursorPosition = HomeActivity.dialInput.getSelectionStart();
		int textAfterPosition = HomeActivity.dialInput.getSelectionEnd();
		String leftBits = HomeActivity.dialInput.getText().subSequence(0, cursorPosition).toString();
		String rightBits = HomeActivity.dialInput.getText().subSequence(textAfterPosition, HomeActivity.dialInput.getText().length()).toString();
		String text = leftBits + digit + rightBits;
		HomeActivity.dialInput.setText(text);
		HomeActivity.dialInput.setSelection(cursorPosition + 1);
	}

	/**
	 * When the log tab is shown, marks tab 1 as current, hides the search and dial bars, shows the
	 * action buttons and tabs, and hides the keyboard of the focused view; the context from
	 * onAttach is cast to the Activity it came from.
	 */
	@Override
	public void setUserVisibleHint(boolean isFirstVisible) {

		super.setUserVisibleHint(isFirstVisible);

		if (isFirstVisible) {

			HomeActivity.currentTab = 1;
			HomeActivity.searchBar.setVisibility(8);
			HomeActivity.searchParameters.setVisibility(8);
			HomeActivity.dialBar.setVisibility(8);
			HomeActivity.actionBarActions.setVisibility(0);

			Context context = this.context;

			InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
			View view = ((android.app.Activity) context).getCurrentFocus();

			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

			HomeActivity.tabLayout.setVisibility(0);
		}
	}
}
