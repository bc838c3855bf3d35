/*
 * Reads a serialized MatchLiveItem from the launching intent and shows its title. The play button
 * starts PlayVideoActivity with the item's streaming link as the video URL extra.
 */
package com.tormero.crictez.live.streaming;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tormero.crictez.live.streaming.model.MatchLiveItem;

/**
 * A match's detail: its title, and a play button that opens its stream in PlayVideoActivity.
 */
public class SingleDetaisActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_detail);

        // The sender must put the item under this exact key. The item is final so that the click
        // listener can still read it after onCreate returns.
        final MatchLiveItem item = (MatchLiveItem) getIntent().getSerializableExtra("action.EXTRA_MATCH_ITEM");
        ((TextView) findViewById(R.id.title)).setText(item.getTitle());

        findViewById(R.id.play_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleDetaisActivity.this, PlayVideoActivity.class);
                intent.putExtra("action.EXTRA_VIDEO_URL", item.getStreamingLink());
                startActivity(intent);
            }
        });
    }
}
