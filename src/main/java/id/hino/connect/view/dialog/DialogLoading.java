package id.hino.connect.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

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
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        requestWindowFeature(1);
        try {
            // Colour 0 is fully transparent, so only the layout shows. A failure is logged, and
            // the content is still set.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.dialog_loading);
    }
}
