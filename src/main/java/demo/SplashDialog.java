/*
 * A dialog that covers the screen with a solid orange view; show and dismiss are wrapped under
 * splash-specific names.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Full-screen splash shown over MainActivity until the game calls MainActivity.hideSplash().
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        View splash = new View(context);
        splash.setBackgroundColor(Color.rgb(255, 140, 0));
        setContentView(splash);
        // Not cancelable, so the back key leaves it up until dismissSplash is called.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
