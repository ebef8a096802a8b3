/*
 * Rebuilds the whole text from the board's history on each observer notification. The text is
 * built on the notifying thread, and only setText runs on the Swing event thread.
 */
package nortatra.viewgui;

import nortatra.BoardObserver;
import nortatra.ChessBoard;
import nortatra.ChessMove;
import nortatra.MoveHistory;

import java.awt.Font;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A text list of the moves played on a ChessBoard, in order, each with the time its player had
 * left, kept current as an observer of the board. A pass shows as "pass".
 */
@SuppressWarnings("serial")
public class MoveHistoryView extends JTextArea implements BoardObserver
{
	//The board whose moves are listed
	private ChessBoard board;
	
	/**
	 * Construct the list for a board
	 * @param board The board whose moves to list
	 * @param rows The rows of text shown
	 * @param columns The columns of text shown
	 */
	public MoveHistoryView(ChessBoard board, int rows, int columns)
	{
		super(rows, columns);
		this.board = board;
		setEditable(false);
		// A monospaced font keeps the list narrow enough for the board's full size beside it
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		// Shows moves already played before the first notification, as with a loaded game.
		setText(historyText(board.getMoveHistory()));
		board.addObserver(this);
	}
	
	/**
	 * Show the board's moves. The board notifies from the controller's thread, so the text is
	 * set later on the GUI's thread, never waited for.
	 */
	public void postRefresh()
	{
		// Read now, on the calling thread, so the posted text is the history at notification time
		// rather than whenever the GUI gets to it.
		final String text = historyText(board.getMoveHistory());
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setText(text);
			}
		});
	}
	
	/**
	 * @param history The moves, or null for none
	 * @return One numbered line a move, with its time if it has one
	 */
	private static String historyText(MoveHistory<ChessMove> history)
	{
		StringBuilder text = new StringBuilder();
		if (history != null)
		{
			List<ChessMove> moves = history.getHistory();
			List<String> times = history.getMoveTimes();
			for (int i = 0; i < moves.size(); i++)
			{
				// Numbering starts at 1, so a game's first move reads "1. Pawn e2-e4".
				text.append(i + 1).append(". ").append(moves.get(i) == null ? "pass" : moves.get(i).toString());
				// An empty time, which MoveHistory records by default, adds nothing.
				if (!times.get(i).isEmpty())
				{
					text.append(" ").append(timeText(times.get(i)));
				}
				text.append("\n");
			}
		}
		return text.toString();
	}
	
	/**
	 * @param time A move's time: milliseconds as the controller records them, or any other text
	 * @return The milliseconds in minutes and seconds, or other text as it is
	 */
	private static String timeText(String time)
	{
		try
		{
			// Times that do not parse as a whole number are shown as stored.
			return TimerLabel.format(Long.parseLong(time));
		}
		catch (NumberFormatException e)
		{
			return time;
		}
	}
}
