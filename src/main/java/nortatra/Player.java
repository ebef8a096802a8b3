/*
 * Names the two sides plus NONE, and maps each side to its opponent, so turns alternate by calling
 * otherPlayer.
 */
package nortatra;

/**
 * The sides of a game. NONE stands for no player: no winner yet, or no timer running.
 */
public enum Player {
    WHITE, BLACK, NONE;

    /** @return the opponent of this player; NONE for NONE. */
    public Player otherPlayer() {
        if (this == WHITE) {
            return BLACK;
        } else if (this == BLACK) {
            return WHITE;
        }
        return NONE;
    }
}
