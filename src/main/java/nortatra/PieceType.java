/*
 * Pairs a name with the move generator that every piece of that kind uses. The constructor is
 * package-private, so only code in this package, such as PieceTypeFactory, creates types.
 */
package nortatra;

import nortatra.movegen.ChessMoveGenerator;

/**
 * A kind of piece: its name and the generator of its moves. PieceTypeFactory holds one shared
 * instance of each, so types compare by identity.
 */
public class PieceType {

    private final String name;
    private final ChessMoveGenerator movementType;

    PieceType(String name, ChessMoveGenerator movementType) {
        this.name = name;
        this.movementType = movementType;
    }

    /** @return the name, such as "King"; the view joins it to "W" or "R" to find an image. */
    public String getName() {
        return name;
    }

    /** @return the generator of this type's moves */
    public ChessMoveGenerator getMovementType() {
        return movementType;
    }
}
