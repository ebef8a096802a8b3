/*
 * Creates the six chess piece types once, at class initialisation, and returns the same instances
 * on every call, so types can be compared by identity.
 */
package nortatra;

import nortatra.movegen.LinearMoveGenerator;
import nortatra.movegen.PawnMoveGenerator;
import nortatra.movegen.StepMoveGenerator;

/**
 * Hands out the one shared instance of each chess piece type.
 */
public class PieceTypeFactory {

    /**
     * The eight one-square steps, as (row, column) offsets, in every direction.
     */
    private static final PieceType KING = new PieceType("King", new StepMoveGenerator(new int[][] {
            {1, -1}, {1, 0}, {1, 1}, {0, -1}, {0, 1}, {-1, -1}, {-1, 0}, {-1, 1}}));
    /**
     * The rook and the bishop each set one of the two flags that the queen sets both of.
     */
    private static final PieceType QUEEN = new PieceType("Queen", new LinearMoveGenerator(true, true));
    private static final PieceType ROOK = new PieceType("Rook", new LinearMoveGenerator(false, true));
    private static final PieceType BISHOP = new PieceType("Bishop", new LinearMoveGenerator(true, false));
    /**
     * All eight jumps of two squares one way and one square the other.
     */
    private static final PieceType KNIGHT = new PieceType("Knight", new StepMoveGenerator(new int[][] {
            {2, -1}, {2, 1}, {1, -2}, {1, 2}, {-1, -2}, {-1, 2}, {-2, -1}, {-2, 1}}));
    /**
     * Pawns need direction and start-row rules, so they get a generator of their own.
     */
    private static final PieceType PAWN = new PieceType("Pawn", new PawnMoveGenerator());

    public static PieceType getKingType() {
        return KING;
    }

    public static PieceType getQueenType() {
        return QUEEN;
    }

    public static PieceType getRookType() {
        return ROOK;
    }

    public static PieceType getBishopType() {
        return BISHOP;
    }

    public static PieceType getKnightType() {
        return KNIGHT;
    }

    public static PieceType getPawnType() {
        return PAWN;
    }
}
