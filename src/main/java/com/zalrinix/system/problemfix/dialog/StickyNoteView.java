package com.zalrinix.system.problemfix.dialog;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zalrinix.system.problemfix.R;

/**
 * Floats a small note over the system app info page that tells the user how to move the app.
 * Its close button stops the service, which removes the note.
 */
public class StickyNoteView extends Service {
    private WindowManager windowManager;
    private View noteView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        noteView = LayoutInflater.from(this).inflate(R.layout.app_manager_sticky_note, null);
        noteView.findViewById(R.id.btnCloseNote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });
        // Callers check the overlay permission before starting this service.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(noteView, params);
    }

    @Override
    public void onDestroy() {
        windowManager.removeView(noteView);
        super.onDestroy();
    }
}
