/*
 * Picks uniformly among the board's legal moves and ignores both clocks.
 */
package nortatra;

import nortatra.ai.GameAI;

import java.util.List;
import java.util.Random;

/**
 * A computer player for a ChessBoard that plays one of the legal moves at random.
 */
public class RandomAI extends GameAI<ChessMove, ChessBoard> {

	private final Random random = new Random();

	/**
	 * @return an AIPlayer that plays side on board with a RandomAI
	 */
	public static GamePlayer createPlayer(ChessBoard board, Player side) {
		return new AIPlayer<ChessMove, ChessBoard>(board, side, new RandomAI());
	}

	@Override
	public ChessMove findMove(ChessBoard board, long myTimeLeft, long opponentTimeLeft) {
		List<ChessMove> moves = board.allLegalMoves();
		// With no legal move there is nothing to pick, so null is returned instead of indexing an
		// empty list.
		if (moves.isEmpty()) {
			return null;
		}
		return moves.get(random.nextInt(moves.size()));
	}
}
