/*
 * Moves a piece by a fixed list of offsets. getMoves tries each offset from the piece's square,
 * and isChessMoveLegal accepts a move only if its offset is in the list, so pieces in between are
 * never considered.
 */
package nortatra.movegen;

import nortatra.Board;
import nortatra.ChessMove;
import nortatra.Piece;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates moves like a piece that jumps by one of a fixed set of (row, column) steps onto an
 * empty square or an opponent's piece: one step any way gives a King, the L-shaped jumps a Knight.
 */
public class StepMoveGenerator extends ChessMoveGenerator {
	private final int[][] steps;

	public StepMoveGenerator(int[][] steps) {
		this.steps = steps;
	}

	@Override
	public List<ChessMove> getMoves(Piece piece, Board board) {
		List<ChessMove> moves = new ArrayList<ChessMove>();
		for (int[] step : steps)
			addIfLegal(moves, piece, piece.getRow() + step[0], piece.getColumn() + step[1], board);
		return moves;
	}

	@Override
	public boolean isChessMoveLegal(ChessMove chessMove, Board board) {
		// A knight moving from (0,1) to (2,2) has offset (2,1), which is in its list.
		int dr = chessMove.getRow() - chessMove.getPiece().getRow();
		int dc = chessMove.getColumn() - chessMove.getPiece().getColumn();
		for (int[] step : steps)
			if (step[0] == dr && step[1] == dc)
				return true;
		return false;
	}
}
