/*
 * Holds one move as value data. equals compares the piece, the destination and the captured piece,
 * while the hash leaves the captured piece out, so equal moves always hash alike. toString reads
 * the start square from the piece itself, because the move stores only its destination.
 */
package nortatra;

/**
 * An immutable chess move: the piece as it stands before the move, the square it moves to and
 * the piece it captures there, or null. Moves are equal when all of these agree.
 */
public class ChessMove implements Move {

    private final Piece piece;
    private final int row;
    private final int column;
    private final Piece capturedPiece;

    /**
     * A move onto an empty square, so nothing is captured.
     */
    public ChessMove(Piece piece, int row, int column) {
        this(piece, row, column, null);
    }

    public ChessMove(Piece piece, int row, int column, Piece capturedPiece) {
        this.piece = piece;
        this.row = row;
        this.column = column;
        this.capturedPiece = capturedPiece;
    }

    public Piece getPiece() {
        return piece;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /** @return the piece taken by this move, or null */
    public Piece getCapturedPiece() {
        return capturedPiece;
    }

    /** @return the player making this move, its piece's */
    public Player getPlayer() {
        return piece.getPlayer();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChessMove)) {
            return false;
        }
        ChessMove m = (ChessMove) o;
        // Two quiet moves match when both captured pieces are null, and a capture never matches a
        // quiet move to the same square.
        return piece.equals(m.piece) && row == m.row && column == m.column
                && (capturedPiece == null ? m.capturedPiece == null : capturedPiece.equals(m.capturedPiece));
    }

    @Override
    public int hashCode() {
        // Leaves out capturedPiece, which equals also checks; moves that differ only in it still
        // hash alike, which equals allows.
        return (piece.hashCode() * 31 + row) * 31 + column;
    }

    /** @return the move as, e.g., "Pawn e2-e4", or "Queen h5xf7" for a capture */
    @Override
    public String toString() {
        return piece.getType().getName() + " " + square(piece.getRow(), piece.getColumn())
                + (capturedPiece == null ? "-" : "x") + square(row, column);
    }

    private static String square(int row, int column) {
        // The leading "" makes this string concatenation rather than char arithmetic. Column 0 is
        // 'a' and row 0 is 1, so row 3, column 4 gives "e4".
        return "" + (char) ('a' + column) + (row + 1);
    }
}
