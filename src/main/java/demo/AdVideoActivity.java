/*
 * Activity that shows the activity_video layout and stores itself in the static instance field.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import com.micogamer.bomberman.android.R;

public class AdVideoActivity extends Activity {

    public static AdVideoActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_video);

        instance = this;

        super.onCreate(savedInstanceState);
    }
}
