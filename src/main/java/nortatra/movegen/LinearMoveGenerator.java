package nortatra.movegen;

import nortatra.Board;
import nortatra.ChessMove;
import nortatra.Piece;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates moves like a piece that can move any number of squares in a row.
 * Depending on parameters it can generate row/column moves like a Rook,
 * diagonal moves like a Bishop, or a combination of both like a Queen.
 * Stops at the first piece it encounters, capturing it if it belongs to the opponent.
 *
 */
public class LinearMoveGenerator extends ChessMoveGenerator {
	/**
	 * Direction families allowed: rowColumn gives rook lines, diagonal gives bishop lines, both
	 * give queen lines.
	 */
	boolean rowColumn, diagonal;
	
	/**
	 * Arguments run diagonal first, then rowColumn, unlike the field declaration.
	 */
	public LinearMoveGenerator(boolean diagonal, boolean rowColumn) {
		this.rowColumn = rowColumn;
		this.diagonal = diagonal;
	}
	
	@Override
	public List<ChessMove> getMoves(Piece piece, Board board) {
		List<ChessMove> moves = new ArrayList<ChessMove>();
		// Walks all eight unit directions, skipping those whose family is disabled.
		for (int dr = -1; dr <= 1; dr++)
			for (int dc = -1; dc <= 1; dc++) {
				if (dr == 0 && dc == 0)
					continue;
				if (!diagonal && dr != 0 && dc != 0)
					continue;
				if (rowColumn == false && (dr == 0 || dc == 0))
					continue;
				// find the first piece in this direction, and generate moves
				int row = piece.getRow(), col = piece.getColumn();
				for (;;) {
					row += dr;
					col += dc;
					// Bounds use ==, so stepping one square at a time from an on-board piece hits
					// the edge exactly.
					if (row < 0 || row == board.getRows()) break;
					if (col < 0 || col == board.getColumns()) break;
					Piece occupier = board.getPieceAt(row, col);
					if (occupier == null) {
						// space is free, keep marching
						moves.add(new ChessMove(piece, row, col, null));
					} else {
						// space is occupied; either we can capture the piece or we're stopped
						if (occupier.getPlayer() != piece.getPlayer()) {
							// Opponent pieces may be captured; an own piece blocks without
							// yielding a move.
							moves.add(new ChessMove(piece, row, col, occupier));
						}
						break;
					}
				}
			}
		return moves;
	}

	@Override
	public boolean isChessMoveLegal(ChessMove chessMove, Board board) {
		// From (2,2) to (5,5), dr = dc = 3, which is diagonal, stepping by (1,1).
		int dr = chessMove.getRow() - chessMove.getPiece().getRow();
		int dc = chessMove.getColumn() - chessMove.getPiece().getColumn();
		if (dr == 0 && dc == 0)
			return false;
		if ((rowColumn && (dr == 0 || dc == 0)) || (diagonal && Math.abs(dr) == Math.abs(dc))) {
			// this direction makes sense. See if we get there w/o obstruction.
			dr = (int)Math.signum(dr);
			dc = (int)Math.signum(dc);
			int row = chessMove.getPiece().getRow(), col = chessMove.getPiece().getColumn();
			// Only aligned targets reach here, so the walk meets the destination or an earlier
			// piece.
			for (;;) {
				if (row == chessMove.getRow() && col == chessMove.getColumn())
					return true;
				row += dr;
				col += dc;
				Piece occupier = board.getPieceAt(row, col);
				// a piece on the destination square itself does not obstruct the move
				if (occupier != null)
					return row == chessMove.getRow() && col == chessMove.getColumn();
			}
		} else {
			// doesn't go in a direction a piece could move in
			return false;
		}
	}
}
