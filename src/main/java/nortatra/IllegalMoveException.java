/*
 * Reports the refused move through its toString, such as a ChessMove's "Pawn e2-e4".
 */
package nortatra;

/**
 * Thrown by a Board asked to play a move that is not legal in its position.
 */
@SuppressWarnings("serial")
public class IllegalMoveException extends Exception {

    public IllegalMoveException(Move m) {
        super("Illegal move: " + m);
    }
}
