package id.hino.connect.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import id.hino.connect.R;

public class DialogLoading extends Dialog {
    public Activity myActivity;

    public DialogLoading(Activity myActivity) {
        super(myActivity);
        this.myActivity = myActivity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent background, so only the layout shows. A failure is logged, and
            // the content is still set.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.dialog_loading);
    }
}
