package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.model.FileEntry;

import java.util.ArrayList;

/**
 * Rows of CameraCaptureUpload: one captured card zip each, with its date, its size and its upload
 * status. A zip stays in CamCaptures only until UploadCardsTask has sent it, so every listed one
 * is still waiting.
 */
final class CapturesAdapter extends BaseAdapter {
    final CameraCaptureUpload upload;
    ArrayList<FileEntry> entries;
    private LayoutInflater inflater;

    CapturesAdapter(CameraCaptureUpload upload, ArrayList<FileEntry> entries) {
        this.upload = upload;
        this.entries = entries;
        this.inflater = (LayoutInflater) upload.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_share_capture_upload, parent, false);
        }

        FileEntry entry = entries.get(position);
        ((TextView) rowView.findViewById(R.id.capture_date)).setText(entry.first);
        ((TextView) rowView.findViewById(R.id.capture_size)).setText(entry.second);
        ((TextView) rowView.findViewById(R.id.capture_status)).setText("Waiting to upload");
        return rowView;
    }
}
