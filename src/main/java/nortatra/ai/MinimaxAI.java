package nortatra.ai;

import nortatra.Board;
import nortatra.ChessBoard;
import nortatra.GameWriter;
import nortatra.IllegalMoveException;
import nortatra.Move;
import nortatra.Player;

import java.io.File;
import java.util.List;

public abstract class MinimaxAI<M extends Move, B extends Board<M>> extends GameAI<M, B> {
	private static final long SEARCH_TIME = 4000; // number of milliseconds to search
	private class AIMove {
		public M move;
		public int value;
		public AIMove line; // next move in the principal variation

		public AIMove(M move, int value) {
			this.move = move;
			this.value = value;
		}
	}

	public abstract int boardValue(B board); // return how good this board state is for white
	
	@Override
	public M findMove(B startState, long myTimeLeft, long opponentTimeLeft) {
		AIMove pv = null;
		long startTime = System.currentTimeMillis();
		List<M> moves = startState.allLegalMoves();
		if (moves.size() == 0)
			return null;
		if (moves.size() == 1) // only one thing to do; do it!
			return moves.get(0);

		int depth = 1;
		// Deepens one ply per pass; time is checked only between passes, so the final pass may run
		// past SEARCH_TIME.
		while (System.currentTimeMillis() - startTime < SEARCH_TIME) {
			// Each iteration, try to improve our move.
			// The bounds must stay symmetric, since they are negated at each ply.
			pv = minimaxMove((B) startState.clone(), -Integer.MAX_VALUE, Integer.MAX_VALUE, depth, pv);
			System.err.println("ply " + depth + ": " + (System.currentTimeMillis() - startTime) + "ms");
			depth++;
		}
		AIMove line = pv;
		System.err.println("Principal variation (depth=" + depth + ",val=" + line.value + "):");
		while (line != null) {
			System.err.println(line.move);
			line = line.line;
		}
		System.err.println("----");
		// Plays the first move of the deepest completed pass.
		return pv.move;
	}

	// The minimax function returns the minimax value for a player who is in board state startState, to search for depth moves,
	// and who must beat alpha to have a move that should be considered.
	private AIMove minimaxMove(B startState, int alpha, int beta, int depth, AIMove lastMove) {
		boolean minimizingPlayer = startState.getPlayer() == Player.WHITE;
		if (depth == 0 || startState.isGameOver()) {
			// Leaf score is boardValue unchanged when white is to move, negated when black is to
			// move.
			return new AIMove(null, (minimizingPlayer ? 1 : -1) * boardValue(startState));
		}
		// Starting at alpha means only moves strictly above alpha replace it; if none do, the
		// returned move stays null.
		AIMove bestMove = new AIMove(null, alpha);
		List<M> moves = startState.allLegalMoves();
		if (lastMove != null && lastMove.move != null && startState.isMoveLegal(lastMove.move)) {
			// If we had a previous line, search it first
			bestMove.line = lastMove.line;
			// Trying the previous best move first narrows the window early; it is still searched
			// again in its normal place.
			moves.add(0, lastMove.move);
		}
		
		for (M move : moves) {
			try {
				startState.doMove(move);
			} catch (IllegalMoveException e) {
				System.err.println("Illegal move: " + move);
				System.err.println("Player: " + startState.getPlayer());
				System.err.println("Board saved to debug.xml");
				try {
					new GameWriter((ChessBoard)startState).writeGame(new File("debug.xml"));
				} catch (Exception ex) {
				}
				throw new RuntimeException("allLegalMoves returned an illegal move: " + move);
			}
			// Scores are from the mover's side, so the window is negated and swapped for the
			// reply.
			AIMove p = minimaxMove(startState, -beta, -bestMove.value, depth - 1, bestMove.line);
			p.value = -p.value;
			// Undo before comparing so the shared board is restored for the next move.
			startState.undoLastMove();
			if (p.value > bestMove.value) {
				bestMove = new AIMove(move, p.value);
				bestMove.line = p;
				// Opponent will avoid this line, so the remaining moves need no search.
				if (bestMove.value >= beta)  // fail high
					return bestMove;
			}
		}
		return bestMove;
	}
}
