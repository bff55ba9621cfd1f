/*
 * Binds call-log entries to list rows. Each row shows the contact's name, number, duration, date,
 * call-type icon, link badges, a coloured strip and a picture. The constructor stores the given
 * list, and getCount and getView read only visibleCalls, which starts as the same list object as
 * callList. getView inflates item_log_detail once per new row and keeps its views in a
 * RowViewHolder stored as the view's tag, so recycled rows skip the lookups. Pictures come from
 * files under FullLog's dataPath, then external storage, and finally a letter avatar built by
 * FullLog.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.model.CallLogEntry;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

final class CallLogAdapter extends BaseAdapter {

    final FullLog log;
    ArrayList<CallLogEntry> callList = new ArrayList<>();
    /**
     * These are the rows that getCount and getView render. The constructor assigns the same list
     * object here and to callList, so a change made through one field shows through the other
     * until either field is reassigned.
     */
    ArrayList<CallLogEntry> visibleCalls = new ArrayList<>();
    Context context;
    private LayoutInflater inflater = null;
    String filter = "";

    public CallLogAdapter(FullLog log, Context context, ArrayList calls) {
        this.log = log;
        this.context = context;
        callList = calls;
        visibleCalls = calls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {

        // A null list reports zero rows, so the list view shows nothing instead of failing.
        if (visibleCalls != null) {
            return visibleCalls.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the CallLogEntry at that position;
        // getItemId likewise returns the index.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call, but it is replaced by the tagged one whenever
        // convertView is reused, so only newly inflated rows keep it.
        RowViewHolder holder = new RowViewHolder(this);
        View rowView = convertView;
        if (convertView == null) {

            rowView = inflater.inflate(R.layout.item_log_detail, null);
            holder.rootLayout = (RelativeLayout) rowView.findViewById(R.id.item_log_holder);
            holder.subtitleText = (TextView) rowView.findViewById(R.id.item_log_number);
            holder.titleText = (TextView) rowView.findViewById(R.id.item_log_name);
            holder.detailText = (TextView) rowView.findViewById(R.id.item_log_duration);
            holder.timeText = (TextView) rowView.findViewById(R.id.item_log_date);
            holder.avatarImage = (ImageView) rowView.findViewById(R.id.item_log_call_type);
            holder.actionButton = (ImageButton) rowView.findViewById(R.id.item_log_btn_more);
            holder.gifImage = (GifImageView) rowView.findViewById(R.id.item_contact_pic);
            holder.statusText = (TextView) rowView.findViewById(R.id.item_log_available);
            holder.iconImage = (ImageView) rowView.findViewById(R.id.item_log_links_ed);
            holder.badgeImage = (ImageView) rowView.findViewById(R.id.item_log_links_fb);
            holder.arrowImage = (ImageView) rowView.findViewById(R.id.item_log_links_tw);
            holder.callImage = (ImageView) rowView.findViewById(R.id.item_log_links_li);
            holder.markImage = (ImageView) rowView.findViewById(R.id.item_log_links_gp);
            holder.contentLayout = (LinearLayout) rowView.findViewById(R.id.color_strip);
            rowView.setTag(holder);
        } else {

            holder = (RowViewHolder) rowView.getTag();
        }
        // Every flag below sets its view in both branches, which resets whatever state the
        // recycled row's earlier entry left behind. The availability text uses INVISIBLE, so it
        // still takes its space, while the link icons use GONE and collapse.
        if (visibleCalls.get(position).available == true) {
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.INVISIBLE);
        }

        if (visibleCalls.get(position).hasPrimaryNumber == true) {
            holder.iconImage.setVisibility(View.VISIBLE);
        } else {
            holder.iconImage.setVisibility(View.GONE);
        }

        if (visibleCalls.get(position).hasFacebook == true) {
            holder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            holder.badgeImage.setVisibility(View.GONE);
        }

        if (visibleCalls.get(position).hasTwitter == true) {
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImage.setVisibility(View.GONE);
        }

        if (visibleCalls.get(position).hasLinkedin == true) {
            holder.callImage.setVisibility(View.VISIBLE);
        } else {
            holder.callImage.setVisibility(View.GONE);
        }

        if (visibleCalls.get(position).hasGooglePlus == true) {
            holder.markImage.setVisibility(View.VISIBLE);
        } else {
            holder.markImage.setVisibility(View.GONE);
        }

        // Every lookup uses the normalized number as the file name, and the first file that exists
        // wins, in this order: dataPath/meta .gif, dataPath/meta .jpg, a profile-pictures folder
        // on external storage, then a letter avatar built from the name.
        File photo = new File(log.dataPath + "/meta/" + PhoneUtils.normalizeNumber(visibleCalls.get(position).number) + ".gif");

        if (photo.exists()) {
            GifDrawable d;
            d = null;
            try {
                d = new GifDrawable(photo);
            } catch (Exception ignored) {

            }
            // If GifDrawable throws, d stays null and setImageDrawable(null) clears the view, so a
            // recycled row does not keep the previous contact's picture.
            holder.gifImage.setImageDrawable(d);
        } else {
            File photo2 = new File(log.dataPath + "/meta/" + PhoneUtils.normalizeNumber(visibleCalls.get(position).number) + ".jpg");
            if (photo2.exists()) {
                // decodeFile returns null for a file it cannot decode, which likewise clears the
                // image.
                Bitmap d = BitmapFactory.decodeFile(photo2.getAbsolutePath());
                holder.gifImage.setImageBitmap(d);
            } else {
                File photo3 = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Profile Pictures/"
                        + PhoneUtils.normalizeNumber(visibleCalls.get(position).number) + ".jpg");
                if (photo3.exists()) {
                    Bitmap d = BitmapFactory.decodeFile(photo3.getAbsolutePath());
                    holder.gifImage.setImageBitmap(d);
                } else {

                    holder.gifImage.setImageBitmap(FullLog.getLetterAvatar((visibleCalls.get(position).name)));
                }
            }
        }

        String colors[] = {"#e74c3c", "#d35400", "#e67e22",
                "#2ecc71", "#1abc9c", "#8e44ad", "#16a085",
                "#f39c12", "#27ae60", "#F75C4C", "#AB69C6",
                "#0287D0", "#1EBC61", "#17BBB0", "#EA4C88",};

        int modulo = 0;

        // Pick a strip colour from the last two characters of the name
        if (visibleCalls.get(position).name.length() > 2) {
            // The two char codes are summed and reduced mod 15 to index the 15 colours. For "Sam",
            // 'a' (97) + 'm' (109) = 206, and 206 % 15 = 11, which gives "#0287D0". Names of two
            // characters or fewer keep index 0.
            modulo = ((int) visibleCalls.get(position).name.charAt(visibleCalls.get(position).name.length() - 2)
                        + (int) visibleCalls.get(position).name.charAt(visibleCalls.get(position).name.length() - 1)) % 15;
        }

            holder.contentLayout.setBackgroundColor(Color.parseColor(colors[modulo]));

        // A missed call with a count above zero shows the count after the name, such as "Sam (3)";
        // every other case shows the bare name.
        if (visibleCalls.get(position).count > 0 && visibleCalls.get(position).type.equals("MISSED")) {
            holder.titleText.setText(visibleCalls.get(position).name + " (" + visibleCalls.get(position).count + ")");
        } else {
            holder.titleText.setText(visibleCalls.get(position).name);
        }

        if (visibleCalls.get(position).type.equals("MISSED")) {
            // The whole title, count included, is recoloured for missed calls. Other types get a
            // plain string from the setText above, which drops any span left on a recycled row.
            Spannable span = Spannable.Factory.getInstance().newSpannable(holder.titleText.getText());
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6B56")), 0, holder.titleText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleText.setText(span, TextView.BufferType.SPANNABLE);
        }

        holder.subtitleText.setText(visibleCalls.get(position).number);
        holder.detailText.setText(visibleCalls.get(position).duration);
        holder.timeText.setText(", " + visibleCalls.get(position).date);
        String phone = visibleCalls.get(position).number;
        // New listeners are built on every bind, so each one carries the number of the entry now
        // shown, not the number of the row's earlier entry.
        holder.rootLayout.setOnClickListener(new CallClickListener(this, phone));
        holder.actionButton.setOnClickListener(new ViewNumberClickListener(this, phone));

        // A type outside these four leaves the icon unset, so a recycled row keeps its
        // previous icon.
        if (visibleCalls.get(position).type.equals("INCOMING")) {
            holder.avatarImage.setImageResource(R.drawable.call_in);
        } else if (visibleCalls.get(position).type.equals("OUTGOING")) {
            holder.avatarImage.setImageResource(R.drawable.call_out);
        } else if (visibleCalls.get(position).type.equals("MISSED")) {
            holder.avatarImage.setImageResource(R.drawable.call_missed);
        } else if (visibleCalls.get(position).type.equals("NEW")) {
            holder.avatarImage.setImageResource(R.drawable.call_new);
        }

        return rowView;
    }
}
