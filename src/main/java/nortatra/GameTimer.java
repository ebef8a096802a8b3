/*
 * Keeps the time left as a stored value minus, while running, the wall-clock time since the start,
 * so getTime computes the countdown instead of a thread lowering a counter. The shared daemon
 * Timer only triggers listener notifications, and stop and setTime also notify. The tick field
 * doubles as the running flag, and every access to the mutable state holds the timer's lock.
 */
package nortatra;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts a player's time down in real time while it runs. The time left never falls below 0;
 * once it is used up the timer reads exactly 0. While running it tells its listeners the time
 * left at each resolution step.
 */
public class GameTimer {

	// One daemon thread ticks every running timer.
	private static final Timer TICKER = new Timer("GameTimer", true);

	private final long startTime;
	private final long resolution;
	// The time left when the timer last started, stopped or was set
	private long time;
	// System.currentTimeMillis() when the timer started; meaningful only while running
	private long runningSince;
	private TimerTask tick;
	private final List<GameTimerListener> listeners = new ArrayList<GameTimerListener>();

	/**
	 * @param startTime the time the timer was set to at the game's start, in ms
	 * @param currentTime the time left now, in ms
	 * @param resolution the ms between notifications of listeners while running
	 */
	public GameTimer(long startTime, long currentTime, long resolution) {
		this.startTime = startTime;
		this.time = currentTime;
		this.resolution = resolution;
		this.tick = null;
	}

	/** Starts counting down; does nothing if already running. */
	public synchronized void start() {
		if (tick != null) {
			return;
		}
		// Recorded before scheduling, so the first tick, one resolution later, already sees the
		// elapsed time.
		runningSince = System.currentTimeMillis();
		tick = new TimerTask() {
			public void run() {
				notifyListeners();
			}
		};
		// Fixed-rate scheduling keeps ticks close to every resolution ms. With resolution 500 and
		// 250000 ms left at start, listeners hear about 249500, then about 249000.
		TICKER.scheduleAtFixedRate(tick, resolution, resolution);
	}

	/** Stops counting down, keeping the time left; does nothing if not running. */
	public void stop() {
		synchronized (this) {
			if (tick == null) {
				return;
			}
			// Read while tick is still set, so the elapsed time is subtracted before the timer
			// counts as stopped. With 10000 ms stored and 3000 elapsed, 7000 is kept.
			time = getTime();
			tick.cancel();
			tick = null;
		}
		notifyListeners();
	}

	public synchronized boolean isRunning() {
		return tick != null;
	}

	/** @return the ms left, 0 once run out */
	public synchronized long getTime() {
		if (tick == null) {
			return time;
		}
		// With 5000 ms stored and 6200 ms since the start, this gives 0, not -1200.
		return Math.max(0, time - (System.currentTimeMillis() - runningSince));
	}

	/** Sets the ms left; a running timer counts down from it. */
	public void setTime(long newTime) {
		synchronized (this) {
			time = newTime;
			// Resetting the reference clock makes a running timer count down from newTime. For a
			// stopped timer the value is unused until start sets it again.
			runningSince = System.currentTimeMillis();
		}
		notifyListeners();
	}

	/** @return the time the timer was set to at the game's start */
	public long getStartTime() {
		return startTime;
	}

	public synchronized void addTimerListener(GameTimerListener listener) {
		listeners.add(listener);
	}

	// Listeners are called outside this timer's lock.
	private void notifyListeners() {
		List<GameTimerListener> toNotify;
		synchronized (this) {
			// The copy lets listeners be added during a notification without disturbing this loop.
			toNotify = new ArrayList<GameTimerListener>(listeners);
		}
		long left = getTime();
		for (GameTimerListener listener : toNotify) {
			listener.timeChanged(left);
		}
	}
}
