// Stand-in for the GDT SDK's own portrait reward video page: the activity the SDK opens to play a
// reward video; it shows the ad's view that the ad handed over when it opened the page.
package com.qq.e.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class RewardvideoPortraitADActivity extends Activity {
    private static final String EXTRA_AD = "ad";
    private static final Map<String, Function<Activity, View>> ADS = new HashMap<>();

    // Opens the page over the given activity; the page shows the view that ad makes for it.
    public static void open(Activity from, Function<Activity, View> ad) {
        String id = UUID.randomUUID().toString();
        ADS.put(id, ad);
        from.startActivity(new Intent(from, RewardvideoPortraitADActivity.class).putExtra(EXTRA_AD, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Function<Activity, View> ad = ADS.remove(getIntent().getStringExtra(EXTRA_AD));
        if (ad == null) {
            finish();
            return;
        }
        setContentView(ad.apply(this));
    }
}
