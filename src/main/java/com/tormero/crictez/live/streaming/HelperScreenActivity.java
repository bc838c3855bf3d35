/*
 * Shows the helper_screen layout and, when its start button is tapped, starts HomeActivity and
 * then finishes itself.
 */
package com.tormero.crictez.live.streaming;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Says how to use the app; its button opens the home screen again.
 */
public class HelperScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helper_screen);

        findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelperScreenActivity.this, HomeActivity.class));
                // Finishing after the start takes this screen off the back stack, so Back from
                // home does not come here again.
                finish();
            }
        });
    }
}
