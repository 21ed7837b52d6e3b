// Stand-in for the Pollfish SDK (only the members this app calls): the SDK entry point. It has no surveys:
// initWith(Activity, params) reports "no survey available" through the activity when it implements
// PollfishSurveyNotAvailableListener, posted on the main looper; show() then has nothing to show. With no
// survey to place, the parameters only chain.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

public class PollFish {

    /** Starts the SDK with these parameters and looks for a survey; there is none. */
    public static void initWith(Activity activity, ParamsBuilder params) {
        if (activity instanceof PollfishSurveyNotAvailableListener) {
            final PollfishSurveyNotAvailableListener listener = (PollfishSurveyNotAvailableListener) activity;
            new Handler(Looper.getMainLooper()).post(listener::onPollfishSurveyNotAvailable);
        }
    }

    /** Shows the survey found by the last start; with no survey there is nothing to show. */
    public static void show() {
    }

    /** Builds the start parameters. */
    public static class ParamsBuilder {

        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder indicatorPadding(int indicatorPadding) {
            return this;
        }

        public ParamsBuilder indicatorPosition(Position position) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder rewardMode(boolean rewardMode) {
            return this;
        }

        public ParamsBuilder requestUUID(String requestUUID) {
            return this;
        }

        public ParamsBuilder userProperties(UserProperties userProperties) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
