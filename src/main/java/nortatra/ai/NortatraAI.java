/*
 * Scores positions for MinimaxAI. A finished game scores WIN, -WIN, or 0 when neither side won;
 * otherwise the score is the piece-count difference times PIECE.
 */
package nortatra.ai;

import nortatra.ChessMove;
import nortatra.NortatraBoard;
import nortatra.Player;

/**
 * A minimax player for NortatraBoard. A side wins by being left with one piece, so a position is
 * better for white the fewer pieces white has beside black.
 */
public class NortatraAI extends MinimaxAI<ChessMove, NortatraBoard> {
	// Kept well inside Integer.MAX_VALUE, which MinimaxAI uses for its search window.
	private static final int WIN = 1000000;
	private static final int PIECE = 100;

	@Override
	public int boardValue(NortatraBoard board) {
		if (board.isGameOver()) {
			if (board.getWinner() == Player.WHITE)
				return WIN;
			if (board.getWinner() == Player.BLACK)
				return -WIN;
			return 0;
		}
		// White with 2 pieces against black's 5 scores 100 * (5 - 2) = 300, which favours white.
		return PIECE * (board.getPieces(Player.BLACK).size() - board.getPieces(Player.WHITE).size());
	}
}
