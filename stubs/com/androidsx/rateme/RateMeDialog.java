/*
 * The Builder only stores settings, and build() hands that same Builder to the dialog.
 * onCreateDialog reads the settings when it draws the view, and rate() reads the chosen stars,
 * starts one intent, tells the listener and dismisses.
 */
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Stand-in for the rate-me library, which no registry serves: a dialog with the app's icon, stars
 * and a rate button. Four stars or more open the app's store page, fewer the feedback e-mail, and
 * the listener hears which.
 */
public class RateMeDialog extends DialogFragment {

    private Builder builder;
    private RatingBar ratingBar;

    public static class Builder {
        private final String appPackageName;
        private final String appName;
        private int headerBackgroundColor;
        private int bodyBackgroundColor;
        private int bodyTextColor;
        private int rateButtonBackgroundColor;
        private int rateButtonPressedBackgroundColor;
        private int iconResId;
        private int defaultNumberOfStars;
        private boolean showShareButton;
        private String feedbackEmail;
        private OnRatingListener onRatingListener;

        public Builder(String appPackageName, String appName) {
            this.appPackageName = appPackageName;
            this.appName = appName;
        }

        public Builder setHeaderBackgroundColor(int color) {
            headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            bodyTextColor = color;
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            feedbackEmail = email;
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setShowShareButton(boolean showShareButton) {
            this.showShareButton = showShareButton;
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            rateButtonBackgroundColor = color;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            rateButtonPressedBackgroundColor = color;
            return this;
        }

        public Builder setDefaultNumberOfStars(int stars) {
            defaultNumberOfStars = stars;
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener onRatingListener) {
            this.onRatingListener = onRatingListener;
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.builder = this;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(builder.bodyBackgroundColor);

        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(builder.iconResId);
        icon.setBackgroundColor(builder.headerBackgroundColor);
        body.addView(icon);

        TextView question = new TextView(getActivity());
        question.setText("How do you like " + builder.appName + "?");
        question.setTextColor(builder.bodyTextColor);
        body.addView(question);

        ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(builder.defaultNumberOfStars);
        body.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button rate = new Button(getActivity());
        rate.setText("Rate");
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(builder.rateButtonPressedBackgroundColor));
        rateBackground.addState(new int[]{}, new ColorDrawable(builder.rateButtonBackgroundColor));
        rate.setBackground(rateBackground);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });
        body.addView(rate);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setView(body);
        if (builder.showShareButton) {
            dialogBuilder.setNeutralButton("Share", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, storePage().toString());
                    startActivity(Intent.createChooser(share, builder.appName));
                }
            });
        }
        return dialogBuilder.create();
    }

    private Uri storePage() {
        return Uri.parse("market://details?id=" + builder.appPackageName);
    }

    private void rate() {
        float rating = ratingBar.getRating();
        OnRatingListener.RatingAction action;
        if (rating >= 4) {
            startActivity(new Intent(Intent.ACTION_VIEW, storePage()));
            action = OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY;
        } else {
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + builder.feedbackEmail));
            email.putExtra(Intent.EXTRA_SUBJECT, builder.appName);
            startActivity(email);
            action = OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK;
        }
        if (builder.onRatingListener != null) {
            builder.onRatingListener.onRating(action, rating);
        }
        dismiss();
    }
}
