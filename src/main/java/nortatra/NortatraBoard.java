package nortatra;

import java.util.ArrayList;
import java.util.List;

/**
 * A ChessBoard that enforces the Nortatra rules: if a capture move
 * exists for the current player, only capture moves are legal.
 */
public class NortatraBoard extends ChessBoard implements Cloneable {
    
    /**
     * Game-over reason numbered after ChessBoard's CHECKMATE (2) and STALEMATE (3).
     */
    public static final int OUTOFPIECES = 4;
    
    /** 
     * Whether a capture move exists for the current player:
     * -1 if not yet known, 0 if none, 1 if one exists.
     */
    private int existsACaptureMove = -1;
    
    
    @Override
    public NortatraBoard clone() {
        // Built as a NortatraBoard so the copy keeps the capture-first rules.
        NortatraBoard nb = new NortatraBoard();
        copyThis(nb);
        return nb;
    }
    
    protected void copyThis(NortatraBoard nb) {
        super.copyThis(nb);
        // The cache describes the same position and side to move, so it stays valid on the copy.
        nb.existsACaptureMove = existsACaptureMove;
    }
    
    /* (non-Javadoc)
     * @see nortatra.ChessBoard#switchPlayer()
     */
    @Override
    protected void switchPlayer() {
        // The cache belongs to the side to move, so it is cleared before super.switchPlayer runs
        // the end check, which refills it for the new side.
        existsACaptureMove = -1;
        super.switchPlayer();
    }
    
    /* (non-Javadoc)
     * @see nortatra.ChessBoard#checkForEndCondition()
     */
    @Override
    protected void checkForEndCondition() {
        // This player has become out of pieces, and won.  
        if (getPieces(player).size() == 1) {
            // One piece left wins; tested before the mate test so it takes precedence.
            endGame(OUTOFPIECES, player);
        }
        else if (allLegalMoves().isEmpty() && isPlayerInCheck(player)) {
            // A side with no move that is not in check falls to NOTOVER here.
            endGame(CHECKMATE, player.otherPlayer());
        } else {
            endGame(NOTOVER, Player.NONE);
        }
    }
    
    /* (non-Javadoc)
     * @see nortatra.ChessBoard#doMove(nortatra.ChessMove, java.lang.String)
     */
    @Override
    public void doMove(ChessMove m, String timestamp) throws IllegalMoveException {
        // If m is null, just switch the player and pass
        if (m == null) {
            // A null move is a pass: it is recorded in history and the turn changes without
            // touching any piece.
            pushMove(m, timestamp);
            switchPlayer();
            notifyObservers();
        } else {
            super.doMove(m, timestamp);
        }
    }
    
    /**
     * Check if ChessMove is a capture move.
     * @param m a move
     * @return true if m captures an opponent's piece, otherwise return false
     */
    private boolean isACaptureMove(ChessMove m) {
        return m.getCapturedPiece() != null;
    }
    
    /**
     * Check if the current player has legal capture moves under chess rules
     * @param none
     * @return true if ChessBoard has legal capture moves, otherwise return false
     */
    private boolean existsACaptureMove() {
        if (existsACaptureMove != -1) {
            if (existsACaptureMove == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            List<Piece> pieces = getPieces(player);
            for (Piece p : pieces) {
                // Plain chess legality; the overridden legalMoves would call back into this
                // method.
                List<ChessMove> moves = legalMovesInChess(p); // legal moves in ChessBoard
                for (ChessMove m : moves) {
                    if (isACaptureMove(m)) {
                        existsACaptureMove = 1;
                        return true;
                    }
                }
            }
            existsACaptureMove = 0;
            return false;
        }
    }
    
    /**
     * Check if a move is legal under chess rules
     * @param m a move
     * @return if m is legal in chess, return true, otherwise return false
     */
    private boolean isMoveLegalInChess(ChessMove m) {
        return super.isMoveLegal(m);
    }
    
    /**
     * Produce all legal moves in chess board for 1 piece p
     * @param p, a piece on a chess board
     * @return a list of all legal moves
     */
    private List<ChessMove> legalMovesInChess(Piece p) {
        assert p.getPlayer().equals(player) :
            p + " is the wrong player";
        // This method creates a legal moves list, then checks each with
        // isMoveLegal which simulates the move on this board and undoes it.
        List<ChessMove> legalMoves = new ArrayList<ChessMove>();
        List<ChessMove> possibleMoves = p.getMovementType().getMoves(p, this);
        for (ChessMove possibleMove : possibleMoves) {
            if (isMoveLegalInChess(possibleMove)) { 
                legalMoves.add(possibleMove);
            }
        }
        return legalMoves;
    }
    
    /**
     * Produce all legal moves for all pieces on a Nortatra board; if any
     * capture move exists, only capture moves are returned
     * @param none
     * @return a list of legal moves
     */
    @Override
    public List<ChessMove> allLegalMoves() {
        List<ChessMove> allLegalMoves = new ArrayList<ChessMove>();
        List<Piece> pieces = getPieces(player);
        for (Piece p : pieces) {
            // super.legalMoves still dispatches isMoveLegal to this class, which can update the
            // cache.
            List<ChessMove> moves = super.legalMoves(p); //legalmoves() in ChessBoard
            for (ChessMove m : moves) {
                if (isACaptureMove(m)) {
                    // First capture seen: drop the non-captures gathered so far. From an unknown
                    // cache, moves a, b (capture), c give [a], then [b], and c is skipped.
                    if (existsACaptureMove != 1) { //allLegalMoves only contains non-capture moves
                        existsACaptureMove = 1;
                        allLegalMoves.clear();
                    } 
                    allLegalMoves.add(m);
                } else {
                    if (existsACaptureMove != 1) {
                        allLegalMoves.add(m);
                    }
                }
            }
        }
        // A full scan with no capture proves none exists.
        if (existsACaptureMove == -1) {
            existsACaptureMove = 0;
        }
        return allLegalMoves;
    }
    
    /**
     * Produce all legal Nortatra moves for 1 piece p
     * @param p, a piece on a chess board
     * @return the piece's capture moves if any capture move exists,
     * otherwise all of its legal chess moves
     */
    @Override
    public List<ChessMove> legalMoves(Piece p) {
        List<ChessMove> legalChessMoves = super.legalMoves(p);
        if (!existsACaptureMove()) {
            return legalChessMoves;
        } else {
            List<ChessMove> legalMoves = new ArrayList<ChessMove>();
            for (ChessMove m : legalChessMoves) {
                if (isACaptureMove(m)) {
                    legalMoves.add(m);
                }
            }
            return legalMoves;
        }
    }
    
    /**
     * Check if a move is legal in a Nortatra board
     * @param m, a move
     * @return if m is legal, return true, otherwise return false
     */
    @Override
    public boolean isMoveLegal(ChessMove m) {
        if (super.isMoveLegal(m)) {
            if (isACaptureMove(m)) {
                // A legal capture proves one exists, so no scan is needed.
                existsACaptureMove = 1;
                return true;
            } else {
                return !existsACaptureMove();
            }
        } else {
            return false;
        }
    }

    
}
