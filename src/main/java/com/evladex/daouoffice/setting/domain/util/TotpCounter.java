package com.evladex.daouoffice.setting.domain.util;

/**
 * Counts time steps since the Unix epoch: the moving factor of a time-based one-time password.
 */
public class TotpCounter {
  private final long timeStep;

  /** @param timeStep the length of one step in seconds */
  public TotpCounter(long timeStep) {
    this.timeStep = timeStep;
  }

  /** The step that the given time (seconds since the epoch) falls in. */
  public long getValueAtTime(long time) {
    return Math.floorDiv(time, timeStep);
  }
}
