/*
 * Treats a piece as a value: moving makes a new Piece on the new square. Because equality covers
 * the square, the same piece before and after a move is unequal.
 */
package nortatra;

import nortatra.movegen.ChessMoveGenerator;

/**
 * An immutable piece: its player, its type and the square it stands on. A captured piece stands
 * at (-1, -1). Pieces are equal when all four agree.
 */
public class Piece {

    private final Player player;
    private final PieceType type;
    private final int row;
    private final int column;

    public Piece(Player player, PieceType type, int row, int column) {
        this.player = player;
        this.type = type;
        this.row = row;
        this.column = column;
    }

    public Player getPlayer() {
        return player;
    }

    public PieceType getType() {
        return type;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /** @return the generator of this piece's moves, its type's */
    public ChessMoveGenerator getMovementType() {
        return type.getMovementType();
    }

    /** @return a new piece like this one standing at row, column */
    public Piece moveTo(int row, int column) {
        return new Piece(player, type, row, column);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Piece)) {
            return false;
        }
        Piece p = (Piece) o;
        // Players and types are compared by identity. Player values are enum constants, and
        // PieceTypeFactory hands out one instance of each type.
        return player == p.player && type == p.type && row == p.row && column == p.column;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, so equal pieces hash alike.
        return ((player.hashCode() * 31 + type.hashCode()) * 31 + row) * 31 + column;
    }

    @Override
    public String toString() {
        // For example "WHITE King at (0, 4)".
        return player + " " + type.getName() + " at (" + row + ", " + column + ")";
    }
}
