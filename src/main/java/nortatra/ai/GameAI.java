package nortatra.ai;

import nortatra.Board;
import nortatra.Move;

/**
 * Base for computer players; findMove returns null when the position has no move.
 */
public abstract class GameAI<M extends Move, B extends Board<M>> {
	/**
	 * Find a good move to take in a game situation
	 * @param board the current board state
	 * @param myTimeLeft the time I have left to make moves
	 * @param opponentTimeLeft the time the opponent has left to make moves
	 * @return the best move found, or null if there is none.
	 */
	public abstract M findMove(B board, long myTimeLeft, long opponentTimeLeft);
}
