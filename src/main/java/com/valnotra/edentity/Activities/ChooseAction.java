package com.valnotra.edentity.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Shows a contact's name and picks a picture in this order: a .gif under the app's meta folder,
 * then a .jpg there, then a WhatsApp profile picture, then a colored tile with initials. At each
 * step the first number with a matching file wins.
 */
public class ChooseAction extends android.support.v7.app.AppCompatActivity {

    String numbers;
    String contactName;
    Context context;
    EdentityDatabase dbHelper;
    RelativeLayout holder;
    GifImageView imageView;
    /**
     * This path ends in a slash, so joining "/meta/" gives "//"; java.io.File collapses the
     * repeated separator.
     */
    String metaDirectory= Environment.getExternalStorageDirectory() + File.separator + "Edentity/";
    android.support.v7.app.ActionBar actionBar;
    TextView nameView;
    int selectedIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_action);
        context=this;
        dbHelper=new EdentityDatabase(this);
        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();
        try
        {
            holder=(RelativeLayout)findViewById(R.id.choose_action_holder);
            holder.setOnClickListener(new ChooseActionClickListener(this));
            imageView=(GifImageView)findViewById(R.id.chooseAction_imageView);

            Intent intent = getIntent();

            // Comma-separated numbers, each normalized before it becomes a file name. A missing
            // extra makes split throw, and the failure ends in the crash log below.
            numbers = intent.getStringExtra("numbers");
            contactName = intent.getStringExtra("name");

            nameView=(TextView)findViewById(R.id.choose_action_name);
            nameView.setText(contactName);
            boolean imageSet=false;
            if(!imageSet)//set gif
            {
                String[] numberArray=numbers.split(",");

                for(String number:numberArray)
                {
                    File imageFile = new File(metaDirectory+"/meta/"+ PhoneUtils.normalizeNumber(number)+".gif");

                    if(imageFile.exists())
                    {
                        imageSet=true;

                        GifDrawable gif = null;
                        try
                        {
                            // If decoding fails, gif stays null and the view is cleared. imageSet
                            // is already true, so no fallback is tried.
                            gif = new GifDrawable(imageFile);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        imageView.setImageDrawable(gif);
                        break;
                    }
                }
            }

            if(!imageSet) //set jpg
            {
                String[] numberArray=numbers.split(",");
                for(String number:numberArray)
                {
                    File imageFile = new File(metaDirectory+"/meta/"+ PhoneUtils.normalizeNumber(number)+".jpg");

                    if (imageFile.exists())
                    {
                        imageSet=true;
                        // decodeFile returns null for an unreadable file, which leaves the view
                        // empty. imageSet is already true, so no later source is tried.
                        Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                        imageView.setImageBitmap(imageBitmap);
                        break;

                    }
                }
            }

            if (!imageSet)//whatsapp
            {
                for (String number : numbers.split(","))
                {
                    File imageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Profile Pictures/"+PhoneUtils.normalizeNumber(number)+".jpg");
                    if (imageFile.exists())
                    {
                        imageSet = true;
                        Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        imageView.setImageBitmap(imageBitmap);
                        break;
                    }
                }

            }

            if (!imageSet) //random color bitmap
            {
                String initials="?";
                // Initials are the first letter plus the letter after the last space, so "Mary Ann
                // Lee" gives "ML". A single word, or a name ending in a space, gives one letter, and
                // "Unknown" keeps "?".
                if (!contactName.equals("Unknown"))
                {
                    if ((contactName.lastIndexOf(" ") > 0) && (contactName.lastIndexOf(" ") < contactName.length() - 1) && (contactName.length() > 2))
                    {
                        String firstName = contactName.substring(0, 1);
                        String lastName = contactName.substring(contactName.lastIndexOf(" ") + 1, contactName.lastIndexOf(" ") + 2);
                        initials = firstName + lastName;
                    }
                    else if (contactName.length() > 0)
                    {
                        initials = contactName.substring(0, 1);
                    }
                }

                String colorArray[]={"#e74c3c","#d35400","#e67e22","#2ecc71","#1abc9c","#8e44ad","#16a085","#f39c12","#27ae60","#F75C4C","#AB69C6","#0287D0","#1EBC61","#17BBB0","#EA4C88"};

                int colorIndex = 0;
                if (contactName.length() > 1)
                {
                    char firstLetter = contactName.charAt(contactName.length()-1);
                    char secondLetter = contactName.charAt(contactName.length()-2);

                    // The sum of the last two characters modulo 15 picks one of the 15 colors:
                    // "Maya" gives (97 + 121) % 15 = 8, which is "#27ae60". Names shorter than two
                    // characters use index 0.
                    colorIndex = (firstLetter + secondLetter) % 15;
                }

                // 500 x 500 pixels at 4 bytes each is about 1,000,000 bytes.
                Bitmap mInitialsBackground = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mInitialsBackground);

                Paint circlePaint = new Paint();
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(Color.parseColor(colorArray[colorIndex]));

                canvas.drawPaint(circlePaint);


                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(120);

                Rect textBounds = new Rect();
                textPaint.getTextBounds(initials.toUpperCase(), 0, initials.length(), textBounds);

                int x = canvas.getWidth() / 2;
                // Align.CENTER centers the text on x. Adding half the text height to the middle
                // lowers the baseline so the glyphs sit centered vertically.
                int y = (canvas.getHeight() / 2) + (textBounds.height() / 2);

                // Only ASCII letters and spaces are drawn, so "?" for unknown contacts becomes
                // empty and only the color shows. The bounds above were measured before this
                // filter.
                String initials2= Pattern.compile("[^a-z A-Z]").matcher(initials.toUpperCase()).replaceAll("");

                canvas.drawText(initials2, x, y, textPaint);
                imageView.setImageBitmap(mInitialsBackground);
            }

        }
        catch(Exception ex)
        {
            dbHelper.open();
            dbHelper.addCrashLog("ChooseAction",System.currentTimeMillis()+"", PhoneUtils.getDeviceNumber(context),ex.getMessage());
            dbHelper.close();
        }
    }
    /**
     * Finishes only when called for choose_action_background and ignores any other view.
     */
    public void closeactivity(View source)
    {
        if(source.getId()==R.id.choose_action_background)
        {
           this.finish();
        }
    }
}
