/*
 * Lays out a horizontal, vertically centred row of picture, weather text and number, with white
 * text. update fills all three at once, while setWeatherNum changes only the number.
 */
package com.ib.mob.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** The weather ad: the day's weather picture, weather and temperature, and the weather number. */
public class WeatherView extends LinearLayout {
    private final ImageView iconView;
    private final TextView weatherView;
    private final TextView numView;

    public WeatherView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView);
        weatherView = new TextView(context);
        weatherView.setTextColor(Color.WHITE);
        addView(weatherView);
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        // The 20 px left padding separates the number from the weather text.
        numView.setPadding(20, 0, 0, 0);
        addView(numView);
    }

    public void setWeatherNum(String weatherNum) {
        numView.setText(weatherNum);
    }

    public void update(JSONObject weatherJson, String weatherNum, Bitmap bitmap) {
        // A null JSON leaves the previous weather text; missing keys read as "", so an empty
        // object shows a single space.
        if (weatherJson != null) {
            weatherView.setText(weatherJson.optString("weather") + " " + weatherJson.optString("temperature"));
        }
        setWeatherNum(weatherNum);
        // Set even when the bitmap is null, which clears the picture.
        iconView.setImageBitmap(bitmap);
    }
}
