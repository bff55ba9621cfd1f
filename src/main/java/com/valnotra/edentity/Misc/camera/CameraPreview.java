package com.valnotra.edentity.Misc.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Shows a camera's preview on a SurfaceView of the layout. The view itself draws nothing; it
 * follows the surface's life and points the current camera at it, starting the preview.
 */
public class CameraPreview extends View implements SurfaceHolder.Callback {
    private final SurfaceHolder holder;
    private Camera camera;
    private boolean surfaceReady;

    public CameraPreview(Context context, SurfaceView surfaceView) {
        super(context);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    /** The camera to show, or null to let go of the current one (before it is released). */
    public void setCamera(Camera newCamera) {
        camera = newCamera;
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // the preview was not running
            }
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraPreview", "preview not started", e);
        }
    }
}
