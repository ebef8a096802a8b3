/*
 * Splits legality into the checks common to all pieces, made in isMoveLegal, and the rule for one
 * kind of piece, which each subclass gives in isChessMoveLegal. getMoves implementations build
 * candidate moves and filter them through addIfLegal.
 */
package nortatra.movegen;

import nortatra.Board;
import nortatra.ChessMove;
import nortatra.Piece;

import java.util.List;

/**
 * Generates and checks the moves of one kind of piece by its movement rules alone: whether the
 * move leaves the mover's king in check is the board's concern.
 */
public abstract class ChessMoveGenerator {

	/**
	 * @return the moves piece can make on board by its movement rules
	 */
	public abstract List<ChessMove> getMoves(Piece piece, Board board);

	/**
	 * @return true iff this kind of piece may move as chessMove does on board; the checks that
	 * isMoveLegal makes for all pieces have passed already.
	 */
	public abstract boolean isChessMoveLegal(ChessMove chessMove, Board board);

	/**
	 * @return true iff chessMove ends on the board, not on a piece of the mover's side, names as
	 * captured exactly the piece on its destination (null for an empty square), and is a move
	 * this kind of piece can make.
	 */
	public boolean isMoveLegal(ChessMove chessMove, Board board) {
		// Checked first, so getPieceAt only ever sees squares on the board.
		if (!onBoard(chessMove.getRow(), chessMove.getColumn(), board))
			return false;
		Piece occupier = board.getPieceAt(chessMove.getRow(), chessMove.getColumn());
		// A move to an empty square that names a captured piece fails. So does a move onto a black
		// rook that names null or any other piece as captured.
		if (occupier == null ? chessMove.getCapturedPiece() != null
				: occupier.getPlayer() == chessMove.getPlayer() || !occupier.equals(chessMove.getCapturedPiece()))
			return false;
		return isChessMoveLegal(chessMove, board);
	}

	/**
	 * Adds to moves the move of piece to row, col, capturing whatever stands there, if it is legal.
	 */
	protected void addIfLegal(List<ChessMove> moves, Piece piece, int row, int col, Board board) {
		if (!onBoard(row, col, board))
			return;
		// The captured piece is read from the board, so the check on it always passes and only the
		// square and the movement rules decide.
		ChessMove move = new ChessMove(piece, row, col, board.getPieceAt(row, col));
		if (isMoveLegal(move, board))
			moves.add(move);
	}

	private static boolean onBoard(int row, int col, Board board) {
		// Uses the board's own size, so generators work on boards of any dimensions.
		return row >= 0 && row < board.getRows() && col >= 0 && col < board.getColumns();
	}
}
