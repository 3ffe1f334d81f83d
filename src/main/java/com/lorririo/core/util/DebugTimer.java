/*
 * Measures wall-clock time between timerStart and timerPrint, and prints formatted timestamps, but
 * only while timerFlag is set. Each instance keeps its own start and end times, so timerStart must
 * run before timerPrint. Otherwise the start is still 0 and the printed figure is milliseconds
 * since the epoch.
 */
package com.lorririo.core.util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  This class provides timing functions for elapsed processing time.
 **/
public class DebugTimer implements Serializable {
   boolean timerFlag = false;
   long timerStart =0;
   long timerEnd = 0;

   /**
    *  Default Constructor
    **/
   public DebugTimer() {
   }

   /**
    *  Constructor
    *  @param timerFlag - Boolean flag that determines if the timing code should run.
    **/
   public DebugTimer (boolean timerFlag) {
      setTimer(timerFlag);
   }

   /**
    *  setTimer - sets the timerFlag.
    *  @param timerFlag - true indicates code to run; false indicates it shouldn't.
    **/
   public void setTimer (boolean timerFlag) {
      this.timerFlag = timerFlag;
   }
   
   /**
    *  timerStart Start the timer.
    **/
  public void timerStart() {
      if (!timerFlag) {
         return;
      }
      // When disabled the start time is left unchanged, so enabling the timer later still needs a
      // fresh timerStart.
      timerStart = System.currentTimeMillis();
   }


   /**
    *  timerPrint - print the elapsed time.
    *  @param timerMessage - The message to print which refers to the elapsed time.
    **/
  public void timerPrint(String timerMessage) {
      if (!timerFlag) {
         return;
      }
      // A null message prints as an empty prefix, not as "null".
      if (timerMessage == null) {
         timerMessage = "";
      }

      // For example, a start of 5000 and an end of 5750 print "msg Elapsed time: 750"; repeated
      // prints all measure from the same start.
      timerEnd = System.currentTimeMillis();
      System.out.println(timerMessage + " Elapsed time: "
                        + String.valueOf(timerEnd - timerStart));
   }


   /**
    *  timestamp - print just the timestamp.
    *
    *  @param timerMessage - The message to print which refers to the timestamp.
    **/
  public void timestamp(String timerMessage) {
      if (!timerFlag) {
         return;
      }
      if (timerMessage == null) {
         timerMessage = "";
      }
      // hh is a 12-hour clock and the pattern has no AM/PM marker, so 1 AM and 1 PM print the same
      // hour.
      SimpleDateFormat formatter = new java.text.SimpleDateFormat(
                         "yyyy MM dd hh:mm:ss SSS");
      Date currentTime = new java.util.Date();
      String dateString = formatter.format(currentTime);

      System.out.println(timerMessage + " Timestamp: "
                        + String.valueOf(dateString));
   }
}
