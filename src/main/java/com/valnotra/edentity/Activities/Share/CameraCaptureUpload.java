/*
 * Lists the zip archives in Edentity/CamCaptures through CapturesAdapter, showing each one's
 * modification date and a readable size. The status reads Uploading cards... while any exist, or
 * Upload finished. when none do. Setup failures are logged to the crash table in the local
 * database. The home and cancel buttons are wired only if setup gets that far.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.FinderSuffixFilter;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.files.SmallestFileFinder;
import com.valnotra.edentity.model.FileEntry;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraCaptureUpload extends android.support.v7.app.AppCompatActivity {
    String edentityDir = Environment.getExternalStorageDirectory() + File.separator + "Edentity" + File.separator;
    String camDir = edentityDir + "CamCaptures" + File.separator;

    Context context;
    
    EdentityDatabase database;

    Button homeButton;
    Button cancelButton;
    Button retryButton;

    TextView uploadStatus;

    ListView fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_camera_capture_upload);
        context = this;
        database = new EdentityDatabase(this);

        uploadStatus = (TextView) findViewById(R.id.UploadStatus);
        retryButton = (Button) findViewById(R.id.UploadRetry);
        homeButton = (Button) findViewById(R.id.UploadHome);
        cancelButton = (Button) findViewById(R.id.UploadCancel);
        fileList = (ListView) findViewById(R.id.FileListUpload);

        try    {
            // Only the finder's directory and suffix fields are used here.
            SmallestFileFinder finder = new SmallestFileFinder(camDir, ".zip");

            File dir = new File(finder.directory);
            File[] file = null;
            if (dir.exists())   {
                // listFiles gives null when the folder can't be read; file.length then throws and
                // the catch logs it.
                file = dir.listFiles(new FinderSuffixFilter(finder, finder.suffix));

                // An empty listing is treated like a missing folder.
                if (file.length <= 0)   {
                    file = null;
                }
            }

            if (file != null)    {
                ArrayList<FileEntry> fileList1 = new ArrayList<>();

                for (int i = 0; i < file.length; i++)    {
                    uploadStatus.setText("Uploading cards...");
                    File file1 = file[i];
                    String date = PhoneUtils.formatDate(new Date(file1.lastModified()));
                    // Size in KB; for 1,572,864 bytes d is 1536, which the first branch turns into
                    // 1.5 MB.
                    double d = file1.length() / 1024.0;
                    String value = "";
                    if (d > 1024) {
                        DecimalFormat df = new DecimalFormat("##.##");
                        d = (d / 1024);
                        value = df.format(d) + " MB";
                    } else if (d > 1000) {
                        DecimalFormat df = new DecimalFormat("####.##");
                        value = df.format(d) + " KB";
                    } else {
                        // Optional # digits drop trailing zeros, so 500.0 prints as 500 KB.
                        DecimalFormat df = new DecimalFormat("###.##");
                        value = df.format(d) + " KB";
                    }
                    fileList1.add(new FileEntry(date, value));
                }

                fileList.setAdapter(new CapturesAdapter(this, fileList1));
            }   else    {
                uploadStatus.setText("Upload finished.");
            }

            // Not reached if anything above throws, leaving both buttons without listeners.
            homeButton.setOnClickListener(new OpenHomeListener(this));
            cancelButton.setOnClickListener(new StopUploadListener(this));
        } catch (Exception e) {
            database.open();
            database.addCrashLog("CameraCaptureUpload", System.currentTimeMillis() + "", PhoneUtils.getDeviceInfo(context), e.getMessage());
            database.close();
        }
    }
}
