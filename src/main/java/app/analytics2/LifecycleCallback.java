/*
 * Abstract callback pair for attaching, with extras, and detaching an analytics event.
 */
package app.analytics2;

import android.os.Bundle;

public abstract class LifecycleCallback {

  public abstract void onAttach(AnalyticsEvent event, Bundle extras);

  public abstract void onDetach(AnalyticsEvent event);

}
