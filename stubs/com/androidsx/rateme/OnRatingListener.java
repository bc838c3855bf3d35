package com.androidsx.rateme;

import android.os.Parcelable;

/**
 * Stand-in for the rate-me library's listener (no registry serves the library): hears what the
 * user did in RateMeDialog.
 */
public interface OnRatingListener extends Parcelable {

    enum RatingAction {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK
    }

    void onRating(RatingAction action, float rating);
}
