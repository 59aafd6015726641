package syranex.tools;

import java.util.Date;

/**
 * Class Timer allows time measurements without using own System.currtimemillis.
 */
public class Timer {

	/**
	 * startTime holds the start time.
	 */
	private long startTime = 0;

	/**
	 * stopTime holds the stop time.
	 */
	private long stopTime = 0;

	/**
	 * Sets startTime equal to the current timestamp. <br><br>
	 */
	public void start() {
		// Milliseconds from the system clock, so clock adjustments between start and stop shift
		// the interval.
		this.startTime = (new Date()).getTime();
	}

	/**
	 * Sets stopTime equal to the current timestamp. <br><br>
	 */
	public void stop() {
		this.stopTime = (new Date()).getTime();
	}

	/**
	 * @return The difference between stopTime and startTime. <br><br>
	 */
	public long getInterval() {
		return this.stopTime - this.startTime;
	}

	/** @return The interval in secs. <br><br> */
	public String getIntervalInSeconds() {
		// For example, 1500 ms gives "1.5 s".
		return ((float) (stopTime - startTime) / 1000) + " s";
	}
}
