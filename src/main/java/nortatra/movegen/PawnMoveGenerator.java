/*
 * Proposes every square a pawn might reach and lets isChessMoveLegal, after the common checks,
 * keep only the legal ones.
 */
package nortatra.movegen;

import nortatra.Board;
import nortatra.ChessMove;
import nortatra.Piece;
import nortatra.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates pawn moves. White moves up the rows and black down: one square forward onto an empty
 * square, two from the starting row (1 for white, 6 for black) over two empty squares, or one
 * square diagonally forward onto an opponent's piece.
 */
public class PawnMoveGenerator extends ChessMoveGenerator {

	@Override
	public List<ChessMove> getMoves(Piece piece, Board board) {
		List<ChessMove> moves = new ArrayList<ChessMove>();
		int forward = forward(piece);
		// Tries both diagonals and the square straight ahead; the diagonals survive only as
		// captures.
		for (int dc = -1; dc <= 1; dc++)
			addIfLegal(moves, piece, piece.getRow() + forward, piece.getColumn() + dc, board);
		addIfLegal(moves, piece, piece.getRow() + 2 * forward, piece.getColumn(), board);
		return moves;
	}

	@Override
	public boolean isChessMoveLegal(ChessMove chessMove, Board board) {
		Piece piece = chessMove.getPiece();
		int forward = forward(piece);
		int dr = chessMove.getRow() - piece.getRow();
		int dc = chessMove.getColumn() - piece.getColumn();
		boolean empty = board.getPieceAt(chessMove.getRow(), chessMove.getColumn()) == null;
		// A diagonal step must go one row forward onto an occupied square, and the common checks
		// have already made that an opponent's piece.
		if (Math.abs(dc) == 1)
			return dr == forward && !empty;
		if (dc != 0 || !empty)
			return false;
		if (dr == forward)
			return true;
		// the double step starts on the pawn's own starting row and passes over an empty square
		int startRow = piece.getPlayer() == Player.WHITE ? 1 : board.getRows() - 2;
		return dr == 2 * forward && piece.getRow() == startRow
				&& board.getPieceAt(piece.getRow() + forward, piece.getColumn()) == null;
	}

	private static int forward(Piece piece) {
		return piece.getPlayer() == Player.WHITE ? 1 : -1;
	}
}
