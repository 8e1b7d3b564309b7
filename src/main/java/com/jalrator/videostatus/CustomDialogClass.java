package com.jalrator.videostatus;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Offers what to do with a saved video: close (position 0) or share (position 1). Either choice
 * is reported to the listener and closes the dialog.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {
    /**
     * Must not be null: onClick calls it unchecked.
     */
    OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onDialogImageRunClick(int position);
    }

    public CustomDialogClass(Activity activity, OnDialogClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; a window feature cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        findViewById(R.id.txt_close).setOnClickListener(this);
        findViewById(R.id.txt_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons call here, so any id but txt_share means close.
        listener.onDialogImageRunClick(view.getId() == R.id.txt_share ? 1 : 0);
        dismiss();
    }
}
