package nortatra;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents ChessBoard, which contains a 2-dimensional array of Piece objects. 
 * Each piece is in at most one location on the board.
 * 
 * @spec.specfield board : Array[8, 8] of Piece
 * The array that represents the current state of the board
 *
 * @spec.specfield currentPlayer : Player 
 * The player whose move it is
 *
 * @spec.specfield capturedPieces : Vector<Piece>
 * Pieces that have been removed from the board
 * 
 * @spec.specfield moveStack : Vector<ChessMove> 
 * Stack of the moves made so far
 */
public class ChessBoard extends Board<ChessMove> implements Cloneable {

    private static final boolean DEBUG = false;
    /** Constants representing reasons a game is over. */
    /** In check mate */
    public final static int CHECKMATE = 2;
    /** Stalemate or insufficient pieces */
    public final static int STALEMATE = 3;

    /**
     * Rows 0 and 1 hold white's start, rows 6 and 7 black's; row 7 and row 0 are the promotion
     * rows for white and black.
     */
    private static final int ROWS = 8;
    private static final int COLUMNS = 8;
    
    /** ** Array of piece objects with length rows and width columns, can be thought of as the 8x8 chess board. 
     */
    private Piece[][] board;
    /** *  captured pieces store a list of pieces that has been captured by the opponent player. 
     */
    private List<Piece> capturedPieces;
    /** *  A stack of moves, version to version, each ChessMove stored with its timestamp.
     */
    private MoveHistory<ChessMove> moveStack;

    /** **
     * Examines this instance and validates that all of its rep invariants hold.
     * 
     * @throws RuntimeException if the representation invariant is violated.
     */
    protected void checkRep() {
        for (int i = 0; i < ROWS; i++) {
            for (int j = 0; j < COLUMNS; j++) {
                if (board[i][j] != null) {
                    // Each occupant's own coordinates must match the square holding it.
                    if (board[i][j].getRow() != i
                            || board[i][j].getColumn() != j) {
                        throw new RuntimeException(
                                "Piece found in unexpected location");
                    }
                }
            }
        }
        for (Piece p : capturedPieces) {
            // Captured pieces carry (-1, -1), as set by removePiece.
            if (p.getRow() != -1 || p.getColumn() != -1) {
                throw new RuntimeException(
                        "Captured piece had invalid location flags");
            }
        }
    }

    /**
     * Creates a chess board. ChessBoard is designed for FIDE Chess rules.
     * 
     * @spec.effects Constructs a  ChessBoard
     */
    public ChessBoard() {
        // Starts empty with white to move; newGame or loadGame fills it. A null moveStack means no
        // moves yet.
        board = new Piece[ROWS][COLUMNS];
        player = Player.WHITE;
        // 64 entries, one per square.
        capturedPieces = new ArrayList<Piece>(ROWS * COLUMNS);
        moveStack = null;
    }

    /**
     * Clones this instance with unshared state.
     * 
     * @spec.modifies the returned instance (and not this instance) @spec.effects
     * returns a copy of this that does not share any state with this.
     * 
     * @return a deep copy of this instance.
     */
    @Override
    public ChessBoard clone() {
        // Subclasses override clone to construct their own type before copyThis.
        ChessBoard cb = new ChessBoard();
        copyThis(cb);
        return cb;
    }

    /** Copy constructor for ChessBoard instances.
     * The input must be the board of this instance.
     */
    protected void copyThis(ChessBoard cb) {
        super.copyThis(cb);
        cb.player = player;
        for (int i = 0; i < ROWS; i++) {
            for (int j = 0; j < COLUMNS; j++) {
                // The copy gets its own array and captured list, holding the same Piece instances.
                cb.board[i][j] = board[i][j];
            }
        }
        for (Piece capturedPiece : capturedPieces) {
            cb.capturedPieces.add(capturedPiece);
        }
        // The history is shared by reference; pushMove and popMove replace this field with the
        // results of addMove and removeLastMove.
        cb.moveStack = moveStack;
    }

    /** Populate the board with pieces, clearing the board and captured pieces first.
     * @param pieces - a list of pieces
     */
    private void populate(List<Piece> pieces) {
        // Cleared first so a reused board keeps no earlier pieces.
        for (int i = 0; i < ROWS; i++) {
            for (int j = 0; j < COLUMNS; j++) {
                board[i][j] = null;
            }
        }
        capturedPieces.clear();
        for (Piece piece : pieces) {
            // Row -1 marks a captured piece; it goes to the captured list, not the array.
            if (piece.getRow() == -1) {
                capturedPieces.add(piece);
            } else {
                board[piece.getRow()][piece.getColumn()] = piece;
            }
        }
    }
    
    /**
     * Initializes the board to a new game of chess.
     * 
     * @spec.modifies this
     * 
     * @spec.effects (1) creates a List of standard pieces  (2) populates the 2-dimensional array board 
     * with with the list (3) sets the player to WHITE (first move) (4) resets the move history to empty
     * (5) sets current state to be "NOTOVER"
     */
    public void newGame() {
        populate(createInitialPieces());
        player = Player.WHITE;
        moveStack = null;
        // Resets any previous result, since a finished game may be restarted.
        endGame(NOTOVER, Player.NONE);
    }
    
    /**
     * Loads an existing game of chess.
     * 
     * @param pieces list of pieces already exist on chess board
     * @param player player to move at the current state
     * @param moveStack history of chess moves
     * @modifies this
     * 
     * @effects (1) populates the 2-dimensional array board with the pieces list (2) sets the player
     * and the move history to the given ones (3) checks for game end and ends the game if so
     */
    public void loadGame( List<Piece> pieces, Player player,
            MoveHistory<ChessMove> moveStack) {
        // Pieces and player are set before the end check, which reads both; a loaded position can
        // already be over.
        populate(pieces);
        this.player = player;
        this.moveStack = moveStack;
        checkForEndCondition();
    }

    /**
     * Creates the initial pieces in the list. The rules of chess state that
     * white always moves first. White is Player.WHITE and located row 0, black
     * is Player.BLACK and located at row 7.
     * 
     * @return A legal list of pieces to start a chess game.
     */
    private static List<Piece> createInitialPieces() {
        // 32 pieces: back ranks on rows 0 and 7, pawns on rows 1 and 6.
        List<Piece> initialPieces = new ArrayList<Piece>();
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getRookType(), 0, 0));
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getKnightType(), 0, 1));
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getBishopType(), 0, 2));
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getQueenType(), 0, 3));
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getKingType(), 0, 4));
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getBishopType(), 0, 5));
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getKnightType(), 0, 6));
        initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                .getRookType(), 0, 7));

        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getRookType(), 7, 0));
        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getKnightType(), 7, 1));
        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getBishopType(), 7, 2));
        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getQueenType(), 7, 3));
        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getKingType(), 7, 4));
        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getBishopType(), 7, 5));
        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getKnightType(), 7, 6));
        initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                .getRookType(), 7, 7));

        for (int i = 0; i < COLUMNS; i++) {
            initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory
                    .getPawnType(), 1, i));
            initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory
                    .getPawnType(), 6, i));
        }
        return initialPieces;
    }

    
    /** Switch the player to the other player */
    protected void switchPlayer() {
        
        // Flipped first so the end check judges the side now to move.
        player = player.otherPlayer();
        checkForEndCondition();
    }

    /** Check if either a check mate or a stale mate exists in chess moves. A check mate exists if no legal moves remain
     * and the player is in check. A stale mate exists when no legal moves remain and at the same time the player is not
     * in check. 
     */
    protected void checkForEndCondition() {
        // This condition finds a draw
        if (getPieces(player).size() == 1
                && getPieces(player.otherPlayer()).size() == 1) {
            // Checked first, without generating moves.
            endGame(STALEMATE, Player.NONE);
        }
        // No legal moves for the current player means either Stalemate or
        // Checkmate
        else if (allLegalMoves().isEmpty()) {
            // Checkmate case
            if (isPlayerInCheck(player)) {
                // The side that delivered mate wins.
                endGame(CHECKMATE, player.otherPlayer());
            }
            // Stalemate case
            else {
                endGame(STALEMATE, Player.NONE);
            }
        } else {
            endGame(NOTOVER, Player.NONE);
        }
    }

    /** Checks if the input player is in check. The nested for loops finds the player's pieces and searches for the King.
     * Then we further search in the opponent pieces locatting to see if confronting the King, in other words, if it is in check.
     * @param p - a player
     * @return true if the player is in check
     */
    public boolean isPlayerInCheck(Player p) {
        // Find the king of the checked player
        Piece pKing = null;
        // The player's king must be on the board; otherwise this throws.
        List<Piece> pieces = getPieces(p);
        for (Piece piece : pieces) {
            if (piece.getType().equals(PieceTypeFactory.getKingType())) {
                pKing = piece;
                break;
            }
        }
        if (pKing == null) {
            throw new RuntimeException("The king is gone!");
        }
        // Find opposing and compute their legal moves, check for the
        // King's location
        pieces = getPieces(p.otherPlayer());
        for (Piece piece : pieces) {
            // A trial capture of the king by each opposing piece, tested with movement rules only:
            // doMoveInternal would refuse it as not that side's turn, and would recurse into this
            // check.
            if (piece.getMovementType().isMoveLegal(
                    new ChessMove(piece, pKing.getRow(), pKing.getColumn(),
                            pKing), this)) {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see Board#getRows()
     */
    @Override
    public int getRows() {
        return ROWS;
    }

    /* (non-Javadoc)
     * @see Board#getColumns()
     */
    @Override
    public int getColumns() {
        return COLUMNS;
    }

    /* (non-Javadoc)
     * @see Board#getPieceAt(int, int)
     */
    @Override
    public Piece getPieceAt(int row, int column) {
         // row and column must be 0 to 7; other values throw ArrayIndexOutOfBoundsException.
         return board[row][column];
    }

    /* (non-Javadoc)
     * @see Board#doMove(Move, String)
     */
    @Override
    public void doMove(ChessMove m, String timestamp)
            throws IllegalMoveException {
        // A false result leaves the board as it was, so nothing changes before the throw.
        if (!doMoveInternal(m, timestamp)) {
            throw new IllegalMoveException(m);
        }
        // switchPlayer also runs the end check, so observers are notified after the result is
        // known.
        switchPlayer();
        notifyObservers();
    }

    /* (non-Javadoc)
     * @see Board#undoLastMove()
     */
    @Override
    public void undoLastMove() {
        // Requires a recorded move; popMove reads the last one.
        popMove();
        switchPlayer();
        notifyObservers();
    }

    /* (non-Javadoc)
     * @see Board#getPieces()
     */
    @Override
    public List<Piece> getPieces() {
        // A new list each call, in row order from row 0.
        List<Piece> pieces = new ArrayList<Piece>();
        for (Piece[] pieceRow : board) {
            for (Piece piece : pieceRow) {
                if (piece != null) {
                    pieces.add(piece);
                }
            }
        }
        return pieces;
    }

    /* (non-Javadoc)
     * @see Board#getPieces(Player)
     */
    @Override
    public List<Piece> getPieces(Player player) {
        List<Piece> pieces = new ArrayList<Piece>();
        for (Piece[] pieceRow : board) {
            for (Piece piece : pieceRow) {
                if (piece != null && piece.getPlayer().equals(player)) {
                    pieces.add(piece);
                }
            }
        }
        return pieces;
    }

    /** @return a list of the board's captured pieces */
    public List<Piece> getCapturedPieces() {
        // The board's own list, not a copy.
        return capturedPieces;
    }

    /**
     * @param player
     * @return a list of the board's captured pieces for the given player.
     */
    public List<Piece> getCapturedPieces(Player player) {
        List<Piece> capturedPiecesForPlayer = new ArrayList<Piece>();
        for (Piece piece : capturedPieces) {
            if (piece.getPlayer().equals(player)) {
                capturedPiecesForPlayer.add(piece);
            }
        }
        return capturedPiecesForPlayer;
    }

    /* (non-Javadoc)
     * @see Board#allLegalMoves()
     */
    @Override
    public List<ChessMove> allLegalMoves() {
        List<ChessMove> allLegalMoves = new ArrayList<ChessMove>();
        List<Piece> pieces = getPieces(player);
        for (Piece p : pieces) {
            allLegalMoves.addAll(legalMoves(p));
        }
        return allLegalMoves;
    }

    /* (non-Javadoc)
     * @see Board#legalMoves(Piece)
     */
    @Override
    public List<ChessMove> legalMoves(Piece p) {
        assert p.getPlayer().equals(player) :  p + " is the wrong player";
        // This method creates a legal moves list, then checks each with
        // isMoveLegal which simulates the move on this board and undoes it.
        List<ChessMove> legalMoves = new ArrayList<ChessMove>();
        // Candidates from the piece's movement rules; each is then played and undone to drop moves
        // that leave its king in check.
        List<ChessMove> possibleMoves = p.getMovementType().getMoves(p, this);
        for (ChessMove possibleMove : possibleMoves) {   
            if (isMoveLegal(possibleMove)) {
                legalMoves.add(possibleMove);
            }
        }
        return legalMoves;
    }

    /* (non-Javadoc)
     * @see Board#isMoveLegal(Move)
     */
    @Override
    public boolean isMoveLegal(ChessMove m) {
        // Plays the move with an empty timestamp and undoes it; the board and history end as
        // before.
        boolean isLegal = doMoveInternal(m, "");
        if (isLegal) {
            // Only undone on success; every false path has left the board unchanged or already
            // popped.
            popMove();
        }
        return isLegal;
    }

    /**
     * Null when no move has been recorded.
     */
    public MoveHistory<ChessMove> getMoveHistory() {
        return moveStack;
    }

    /**
     * @param m a Move
     * @param timestamp timestamp recorded with the move
     * @return true if m is a legal move for the current state
     *         of the board.  Performs the move, if possible,
     *         without switching the player.
     * @effects if the input move is legal(by calling a bunch of checks), 
     * this performs the move on this board,
     * @modifies the 2-dimensional array if the move is legal,
     * otherwise doesn't modify the board.
     *
     * @modifies this
     */
    protected boolean doMoveInternal(ChessMove m, String timestamp) {
        Piece piece = m.getPiece();
        // Checks
        if (m.getPlayer() != getPlayer()) {
            return false;
        }
        // The move must name the exact piece standing on its recorded square, so moves built for
        // an earlier position fail.
        if (!piece.equals(getPieceAt(piece.getRow(), piece.getColumn()))) {
            return false;
        }
        if (!piece.getMovementType().isMoveLegal(m, this)) {
            return false;
        }

        Piece capture = m.getCapturedPiece();
        // Removed before the mover arrives: if the capture sits on the destination, clearing it
        // afterwards would erase the mover.
        if (capture != null) {
            removePiece(capture);
        }
        // Perform the move
        movePiece(piece, m.getRow(), m.getColumn());

        // Promote pawn
        if (piece.getType().equals(PieceTypeFactory.getPawnType())) {
            // Far rank for each side: row 7 for white, row 0 for black.
            if ((piece.getPlayer().equals(Player.BLACK) && m.getRow() == 0)
                    || (piece.getPlayer().equals(Player.WHITE) && m.getRow() == 7)) {
                // Promote pawn to queen
                board[m.getRow()][m.getColumn()] = new Piece(piece.getPlayer(),
                        PieceTypeFactory.getQueenType(), m.getRow(), m
                                .getColumn());
            }
        }

        // Update the version stack
        pushMove(m, timestamp);

        // Validate moving player is not now in check
        if (isPlayerInCheck(m.getPlayer())) {
            // Undoes the capture and the move, restoring the position before reporting illegal.
            popMove();
            return false;
        }

        return true;
    }

    /**
     * Add a new ChessMove with a time record into version stack
     * @param m a chessmove 
     * @param timestamp time to make the chessmove
     * @return none
     * @effects push a new move to the top of the moveStack
     * @modifies the moveStack, creating it if it is null
     */
    protected void pushMove(ChessMove m, String timestamp) {
        if (moveStack == null) {
            // The first move creates the history.
            moveStack = new MoveHistory<ChessMove>(m, timestamp);
        } else {
            moveStack = moveStack.addMove(m, timestamp);
        }
    }

    /**
     * Pop the last version from the move stack
     * @param none
     * @return none
     * @effects remove a move from the top of moveStack
     * @modifies this 
     */
    protected void popMove() {
        // Requires a non-empty history.
        ChessMove cm = moveStack.getLastMove();
        Piece oldPiece = cm.getPiece();
        Piece capturedPiece = cm.getCapturedPiece();

        // update board
        board[oldPiece.getRow()][oldPiece.getColumn()] = oldPiece;
        board[cm.getRow()][cm.getColumn()] = null;
        if (capturedPiece != null) {
            // Restored after the destination is cleared, so a capture taken on the destination
            // square stays.
            board[capturedPiece.getRow()][capturedPiece.getColumn()] = capturedPiece;
            // The list holds the (-1, -1) copy made by removePiece; remove matches it through
            // equals.
            capturedPieces.remove(capturedPiece.moveTo(-1, -1));
        }

        // update stack
        moveStack = moveStack.removeLastMove();
    }

    /** Move this piece to the given row, column
     * @param piece the piece to be moved
     * @param row the new row
     * @param column the new column
     * @effects this.board
     * @modifies the board
     **/
    private void movePiece(Piece piece, int row, int column) {
        // New square first, then the old one cleared through piece's own coordinates, which must
        // still be the origin.
        board[row][column] = piece.moveTo(row, column);
        board[piece.getRow()][piece.getColumn()] = null;
    }

    /**
     * Remove a piece from the board and record it as captured.
     * 
     * @param p
     * @effects this.board, capturedPieces
     * @modifies capturedPieces
     * @requires Piece.p exists in the board
     */
    private void removePiece(Piece p) {
        board[p.getRow()][p.getColumn()] = null;
        // Stored at (-1, -1), as checkRep requires.
        capturedPieces.add(p.moveTo(-1, -1));
    }

}
