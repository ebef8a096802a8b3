/*
 * Shows one player's remaining time on a GameClock and keeps it current through the clock's
 * notifications. The label registers only once, in its constructor, and only when the clock times
 * that player; otherwise it stays empty. Notifications arrive on the timer's thread and are passed
 * to the Swing event thread.
 */
package nortatra.viewgui;

import nortatra.GameClock;
import nortatra.GameTimerListener;
import nortatra.Player;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A label showing the time a player has left on a GameClock in minutes and seconds, kept
 * current by the player's timer. For a player the clock does not time it shows nothing.
 */
@SuppressWarnings("serial")
public class TimerLabel extends JLabel implements GameTimerListener
{
	/**
	 * Construct a label for the player's time on the clock
	 * @param clock The game's clock
	 * @param player The player whose time is shown
	 */
	public TimerLabel(GameClock clock, Player player)
	{
		// An untimed player gets no text and no listener, so the label stays blank for good.
		if (clock.hasPlayer(player))
		{
			setText(format(clock.getTime(player)));
			// The text is set before registering, so the time shows even before the first
			// notification.
			clock.addListener(this, player);
		}
	}
	
	/**
	 * Show the new time. Called from the timer's thread, so the text is set on the GUI's thread.
	 * @param time The milliseconds left
	 */
	public void timeChanged(long time)
	{
		// Formatting is done on the timer's thread; the final local lets the Runnable capture the
		// string.
		final String text = format(time);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setText(text);
			}
		});
	}
	
	/**
	 * Format a time as minutes and seconds, e.g. 300000 as "5:00"; part of a second counts as a
	 * whole one.
	 * @param time The milliseconds
	 * @return The formatted time
	 */
	public static String format(long time)
	{
		// This rounds up to whole seconds: 61500 becomes 62 seconds, "1:02". Exactly 0 shows
		// "0:00" and 1 ms shows "0:01".
		long seconds = (time + 999) / 1000;
		// Minutes are not capped at 59: 3600000 ms shows as "60:00".
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
