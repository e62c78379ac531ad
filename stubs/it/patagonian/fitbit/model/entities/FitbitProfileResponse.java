// Stand-in for the response entities of the it.patagonian Fitbit client, which no registry here
// serves: only the nested classes and the fields FitbitModel reads. It holds data and does nothing.
package it.patagonian.fitbit.model.entities;

import java.util.List;

public class FitbitProfileResponse {

  /** One day of a time series: its date ("yyyy-MM-dd") and its value as Fitbit sends it. */
  public static class FitbitMinuteData {
    public String dateTime;
    public String value;
  }

  public static class FitbitActivityFloorsResponse {
    public List<FitbitMinuteData> items;
  }

  public static class FitbitActivityStepsResponse {
    public List<FitbitMinuteData> items;
  }

  public static class FitbitMinutesAsleepResponse {
    public List<FitbitMinuteData> items;
  }

  public static class FitbitSleepEfficiencyResponse {
    public List<FitbitMinuteData> items;
  }

  public static class FitbitSleepStartTimeResponse {
    public List<FitbitMinuteData> items;
  }

  public static class FitbitWaterResponse {
    public List<FitbitMinuteData> items;
  }

  public static class FitbitBloodPressureResponse {
  }

  public static class FitbitFat {
    public String date;
    public float fat;
  }

  public static class FitbitFatResponse {
    public List<FitbitFat> fat;
  }

  public static class FitbitWeight {
    public String date;
    public float weight;
  }

  public static class FitbitBodyResponse {
    public List<FitbitWeight> weight;
  }
}
