package nortatra;

/**
 * Receives the time left on a GameTimer at each of its resolution steps while it runs, and
 * whenever it is stopped or set.
 */
public interface GameTimerListener {

	/**
	 * @param time the milliseconds left on the timer
	 */
	public void timeChanged(long time);

}
