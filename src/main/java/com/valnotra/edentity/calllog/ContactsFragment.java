/*
 * Shows the alias-sorted contact list with a header of nine frequent-caller slots, a touch-driven
 * letter index and live search through the home screen's shared search box. onAttach must run
 * first, because it stores the context and opens the database that onCreateView and loadContacts
 * use. onCreateView measures the screen, sets up the hidden filter spinner, swaps in a fresh
 * ContactSearchWatcher, inflates the header, binds a ContactAdapter over the static contacts list,
 * and then starts CallLogTask with this fragment. The static fields (contacts, the search flags
 * and the search watcher) are shared with HomeActivity and the helper classes, and onStop empties
 * contacts. Avatars come from image files looked up by phone number, or are drawn from the name
 * when no file exists.
 */
package com.valnotra.edentity.calllog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.model.FrequentCaller;
import com.valnotra.edentity.model.ContactEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class ContactsFragment extends Fragment
        implements AdapterView.OnItemSelectedListener, ObservableScrollViewCallbacks {
    /**
     * The nine header slots are filled in onCreateView from the fqt1 to fqt9, fqtn1 to fqtn9 and
     * fqi1 to fqi9 views, so index 0 holds slot 1. These three arrays are only valid after
     * onCreateView has run.
     */
    TextView[] frequentNames = new TextView[9];
    TextView[] frequentCounts = new TextView[9];
    GifImageView[] frequentAvatars = new GifImageView[9];

    // visible contacts
    public static ArrayList<ContactEntry> contacts = new ArrayList<>();

    /**
     * Read by onUpOrCancelMotionEvent, which hides the tab bar while this is true. The flag is
     * static, so its value is shared by every instance.
     */
    public static boolean isSearching = false;
    /**
     * Kept static so that a newly created view can detach the previous view's watcher from the
     * shared search input before attaching its own.
     */
    static ContactSearchWatcher searchWatcher;
    /**
     * Draws the whole input, upper-cased, in white at text size 80 on a 150 by 150 bitmap. The
     * background is transparent and a translucent dark circle of radius 70 sits at the centre. If
     * allocating the bitmap runs out of memory, the error is swallowed and null is returned.
     */
    static Bitmap createLetterAvatar(String input) {
        Bitmap icon = null;
        try {
            icon = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#00000000"));
            canvas.drawPaint(paint);
            paint.setColor(Color.parseColor("#60000000"));
            canvas.drawCircle((float)75, (float)75, (float)70, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(80);
            Rect r = new Rect();
            // The bounds are measured on the upper-cased text so that its height can be used to
            // centre it vertically.
            paint.getTextBounds(input.toUpperCase(), 0, input.length(), r);
            int x = canvas.getWidth() / 2;
            // Lowers the text baseline by half the glyph height so the text sits near the middle.
            // For example, bounds 58 px tall give 75 + 29 = 104.
            int y = (canvas.getHeight() / 2) + (r.height() / 2);
            canvas.drawText(input.toUpperCase(), x, y, paint);
        } catch (OutOfMemoryError ex){
        }
        return icon;
    }

    /**
     * Builds a 300 by 300 avatar showing up to two initials on a colour picked from the input. It
     * returns null if allocation fails with OutOfMemoryError.
     */
    static Bitmap createInitialsAvatar(String input) {
        Bitmap icon = null;
        try {
            String t = input;
            // Keeps only ASCII letters and spaces, then trims. For example, "John R. Smith 2"
            // becomes "John R Smith".
            String cleaned_name = t.replaceAll("[^A-Za-z ]", "");
            cleaned_name = cleaned_name.trim();
            String initials = "?";
            // A cleaned name equal to "unknown" in any case, or an empty one, keeps the "?"
            // placeholder.
            if(!cleaned_name.toLowerCase().equals("unknown")) {
                // Takes the first letter plus the letter after the last space; "John R Smith"
                // gives "JS". Because of the trim there is never a trailing space, so the second
                // substring always has a character to take.
                if(cleaned_name.lastIndexOf(" ") > 0 && cleaned_name.length() > 2){
                    initials = cleaned_name.substring(0, 1);
                    initials += cleaned_name.substring(cleaned_name.lastIndexOf(" ")+1, cleaned_name.lastIndexOf(" ")+2);
                } else if(cleaned_name.length() > 0){
                    initials = cleaned_name.substring(0, 1);
                }
            }
            String[] mColors = {
                    "#e74c3c", "#d35400", "#e67e22", "#2ecc71", "#1abc9c",
                    "#8e44ad", "#16a085", "#f39c12", "#27ae60", "#F75C4C",
                    "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0", "#EA4C88"
            };
            int color = 0;
            // The index is the sum of the last two characters of the raw input, modulo the 15
            // colours. For example, "Al" gives 65 + 108 = 173, and 173 % 15 = 8. Input of one
            // character or none uses colour 0.
            if(input.length() > 1) {
                color = (input.charAt(input.length() - 1) + input.charAt(input.length() - 2)) % 15;
            }
            icon = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(mColors[color]));
            canvas.drawPaint(paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(80);
            Rect r = new Rect();
            paint.getTextBounds(initials.toUpperCase(), 0, initials.length(), r);
            int x = canvas.getWidth() / 2;
            int y = (canvas.getHeight() / 2) + (r.height() / 2);
            // The text bounds were measured before this filter, which keeps only letters, spaces,
            // '?', '.' and '+' in the upper-cased initials.
            initials = Pattern.compile("[^a-z A-Z?.+]").matcher(initials.toUpperCase()).replaceAll("");
            canvas.drawText(initials, x, y, paint);
        } catch (OutOfMemoryError ex){
        }
        return icon;
    }

    // reads the contacts that have an alias, sorted by alias, into filteredContacts
    void loadContacts(String limit) {
        // The limit is concatenated straight into the SQL text, so the caller must pass a plain
        // number string. COLLATE NOCASE sorts "adam" and "Alan" together. Rows are appended
        // without clearing filteredContacts first, so calling this again adds duplicates.
        Cursor cursor = database.database.rawQuery("SELECT * FROM econtacts where alias <> '' ORDER BY alias COLLATE NOCASE ASC limit "
                + limit, null);
        while (cursor.moveToNext()) {
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String firstName = cursor.getString(cursor.getColumnIndex("fname"));
            String lastName = cursor.getString(cursor.getColumnIndex("lname"));
            String numbers = cursor.getString(cursor.getColumnIndex("numbers"));
            String organization = cursor.getString(cursor.getColumnIndex("organization"));
            String designation = cursor.getString(cursor.getColumnIndex("designation"));
            String tags = cursor.getString(cursor.getColumnIndex("tags"));
            String additionalTags = cursor.getString(cursor.getColumnIndex("additionaltags"));
            // String concatenation turns a null address column into the text "null".
            String address = cursor.getString(cursor.getColumnIndex("home_address")) + " "
                    + cursor.getString(cursor.getColumnIndex("office_address"));
            String primaryNumber = cursor.getString(cursor.getColumnIndex("primary_number"));
            String facebookLink = cursor.getString(cursor.getColumnIndex("fblink"));
            String linkedin = cursor.getString(cursor.getColumnIndex("linkedin"));
            String twitter = cursor.getString(cursor.getColumnIndex("twitter"));
            String googlePlus = cursor.getString(cursor.getColumnIndex("googleplus"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            boolean hasPhone = false;
            boolean hasLinkedin = false;
            boolean hasTwitter = false;
            boolean hasGooglePlus = false;
            boolean hasFacebook = false;
            boolean hasEmail = false;
            // Each has-flag is true when its column is non-empty. Calling equals on a null column
            // would throw, so these columns must hold non-null values.
            if (!primaryNumber.equals("")) {
                hasPhone = true;
            }
            if (!facebookLink.equals("")) {
                hasFacebook = true;
            }
            if (!linkedin.equals("")) {
                hasLinkedin = true;
            }
            if (!twitter.equals("")) {
                hasTwitter = true;
            }
            if (!googlePlus.equals("")) {
                hasGooglePlus = true;
            }
            if (!email.equals("")) {
                hasEmail = true;
            }
            // Notes are passed as empty, the name is "first last", and the tags are joined as in
            // "work, golf".
            filteredContacts.add(new ContactEntry(alias, firstName + " " + lastName, numbers, "", organization,
                    designation, address, tags + ", " + additionalTags, hasPhone, hasTwitter, hasFacebook,
                    hasLinkedin, hasGooglePlus, hasEmail));
        }
        cursor.close();
    }

    // maps each first letter of an alias to the position of its first contact plus one
    void buildLetterIndex(ArrayList<ContactEntry> list) {
        // Replaces the map on each call. LinkedHashMap keeps the letters in the order first seen,
        // which is alphabetical for an alias-sorted list. For example, ["adam", "Alan", "bob"]
        // gives A→1 and B→3. substring(0, 1) needs a non-empty alias; the full ContactEntry
        // constructor turns an empty alias into "Unknown".
        letterPositions = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).alias.toUpperCase().substring(0, 1);
            if (letterPositions.get(letter) == null) {
                letterPositions.put(letter, i + 1);
            }
        }
    }

    /**
     * Static toggles that default to true and are shared by every instance.
     */
    public static boolean showPhoneFilter = true;
    public static boolean showEmailFilter = true;
    public static boolean showTagFilter = true;
    public static boolean showNameFilter = true;

    /**
     * Home search options: the check boxes on HomeActivity set them, ContactListFilter reads them.
     * Nothing sets searchByEmail and nothing reads tagsChecked.
     */
    public static boolean organizationChecked = false;
    public static boolean designationChecked = false;
    public static boolean areaChecked = false;
    public static boolean tagsChecked = false;
    public static boolean searchByEmail = false;

    /**
     * HideFrequentRunnable hides this label by setting it to GONE.
     */
    TextView indexShowView;
    
    // layouts
    LayoutInflater layoutInflater;

    // Adapters
    ContactAdapter contactsAdapter;

    // Lists
    ArrayList<ContactEntry> filteredContacts = new ArrayList<>();
    ArrayList<FrequentCaller> frequentCallers = new ArrayList<>();
    /**
     * Null until buildLetterIndex first runs.
     */
    Map<String, Integer> letterPositions;
    boolean initialized = true;
    /**
     * Holds the bitmap most recently decoded by loadContactImage and is overwritten on each call.
     */
    Bitmap avatarBitmap;
    /**
     * loadContactImage appends "/meta/" to this, giving a doubled slash that java.io.File
     * collapses.
     */
    String avatarDirectory = Environment.getExternalStorageDirectory() + File.separator + "Edentity/";

    /**
     * Set in onCreateView to the shorter screen side minus 120; for example, a 1080 by 1920 screen
     * gives 960.
     */
    int contentSize;
    int cachedContentSize;
    /**
     * Spinner position: 0 is All, 1 is Phone, 2 is Email.
     */
    int selectedFilter = 0;

    boolean showFrequent = true;

    ObservableListView contactsListView;
    View frequentHeaderView;
    // CallLogTask adds the header when the list first loads; ContactSearchWatcher removes and re-adds it
    boolean headerAdded = true;
    GifImageView frequentAvatar1;

    GifImageView frequentAvatar2;
    GifImageView frequentAvatar3;
    GifImageView frequentAvatar4;
    GifImageView frequentAvatar5;
    GifImageView frequentAvatar6;
    GifImageView frequentAvatar7;
    GifImageView frequentAvatar8;
    GifImageView frequentAvatar9;
    TextView frequentName1;
    TextView frequentName2;
    TextView frequentName3;
    TextView frequentName4;
    TextView frequentName5;
    TextView frequentName6;
    TextView frequentName7;
    TextView frequentName8;
    TextView frequentName9;
    TextView frequentCount1;
    TextView frequentCount2;
    TextView frequentCount3;
    TextView frequentCount4;
    TextView frequentCount5;
    TextView frequentCount6;
    TextView frequentCount7;
    TextView frequentCount8;
    TextView frequentCount9;

    /**
     * Updated by setUserVisibleHint.
     */
    boolean fragmentVisible = true;
    Context context;

    /**
     * Created and opened in onAttach.
     */
    EdentityDatabase database;
    LinearLayout sideIndexLayout;
    /**
     * The scrollY from the previous onScrollChanged call, compared against to detect when
     * scrolling has stopped.
     */
    int scrollPosition = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        layoutInflater = inflater;
        // An IllegalStateException at any step is swallowed and rootView is still returned. Every
        // later setup step is skipped, including the adapter, CallLogTask and the side-index
        // listener.
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            contentSize = size.x;
            if (size.y < size.x) {
                contentSize = size.y;
            }
            contentSize -= 120;
            cachedContentSize = contentSize;

            // list filter spinner
            Spinner spinner_filter = (Spinner) rootView.findViewById(R.id.contacts_spinner);
            spinner_filter.setOnItemSelectedListener(this);
            List<String> list = new ArrayList<String>();
            list.add("All");
            list.add("Phone");
            list.add("Email");
            // context is set in onAttach(Context), which must run before this. Positions are 0 All, 1
            // Phone, 2 Email, stored as selectedFilter.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_filter.setAdapter(dataAdapter);
            // The spinner is built with its listener but stays hidden.
            spinner_filter.setVisibility(View.GONE);

            // The search input is static and shared, so the watcher of an earlier view is taken off
            // it before this view's watcher is added.
            HomeActivity.searchInput.removeTextChangedListener(searchWatcher);
            searchWatcher = new ContactSearchWatcher(this);
            HomeActivity.searchInput.addTextChangedListener(searchWatcher);
            indexShowView = (TextView) rootView.findViewById(R.id.tv_index_show);
            contactsListView = (ObservableListView)rootView.findViewById(R.id.contacts_list_view);
            // Routes scroll events to onScrollChanged and onUpOrCancelMotionEvent.
            contactsListView.setScrollViewCallbacks(this);

            contactsListView.setDivider(null);
            contactsListView.setDividerHeight(0);
            // inflate the header view for the frequent contacts
            frequentHeaderView = LayoutInflater.from(context).inflate(R.layout.item_frequent_contacts, contactsListView, false);

            // Attach the indices to frequent text views
            frequentNames[0] = (TextView) frequentHeaderView.findViewById(R.id.fqt1);
            frequentNames[1] = (TextView) frequentHeaderView.findViewById(R.id.fqt2);
            frequentNames[2] = (TextView) frequentHeaderView.findViewById(R.id.fqt3);
            frequentNames[3] = (TextView) frequentHeaderView.findViewById(R.id.fqt4);
            frequentNames[4] = (TextView) frequentHeaderView.findViewById(R.id.fqt5);
            frequentNames[5] = (TextView) frequentHeaderView.findViewById(R.id.fqt6);
            frequentNames[6] = (TextView) frequentHeaderView.findViewById(R.id.fqt7);
            frequentNames[7] = (TextView) frequentHeaderView.findViewById(R.id.fqt8);
            frequentNames[8] = (TextView) frequentHeaderView.findViewById(R.id.fqt9);

            // Attach the indices to frequent count views
            frequentCounts[0] = (TextView) frequentHeaderView.findViewById(R.id.fqtn1);
            frequentCounts[1] = (TextView) frequentHeaderView.findViewById(R.id.fqtn2);
            frequentCounts[2] = (TextView) frequentHeaderView.findViewById(R.id.fqtn3);
            frequentCounts[3] = (TextView) frequentHeaderView.findViewById(R.id.fqtn4);
            frequentCounts[4] = (TextView) frequentHeaderView.findViewById(R.id.fqtn5);
            frequentCounts[5] = (TextView) frequentHeaderView.findViewById(R.id.fqtn6);
            frequentCounts[6] = (TextView) frequentHeaderView.findViewById(R.id.fqtn7);
            frequentCounts[7] = (TextView) frequentHeaderView.findViewById(R.id.fqtn8);
            frequentCounts[8] = (TextView) frequentHeaderView.findViewById(R.id.fqtn9);

            // Attach the indices to frequent image views
            frequentAvatars[0] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi1);
            frequentAvatars[1] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi2);
            frequentAvatars[2] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi3);
            frequentAvatars[3] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi4);
            frequentAvatars[4] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi5);
            frequentAvatars[5] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi6);
            frequentAvatars[6] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi7);
            frequentAvatars[7] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi8);
            frequentAvatars[8] = (GifImageView) frequentHeaderView.findViewById(R.id.fqi9);

            // resize the image views
            WindowManager display2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display3 = display2.getDefaultDisplay();
            Point size2 = new Point();
            display3.getSize(size2);
            int imageAreaWidth = size2.x - 120;
            final RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imageAreaWidth / 3, imageAreaWidth / 3);

            // All nine avatars share this one LayoutParams instance.
            for (int j = 0; j < frequentAvatars.length; j++) {
                frequentAvatars[j].setLayoutParams(imageLayoutParams);
            }

            // set adapter
            contactsAdapter = new ContactAdapter(this, context, contacts);
            // The adapter is backed by the static contacts list, which onStop() clears.
            contactsListView.setAdapter(contactsAdapter);
            // A new CallLogTask is started each time a view is created, and it is given this
            // fragment.
            new CallLogTask(this).execute();
            /** attach click listeners */
            sideIndexLayout = (LinearLayout) rootView.findViewById(R.id.side_index);
            // TouchShowListener gets this fragment so it can act on its views.
            sideIndexLayout.setOnTouchListener(new TouchShowListener(this));
        } catch (IllegalStateException ignored) {
        }
        return rootView;
    }

    @Override
    public final void onScrollChanged(final int scrollY, final boolean firstScroll, final boolean dragging) {
        // An unchanged scrollY schedules HideViewRunnable after 2.5 s. Each such callback posts
        // another runnable, and none are cancelled. A changed scrollY shows the side index again.
        if (scrollPosition == scrollY) {
            // new Handler() binds to the calling thread's looper, which is the UI thread for
            // scroll callbacks.
            new Handler().postDelayed(new HideViewRunnable(this), 2500);
        } else {
            sideIndexLayout.setVisibility(View.VISIBLE);
        }
        scrollPosition = scrollY;
        if (dragging) {
            sideIndexLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDownMotionEvent() {
    }

    @Override
    public final void onAttach(Context context) {
        // This must run before onCreateView, which uses context and database. A new database
        // object is opened on every attach.
        super.onAttach(context);
        this.context = context;
        database = new EdentityDatabase(context);
        database.open();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tries, in order, meta/<number>.gif, then meta/<number>.jpg, then the external
     * profile-picture folder's <number>.jpg, and finally an initials avatar drawn from label.
     * Every file name uses PhoneUtils.normalizeNumber(number).
     */
    public final void loadContactImage(GifImageView avatarImageView, String number, String label) {
        try {
            File avatarFile = new File(avatarDirectory + "/meta/" + PhoneUtils.normalizeNumber(number) + ".gif");

            if (avatarFile.exists()) {
                GifDrawable gifFromFile = null;
                try {
                    // If decoding throws IOException, gifFromFile stays null, and
                    // setImageDrawable(null) clears the view.
                    gifFromFile = new GifDrawable(avatarFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                avatarImageView.setImageDrawable(gifFromFile);
            } else {
                avatarFile = new File(avatarDirectory + "/meta/" + PhoneUtils.normalizeNumber(number) + ".jpg");
                if (avatarFile.exists()) {
                    avatarBitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                    avatarImageView.setImageBitmap(avatarBitmap);
                } else {
                    // Whatsapp files
                    File whatsappFile = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Profile Pictures/" + PhoneUtils.normalizeNumber(number) + ".jpg");

                    if (whatsappFile.exists()) {
                        avatarBitmap = BitmapFactory.decodeFile(whatsappFile.getAbsolutePath());
                        avatarImageView.setImageBitmap(avatarBitmap);
                    } else {
                        // use a default image
                        avatarImageView.setImageBitmap(createInitialsAvatar(label));
                    }
                }
            }
        } catch (OutOfMemoryError error){
            // Decoding that runs out of memory falls back to the drawn avatar, which may itself be
            // null if allocation fails again.
            avatarImageView.setImageBitmap(createInitialsAvatar(label));
        }
    }

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // While searching, the tab bar is hidden whenever a touch ends.
        if (isSearching == true) {
            HomeActivity.tabLayout.setVisibility(View.GONE);
        } else {
            if (scrollState != ScrollState.UP) {
                ScrollState state = ScrollState.DOWN;
            }
        }
    }

    @Override
    public final void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // These static views in HomeActivity and CallLogFragment must already exist, or this
        // throws NullPointerException. A pager can call this before the views are created.
        if (visible) {
            HomeActivity.currentTab = 2;
            HomeActivity.searchBar.setVisibility(View.GONE);
            HomeActivity.searchParameters.setVisibility(View.GONE);
            HomeActivity.dialBar.setVisibility(View.GONE);
            HomeActivity.actionBarActions.setVisibility(View.VISIBLE);
            CallLogFragment.dialerVisible = false;
            CallLogFragment.dialerPad.setVisibility(View.GONE);
            CallLogFragment.dialerButton.setVisibility(View.VISIBLE);
            HomeActivity.tabLayout.setVisibility(View.VISIBLE);
            fragmentVisible = true;
        } else {
            fragmentVisible = false;
        }
    }

    // spinner item click listener
    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // On selecting a spinner item
        selectedFilter = position;
        // Picking All (position 0) stores the position but does not re-run the filter. Any other
        // position re-runs it with an empty query.
        if (contactsAdapter != null) {
            // reapply current filters
            if (position != 0) {
                contactsAdapter.getFilter().filter("");
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Empties the shared static list that backs the adapter, so any reader sees it empty until
        // it is filled again.
        contacts.clear();
    }
}
