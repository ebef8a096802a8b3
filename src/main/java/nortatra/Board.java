package nortatra;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents Board. Board conducts a generic board
 * game, containing pieces, and supports the ability to play
 * moves on pieces.  It has a rule-set that defines when
 * pieces can be moved and how each piece is moved.  The
 * interface provides the ability to move pieces, evaluate
 * the rules and status of the board, and provide notifications
 * for observing boards.
 * <br>Since the rules it enforces are unspecific to the
 * definition of a board, they are specified separately in
 * ChessBoard, which extends Board. 
 * This interface observes and manipulates pieces
 * without understanding details about chess or chess-like
 * game patterns.
 */
public abstract class Board<M extends Move> {

    /** Constants representing reasons a game is over. */
    /** Playing normally */
    public final static int NOTOVER = 0;
    /** Lost on time */
    public final static int OUTOFTIME = 1;
    
    /** * The player currently moving.**/
    protected Player player;
    /** Winning Player.  Player.NONE if undecided. */
    protected Player winner;
    /** This denotes whether or not the game is over.  If it is
     * not zero for Board class, the game should be over.*/
    protected int gameOverReason;

    /**
     * Notified in the order they were added.
     */
    protected List<BoardObserver> observers;
    
    /**
     * The side to move is left for subclasses to set.
     */
    protected Board() {
        winner = Player.NONE;
        gameOverReason = NOTOVER;
        observers = new ArrayList<BoardObserver>();
    }

    /** 
     * @return a clone of this instance with unshared state.
     */
    @Override
    public abstract Board<M> clone();
    
    /** Copy constructor for Board instances.  b must exactly
     * match this instance.  Copy all member variables to b
     * that needed to act the same way.  
     */
    protected void copyThis(Board<M> b) {
        // Observers are not copied, so a clone notifies no one; subclasses copy the player and
        // pieces.
        b.winner = winner;
        b.gameOverReason = gameOverReason;
    }

    /** @return the number of rows in this board.*/
    public abstract int getRows();

    /** @return the number of columns in this board.*/
    public abstract int getColumns();

    /** @return the player which is currently moving. */
    public Player getPlayer() {
        // Set by subclasses; Board itself never assigns it.
        return player;
    }

    /** 
     * @param row
     * @param column
     * @return the Piece occupying the input location specified by
     * row and column
     */
    public abstract Piece getPieceAt(int row, int column);

    /** @return a list of pieces on the board */
    public abstract List<Piece> getPieces();

    /** 
     * @param player
     * @return a list of the pieces on the board belonging to player
     */
    public abstract List<Piece> getPieces(Player player);

    /** @return a list of all legal moves for current player */
    public abstract List<M> allLegalMoves();

    /** @return a list of all legal moves for one piece*/
    public abstract List<M> legalMoves(Piece p);

    /**
     * @param m
     * @return true iff m is a legal move.  Does not perform the move. 
     */
    public abstract boolean isMoveLegal(M m);

    /**
     * Perform the given move, ignoring timestamp.
     * Checks whether the input move is legal before doing the move.
     * If the input move is legal, the move is done, turn is updated,
     * check for end condition and endGame() are called, and the observer 
     * is notified.
     * @param m
     * @throw IllegalMoveException if m is not a legal move. */
    public void doMove(M m) throws IllegalMoveException {
        // Records the move with an empty timestamp.
        doMove(m, "");
    }

    /**
     * Perform the given move with the given timestamp.
     * @throw IllegalMoveException if m is not a legal move. */
    public abstract void doMove(M m, String timestamp) throws IllegalMoveException;

    /** Undo the last move, changing the board state. */
    public abstract void undoLastMove();

    /** @return true iff the game is over. */
    public boolean isGameOver() {
        // Any reason other than NOTOVER counts as over, including subclass reasons such as
        // CHECKMATE or OUTOFPIECES.
        return gameOverReason != NOTOVER;
    }

    /** @return the player who won.  Valid iff isGameOver is true. */    
    public Player getWinner() {
        return winner;
    }

    /** @return The Reason the game is over; Board.NOTOVER if not over. */
    public int getGameOverReason() {
        return gameOverReason;
    }

    /**
     *  gameOverReason is updated to the input, winner is updated to the 
     *  input, and this Board instance is updated so that the game is over.
     */
    public void endGame(int gameOverReason, Player winner) {
        // Also resets a game with NOTOVER and Player.NONE; observers are not notified here.
        this.gameOverReason = gameOverReason;
        this.winner = winner;
    }

    /**
     * Adds an observer to this board.
     * @param bo board observer bo
     * @thread_safety: not thread safe because observers do not contain any lock nor immutable information.
     */
    public void addObserver(BoardObserver bo) {
        // Duplicates are allowed; an observer added twice is notified twice.
        observers.add(bo);
    }

    /**
     * Removes an observer from this board.
     * @param bo board observer bo
     */
    public void removeObserver(BoardObserver bo) {
        // Removes one registration; an absent observer is ignored.
        observers.remove(bo);
    }

    /**
     * Notifies all observers of a change to this board.
     */
    public void notifyObservers() {
        // postRefresh must not add or remove observers; the list's iterator would throw
        // ConcurrentModificationException.
        for (BoardObserver bo : observers) {
            bo.postRefresh();
        }
    }

}
