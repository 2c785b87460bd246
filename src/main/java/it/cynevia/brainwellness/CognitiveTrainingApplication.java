/*
 * Creates one Google Analytics tracker from an XML resource on the first request and returns that
 * same instance afterwards.
 */
package it.cynevia.brainwellness;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import it.cynevia.brainwellness.ui.R;

public class CognitiveTrainingApplication extends Application {

    private Tracker tracker = null;

    /**
     * Synchronized so that concurrent first calls cannot build two trackers.
     */
    synchronized public Tracker getTracker() {
        if (this.tracker == null) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
            this.tracker = googleAnalytics.newTracker(R.xml.cognitive_training_tracker);
        }
        return this.tracker;
    }
}
