/*
 * Robolectric tests that build a MarkerViewBus and read back the stop-name TextView. The tests pin
 * the layout rules: long names break after 30 characters and are cut at 60 with an ellipsis. An
 * empty time hides the time view, and an empty name together with an empty time hides the whole
 * title box.
 */
package com.rallevik.ets.buseta;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.rallevik.ets.R;
import com.rallevik.ets.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Inflates the bus stop marker from the linked resources and checks how it breaks long stop names. */
@RunWith(AppTestRunner.class)
public class MarkerViewBusTest {

  /**
   * This name has 72 characters, so it exceeds the 60-character cut.
   */
  private static final String NAME = "Electronic City Phase Two Main Gate Bus Bay Opposite The Tech Park Tower";

  private TextView stopName(MarkerViewBus marker) {
    return marker.findViewById(R.id.txt_stop_name);
  }

  @Test
  public void longStopNameIsCutAfterSixtyCharactersOnTwoLines() {
    MarkerViewBus marker = new MarkerViewBus(RuntimeEnvironment.getApplication(), NAME, "5 min", R.mipmap.ic_launcher);
    // With 72 characters the text becomes characters 0–29, a newline, characters 30–59 (the second
    // line opens with a space), then "..."; the last 12 characters are dropped.
    assertEquals(NAME.substring(0, 30) + "\n" + NAME.substring(30, 60) + "...", stopName(marker).getText().toString());
  }

  @Test
  public void mediumStopNameBreaksAfterThirtyCharactersWithNothingDropped() {
    // At 45 characters the name breaks into 30 and 15 characters, and no ellipsis is expected.
    String name = NAME.substring(0, 45);
    MarkerViewBus marker = new MarkerViewBus(RuntimeEnvironment.getApplication(), name, "", R.mipmap.ic_launcher);
    assertEquals(name.substring(0, 30) + "\n" + name.substring(30), stopName(marker).getText().toString());
    assertEquals(View.GONE, marker.findViewById(R.id.txt_time_to_reach).getVisibility());
  }

  @Test
  public void markerWithoutTextsHidesTheTitleBox() {
    MarkerViewBus marker = new MarkerViewBus(RuntimeEnvironment.getApplication(), "", "", R.mipmap.ic_launcher);
    assertEquals(View.GONE, marker.findViewById(R.id.ll_marker_title).getVisibility());
  }
}
