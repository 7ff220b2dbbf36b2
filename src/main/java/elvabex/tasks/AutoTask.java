/*
 * Automates a test run with a JavaFX timeline whose key frame calls process every seven seconds,
 * each call advancing the shared static step. The steps are: detect a test file, apply its
 * switches and start a search, fire the correlate-factors button, then stop. startTimeline must
 * run first, since process stops the timeline it builds. The cycle count of three limits one play
 * to at most three calls of process.
 */
package elvabex.tasks;

import elvabex.CoraContext;
import elvabex.handlers.SearchButtonEventHandler;
import elvabex.model.CannedReport;
import elvabex.util.LogUtil;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.util.Duration;

/**
* Starts an automated timeline to reduce the amount
* of work to run tests.
*/
public class AutoTask {

  private static boolean started = false;
  /**
   * Never reset, so a later startTimeline resumes from the stored step rather than from 0.
   */
  private static int step = 0;

  public static Timeline timeline =  null;

  public static void startTimeline() {
    LogUtil.debug("#### STARTING THE TIMELINE ####  ");

        timeline = new Timeline(new KeyFrame(Duration.seconds(7),new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                process();
            } /* event handler */
            },new KeyValue[0]) /* key frame */);

        started = true;
        timeline.stop();
        timeline.setCycleCount(3);

        timeline.play();

  }

  public static void process() {

      LogUtil.debug("process test  step: " + step);
      if( step == 0 ) {
          LogUtil.debug("#### DETECTING TEST FILE ####  timeline started: " + started + "   step: " + step);

          boolean result = CannedReport.detectAutoTxt();
          // With no test file the timeline stops, yet step still advances to 1.
          if(!result) {
              LogUtil.debug("#### NO TEST FILE FOUND #### ");
              timeline.stop();
          } else {
              LogUtil.debug("#### STARTING TEST CYCLE #### ");
          }

          step++;

      } else if( step == 1 ){

          // Steps 1 and 2 only log when autoReport is null, and still advance the step.
          if( CoraContext.autoReport != null ) {
              LogUtil.debug("#### CONFIGURING TEST JOB ####  step: " + step);

              CoraContext.autoReport.handleSwitches();
              SearchButtonEventHandler.doit();

          } else {
              LogUtil.debug("#### NULL TEST FILE IN STEP 1 #### ");
          }

          step++;

      } else if( step == 2 ) {

          if( CoraContext.autoReport != null ) {
              LogUtil.debug("#### TEST RUNNING ####  step: " + step);

              CoraContext.correlateFactorsButton.fire();

          } else {
              LogUtil.debug("#### NULL TEST FILE IN STEP 2 #### ");
          }

          step++;

      } else if( step == 3 ){

          LogUtil.debug("#### TEST END ####  step: " + step);

          timeline.stop();

          step++;

      }

      LogUtil.debug("#### END OF STEP ####  ");

  }

}
