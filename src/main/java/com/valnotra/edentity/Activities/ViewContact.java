/*
 * Builds the screen for one saved contact from a comma-separated list of phone numbers passed in
 * the launching intent. For each number it adds a row with the formatted number, the latest entry
 * from the app's own call log table, and call, SMS and tap actions. It then reads the matching
 * contact row to fill the heading, detail rows, email and social sections. The profile picture
 * comes from local GIF or JPEG files found by number, or else a generated initials tile. Database
 * access is wrapped in open and close calls around each query, and an exception during setup is
 * written to the app's crash log instead of ending the activity.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.content.Intent;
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
import android.provider.CallLog;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views and the contact values read in onCreate; the activity itself is handed to each
 * click listener and background task it starts.
 */
public class ViewContact extends android.support.v7.app.AppCompatActivity {
    /**
     * Root folder on external storage under which organisation logos (org/) and per-number profile
     * images (meta/) are looked up.
     */
    String storagePath = Environment.getExternalStorageDirectory()+File.separator+"Edentity"+File.separator;
    TextView nameView;
    TextView orgNameView;
    TextView designationView;
    TextView locationView;
    ImageView orgLogoView;
    LinearLayout dividerTweet2,dividerTweet3,dividerTweet4,dividerTweet5,detailHolder,phoneHolder;
    CardView emailHolder;
    Context context;
    TextView tweet1View;
    TextView tweet2View;
    TextView tweet3View;
    TextView tweet4View;
    TextView tweet5View;
    TextView callLogTextView;
    TextView loginTextView;
    TextView emailView;
    ProgressBar tweetsProgress;
    RelativeLayout facebookLayout;
    RelativeLayout linkedInLayout;
    RelativeLayout twitterLayout;
    RelativeLayout lastTweetLayout;
    ImageButton chatButton;
    ImageButton socialButton;
    ImageButton emailButton;
    ImageButton editButton;
    GifImageView displayPictureView;
    LayoutInflater inflater;
    EdentityDatabase dbHelper;
    android.support.v7.app.ActionBar actionBar;
    /**
     * Row id of the matched contact; keeps its default of 0 when no contact row matches.
     */
    int contactId;
    String alias = "";
    String designation = "";
    String organization = "";
    String homeAddress = "";
    String logo = "";
    String facebookLink = "";
    String linkedInLink = "";
    String twitterHandle = "";
    String facebookName = "";
    /**
     * Raw comma-separated value of the "numbers" extra; it is split for the phone rows and the
     * image lookup, and passed whole to searchByNumber.
     */
    String numbers;
    String primaryNumber = "";
    String facebookUserId = "";
    String dpSync = "";
    /**
     * Value of the "available" extra; only 1 makes the UserStatus view visible, any other value
     * leaves it as the layout sets it.
     */
    int availableFlag = 0;
    TextView connectionsTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws at
        // runtime; the action bar is requested as an overlay and then hidden below.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_view_contact);

        dbHelper = new EdentityDatabase(this);
        context = this;
        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();
        inflater = LayoutInflater.from(this);

        facebookLayout = (RelativeLayout)findViewById(R.id.view_social_fb);
        linkedInLayout = (RelativeLayout)findViewById(R.id.view_social_li);
        twitterLayout = (RelativeLayout)findViewById(R.id.view_social_tw);
        lastTweetLayout = (RelativeLayout)findViewById(R.id.LastTweetRelativeLayout);
        emailHolder = (CardView)findViewById(R.id.view_contact_email_holder);
        emailView = (TextView)findViewById(R.id.tvEmail);
        emailButton = (ImageButton)findViewById(R.id.ibEmail);
        editButton = (ImageButton)findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new EditContactListener(this));

        tweet1View = (TextView)findViewById(R.id.Tweet1);
        tweet2View = (TextView)findViewById(R.id.Tweet2);
        tweet3View = (TextView)findViewById(R.id.Tweet3);
        tweet4View = (TextView)findViewById(R.id.Tweet4);
        tweet5View = (TextView)findViewById(R.id.Tweet5);
        loginTextView = (TextView)findViewById(R.id.LoginTextView);
        tweetsProgress = (ProgressBar)findViewById(R.id.TweetsProgress);
        callLogTextView = (TextView)findViewById(R.id.tv_callLog);
        dividerTweet2 = (LinearLayout)findViewById(R.id.DeviderTweet2);
        dividerTweet3 = (LinearLayout)findViewById(R.id.DeviderTweet3);
        dividerTweet4 = (LinearLayout)findViewById(R.id.DeviderTweet4);
        dividerTweet5 = (LinearLayout)findViewById(R.id.DeviderTweet5);

        orgLogoView = (ImageView)findViewById(R.id.view_contact_org_logo);

        connectionsTextView = (TextView)findViewById(R.id.tv_connections);

        facebookLayout.setOnClickListener(new FacebookClickListener(this));

        // Everything that depends on the intent or the database runs inside this try. A missing
        // "numbers" extra or a failed query falls through to the crash-log handler below, leaving
        // the screen partly filled.
        try {
            Intent i = getIntent();
            numbers = i.getStringExtra("numbers");
            availableFlag = i.getIntExtra("available", 0);

            if(availableFlag == 1)
                findViewById(R.id.UserStatus).setVisibility(View.VISIBLE);

            // Each entry becomes one inflated phone row, in the order given: "111,222" yields two
            // rows with a divider between them.
            String[] numbersList = numbers.split(",");
            phoneHolder = (LinearLayout)findViewById(R.id.view_contact_phone_holder);
            for (int eachPhone = 0;eachPhone < numbersList.length;eachPhone++) {
                RelativeLayout phoneRow = (RelativeLayout) inflater.inflate(R.layout.item_view_contctact_phone, null);
                final ImageButton callBtn = (ImageButton) phoneRow.findViewById(R.id.ibCall);
                final ImageButton msgBtn = (ImageButton) phoneRow.findViewById(R.id.ibMsg);
                TextView phoneText = (TextView) phoneRow.findViewById(R.id.tvPhone);
                ImageView logType = (ImageView)phoneRow.findViewById(R.id.log_type);
                TextView logTime = (TextView)phoneRow.findViewById(R.id.log_detail);

                // The database is opened and closed for each number, so it is never left open
                // between iterations.
                dbHelper.open();
                // Most recent call log entry for this number
                Cursor cur = dbHelper.database.rawQuery("SELECT * from calllog WHERE phone=? ORDER BY timestamp DESC LIMIT 1",
                        new String[]{numbersList[eachPhone]});
                if (cur.moveToFirst()) {
                    logType.setVisibility(View.VISIBLE);
                    logTime.setVisibility(View.VISIBLE);
                    int type = cur.getInt(cur.getColumnIndex("type"));
                    int duration = cur.getInt(cur.getColumnIndex("duration"));
                    long timestamp = cur.getLong(cur.getColumnIndex("timestamp"));
                    // Incoming, outgoing and missed calls pick the in, out and missed icons; any
                    // other value gets the new-contact icon.
                    if (type == CallLog.Calls.INCOMING_TYPE)
                        logType.setImageResource(R.drawable.call_in);
                    else if (type == CallLog.Calls.OUTGOING_TYPE)
                        logType.setImageResource(R.drawable.call_out);
                    else if (type == CallLog.Calls.MISSED_TYPE)
                        logType.setImageResource(R.drawable.call_missed);
                    else
                        logType.setImageResource(R.drawable.call_new);

                    // The detail line is the formatted date plus a status: a duration of 0 reads
                    // "Didn't connect", -1 reads "New Contact", and any other value gives a ring
                    // count or a call length.
                    String time = PhoneUtils.formatDate(new Date(timestamp)) + " ";
                    if (duration == 0)
                        time += "Didn't connect";
                    else if (duration == -1)
                        time += "New Contact";
                    else {
                        // For missed calls the duration becomes a ring count of duration / 3 + 1,
                        // so 7 gives "Rang 3 times" and 1 or 2 gives 1.
                        if (type == CallLog.Calls.MISSED_TYPE)
                            time += "Rang " + (duration / 3 + 1) + " times";
                        else {
                            // Splits the duration into seconds, minutes and hours, with hours
                            // taken modulo 24. 3725 gives seconds 5, minutes 2, hours 1 and the
                            // text "1hours 2mins 5sec". Zero units are dropped only from the
                            // front: 125 gives "2mins 5sec".
                            int seconds = duration % 60;
                            duration = duration / 60;
                            int minutes = duration % 60;
                            int hours = duration / 60 % 24;
                            if (hours > 0)
                                time += hours + "hours " + minutes + "mins " + seconds + "sec";
                            else if (minutes > 0)
                                time += minutes + "mins " + seconds + "sec";
                            else
                                time += seconds + "sec";
                        }
                    }
                    logTime.setText(time);
                }
                else {
                    // With no log entry for the number, both log views are removed from the row's
                    // layout.
                    logType.setVisibility(View.GONE);
                    logTime.setVisibility(View.GONE);
                }
                cur.close();
                dbHelper.close();

                // The stored number (10 digits, no country code) is shown in the default region's
                // format and used as it is for the call, SMS and tap actions below.
                phoneText.setText(formatPhoneNumber(numbersList[eachPhone]));
                // A new 1-pixel grey divider is built on every iteration because one view instance
                // can only have one parent.
                LinearLayout horizontalDevider = new LinearLayout(context);
                LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                horizontalDevider.setBackgroundColor(Color.parseColor("#888888"));
                horizontalDevider.setLayoutParams(dividerLayout);

                phoneHolder.addView(phoneRow);
                // Dividers go only between rows: three numbers give row, divider, row, divider,
                // row.
                if(eachPhone < numbersList.length-1)
                    phoneHolder.addView(horizontalDevider);
                // Each listener gets the raw stored number, not the formatted text on screen.
                final String psNum = numbersList[eachPhone];
                callBtn.setOnClickListener(new ContactCallClickListener(this,psNum));
                phoneText.setOnClickListener(new PhoneClickListener(this, psNum));
                msgBtn.setOnClickListener(new SmsClickListener(this, psNum));
            }

            callLogTextView.setOnClickListener(new FullLogClickListener(this));

            socialButton = (ImageButton)findViewById(R.id.action_view_social);
            socialButton.setOnClickListener(new ContactSocialListener(this));

            detailHolder = (LinearLayout)findViewById(R.id.view_contact_detail_holder);
            displayPictureView = (GifImageView)findViewById(R.id.view_contact_dp);
            chatButton = (ImageButton)findViewById(R.id.view_contact_chat);
            dbHelper.open();
            // The contact is looked up with the full comma-separated string, not a single number,
            // and only the first matching row is used.
            Cursor contact = dbHelper.searchByNumber(numbers);
            if (contact.moveToFirst()) {
                contactId = contact.getInt(contact.getColumnIndex("_id"));
                alias = contact.getString(contact.getColumnIndex("alias"));
                primaryNumber = contact.getString(contact.getColumnIndex("primary_number"));
                String fname = contact.getString(contact.getColumnIndex("fname"));
                String lname = contact.getString(contact.getColumnIndex("lname"));
                // A separate Name row is added only when a first or last name is present and
                // "fname lname" differs from the alias shown as the heading.
                if((fname+lname).length()>0 && !alias.equals(fname+" "+lname))
                    addDetailRow("Name", fname + " " + lname);
                organization = contact.getString(contact.getColumnIndex("organization"));
                logo = contact.getString(contact.getColumnIndex("logo"));
                // A non-empty logo name is loaded from org/<logo>.png when that file exists;
                // otherwise CompanyLogoTask is started with the name.
                if(!logo.equals("")){
                    String path = storagePath+"org"+File.separator;
                    File logoFile = new File(path+logo+".png");
                    if(logoFile.getAbsoluteFile().exists()) {
                        Bitmap logoBitmap = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
                        orgLogoView.setImageBitmap(logoBitmap);
                    }
                    else {
                        new CompanyLogoTask(this, (byte) 0).execute(new String[]{logo});
                    }
                }
                designation = contact.getString(contact.getColumnIndex("designation"));
                homeAddress = contact.getString(contact.getColumnIndex("home_address"));
                facebookLink = contact.getString(contact.getColumnIndex("fblink"));
                facebookName = contact.getString(contact.getColumnIndex("fbname"));
                linkedInLink = contact.getString(contact.getColumnIndex("linkedin"));
                twitterHandle = contact.getString(contact.getColumnIndex("twitter"));
                String tags = contact.getString(contact.getColumnIndex("tags"));
                String additionaltags = contact.getString(contact.getColumnIndex("additionaltags"));
                String email = contact.getString(contact.getColumnIndex("email"));
                // The email card stays hidden unless the address is non-empty; the button passes
                // that address to EmailClickListener.
                if(email.length()>0){
                    emailHolder.setVisibility(View.VISIBLE);
                    emailView.setText("EMAIL: "+email);
                    emailButton.setOnClickListener(new EmailClickListener(this, email));
                }
                // Tags and additional tags merge into one row: "a" and "b" give "a, b", and when
                // one is empty only the other is shown.
                if((tags+additionaltags).length()>0){
                    if(tags.length()>0 && additionaltags.length()>0)
                        addDetailRow("Tags", tags+", "+additionaltags);
                    else if(additionaltags.length()>0)
                        addDetailRow("Tags", additionaltags);
                    else
                        addDetailRow("Tags", tags);
                }
                String officeAddress = contact.getString(contact.getColumnIndex("office_address"));
                if (officeAddress.length() > 0)
                    addDetailRow("Address", officeAddress);
                String hobbies = contact.getString(contact.getColumnIndex("hobbies"));
                if (hobbies.length() > 0)
                    addDetailRow("Hobbies", hobbies);
                String causes = contact.getString(contact.getColumnIndex("causes"));
                if (causes.length() > 0)
                    addDetailRow("Causes", causes);
                String interests = contact.getString(contact.getColumnIndex("interests"));
                if (interests.length() > 0)
                    addDetailRow("Interests", interests);
                String institution = contact.getString(contact.getColumnIndex("institution"));
                String yop = contact.getString(contact.getColumnIndex("yrofpassing"));
                // The year of passing is shown only alongside an institution; a year on its own
                // adds no row.
                if (institution.length() > 0) {
                    if (yop.length() > 0)
                        addDetailRow("Education", institution + " (" + yop + ")");
                    else
                        addDetailRow("Education", institution);
                }

                String groupId = contact.getString(contact.getColumnIndex("gid"));
                // Chat is wired only for group ids longer than 10 characters; shorter ids leave
                // the chat button without a listener.
                if(groupId.length()>10)
                    chatButton.setOnClickListener(new ChatClickListener(this,groupId));
            }
            contact.close();
            dbHelper.close();

            displayPictureView.setOnClickListener(new ChooseActionListener(this));

            // Heading views are filled after the query, so with no matching row they show the
            // fields' empty defaults.
            nameView = (TextView) findViewById(R.id.view_contact_name);
            nameView.setText(alias);

            orgNameView = (TextView)findViewById(R.id.view_contact_org_name);
            orgNameView.setText(organization);

            designationView = (TextView)findViewById(R.id.view_contact_designation);
            designationView.setText(designation);

            locationView = (TextView)findViewById(R.id.view_contact_location);

            // The Facebook section appears for a non-empty link; its label is the stored Facebook
            // name, or the alias when that name is null.
            if(!facebookLink.equals("")) {
                facebookLayout.setVisibility(View.VISIBLE);
                if(facebookName==null)
                    ((TextView) findViewById(R.id.FacebookName)).setText(alias);
                else
                    ((TextView) findViewById(R.id.FacebookName)).setText(facebookName);
            }

            // LinkedIn uses the alias as its label; its click listener is set even when the
            // section stays hidden.
            if(!linkedInLink.equals("")){
                linkedInLayout.setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.LinkedInName)).setText(alias);
            }
            linkedInLayout.setOnClickListener(new LinkedInClickListener(this));

            dbHelper.open();
            // With a Twitter handle, tweets load through TweetsLoader only when an active Twitter
            // session exists, with the progress bar shown meanwhile; without a session a login
            // prompt is shown instead.
            if(!twitterHandle.equals("")){
                twitterLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.TwitterName)).setText(twitterHandle);
                com.twitter.sdk.android.core.TwitterSession session = com.twitter.sdk.android.Twitter.getSessionManager().getActiveSession();
                if(session!=null)
                {
                    tweetsProgress.setVisibility(View.VISIBLE);
                    new TweetsLoader(this,session,twitterHandle).execute();
                }
                else {
                    loginTextView.setVisibility(View.VISIBLE);
                    loginTextView.setOnClickListener(new SocialConnectivityListener(this));
                }
            }
            dbHelper.close();

            // These calls run after the contact row is read, so the alias is available for the
            // initials fallback.
            loadProfileImage(displayPictureView, numbers, alias);
            new ContactDetailsLoader(this).execute();
            new UserStatusTask(this, (byte) 0).execute();
        }
        catch (Exception err){
            // The message is logged and also stored, with a timestamp and device info, as the
            // crash log entry for this screen.
            Log.e("Error", err.getMessage());

            dbHelper.open();
            String stacktrace = err.getMessage();
            dbHelper.addCrashLog("ViewContact", System.currentTimeMillis() + "", PhoneUtils.getDeviceInfo(context), stacktrace);
            dbHelper.close();
        }
    }

    // Makes every word starting with '#' or '@' in the text clickable
    static void linkifyTags(ViewContact contact, TextView view, String text) {
        // Spans are set on a copy of the text; start holds the index of the current '#' or '@', or
        // -1 when no tag is open.
        SpannableString spannable = new SpannableString(text);
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            // A tag ends at a space, a newline or the last character. For "hi #tag now" the '#' at
            // 3 opens a tag and the space at 7 closes it, spanning 3 to 7. At the last character i
            // is bumped by one so the span covers it, which also ends the loop: "see @bob" spans 4
            // to 8. A '#' or '@' inside an open tag restarts it at the new index.
            if (text.charAt(i) != '#' && text.charAt(i) != '@') {
                if ((text.charAt(i) == ' ' || text.charAt(i) == '\n' || i == text.length() - 1 && start != -1) && start != -1) {
                    if (i == text.length() - 1)
                        i++;
                    text.substring(start, i);
                    // SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge does not join the span.
                    spannable.setSpan(new HashtagSpan(contact), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = -1;
                }
            } else {
                start = i;
            }
        }
        // LinkMovementMethod is what lets the spans receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannable);
    }

    /**
     * Inflates one title/value row and appends it to detailHolder, so rows appear in call order.
     * detailHolder must be assigned before the first call, as onCreate does before reading the
     * contact.
     */
    public final void addDetailRow(String title, String detail){
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_contact_details, null);
        TextView detailTitle = (TextView)view.findViewById(R.id.item_contact_detail_title);
        TextView detailValue = (TextView)view.findViewById(R.id.item_contact_detail_value);
        detailTitle.setText(title);
        detailValue.setText(detail);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0,5,0,5);
        view.setLayoutParams(layout);
        detailHolder.addView(view);
    }

    /**
     * Tries sources in a fixed priority, and each source checks every number before the next
     * source is tried: meta/<number>.gif, then meta/<number>.jpg, then the WhatsApp profile
     * picture folder, then a generated initials tile. Numbers are normalised with PhoneUtils
     * before the file names are built.
     */
    public final void loadProfileImage(GifImageView imageView, String numbers, String name) {

        String[] numbersList = numbers.split(",");
        boolean imgFlag = false;
        for(String currentPhone:numbersList) {
            currentPhone = PhoneUtils.normalizeNumber(currentPhone);
            File gifFile = new File(storagePath + "meta/" + currentPhone + ".gif");
            if (gifFile.exists()) {
                GifDrawable gDrawable = null;
                try {
                    gDrawable = new GifDrawable(gifFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView.setImageDrawable(gDrawable);
                imgFlag = true;
                break;
            }
        }
        if (!imgFlag ){
            for(String currentPhone:numbersList) {
                currentPhone = PhoneUtils.normalizeNumber(currentPhone);
                File gifFile = new File(storagePath + "/meta/" + currentPhone + ".jpg");
                if (gifFile.exists()) {
                    Bitmap gifPhoto = BitmapFactory.decodeFile(gifFile.getAbsolutePath());
                    imageView.setImageBitmap(gifPhoto);
                    imgFlag = true;
                    break;
                }
            }
        }
        if (!imgFlag ){
            for(String currentPhone:numbersList) {
                currentPhone = PhoneUtils.normalizeNumber(currentPhone);
                File whatsappDP = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Profile Pictures/" + currentPhone + ".jpg");
                if (whatsappDP.exists()) {
                    Bitmap gifDP = BitmapFactory.decodeFile(whatsappDP.getAbsolutePath());
                    imageView.setImageBitmap(gifDP);
                    imgFlag = true;
                    break;
                }
            }
        }
        if (!imgFlag) {
            // A name equal to "Unknown" keeps the "?" placeholder.
            String letters = "?";
            if(!name.equals("Unknown")) {
                // Initials take the first letter and the letter after the last space: "John Smith"
                // gives "JS". A single word, or a name ending in a space, gives one letter.
                if (name.lastIndexOf(" ") > 0 && name.lastIndexOf(" ") < name.length() - 1 && name.length() > 2)
                    letters = name.substring(0, 1) + name.substring(name.lastIndexOf(" ") + 1, name.lastIndexOf(" ") + 2);
                else if (name.length() > 0)
                    letters = name.substring(0, 1);
            }
            String[] colors;
            colors = new String[]{"#e74c3c", "#d35400", "#e67e22", "#2ecc71", "#1abc9c", "#8e44ad", "#16a085", "#f39c12", "#27ae60", "#F75C4C", "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0", "#EA4C88"};
            int colorPick;
            // The background colour index is the sum of the last two character codes modulo the 15
            // colours. "John Smith" ends in 't' (116) and 'h' (104), and 220 % 15 = 10; a name of
            // one character or none uses index 0.
            if (name.length() > 1)
                colorPick = (((int) name.charAt(name.length() - 1) + (int) name.charAt(name.length() - 2)) % colors.length);
            else
                colorPick = 0;

            int width = 300;
            int height = 300;

            //Create a new image bitmap and attach a brand new canvas to it
            Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(tempBitmap);

            //Fill the canvas with the picked colour
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.parseColor(colors[colorPick]));
            tempCanvas.drawPaint(p);

            p.setColor(Color.WHITE);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(80);
            Rect bounds = new Rect();
            // Bounds are measured on the upper-cased letters, and the baseline is set half their
            // height below the centre so the glyphs sit vertically centred. Horizontal centring
            // comes from Align.CENTER at x = 150.
            p.getTextBounds(letters.toUpperCase(), 0, letters.length(), bounds);
            int xPos = (tempCanvas.getWidth() / 2);
            int yPos = (int) ((tempCanvas.getHeight() / 2) + (bounds.height() / 2));

            // Upper-cases the letters and strips everything but ASCII letters and spaces before
            // drawing, so "js" becomes "JS" and a digit initial draws nothing on the coloured
            // square.
            Pattern regex = Pattern.compile("[^a-z A-Z]");
            Matcher matcher = regex.matcher(letters.toUpperCase());
            letters = matcher.replaceAll("");

            tempCanvas.drawText(letters, xPos, yPos, p);
            imageView.setImageBitmap(tempBitmap);
        }
    }

    public static Intent facebookProfileIntent(Context context, String userId) {
        Intent intent;
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://profile/" + userId));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + userId)); //catches and opens a url to the desired page
        }
        return intent;
    }

    // Parses the number with "IN" as default region and formats it; returns the input unchanged if it cannot be parsed
    private static String formatPhoneNumber(String phone){
        String resultant = phone;
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // With region IN, a number without a country code such as 9876543210 is read as Indian
            // and formatted as "+91 98765 43210"; a number with a leading + keeps its own country.
            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phone, "IN");
            resultant = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }
        catch (NumberParseException catchBlockTag){
            catchBlockTag.printStackTrace();
            return resultant;
        }
        return resultant;
    }
}
