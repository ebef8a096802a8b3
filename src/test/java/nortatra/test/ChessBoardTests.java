package nortatra.test;

import nortatra.ChessBoard;
import nortatra.ChessMove;
import nortatra.MoveHistory;
import nortatra.Piece;
import nortatra.PieceTypeFactory;
import nortatra.Player;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * A set of tests for the ChessBoard class.
 * 
 */
public class ChessBoardTests extends TestCase
{   
    /** The pieces at the start of a typical game. */
    private List<Piece> initialPieces;
        
    /** The maximum level of recursion for testSelfConsistency. */
    private int MAX_RECURSE = 3;
    
    public ChessBoardTests(String name)
    {
        super(name);
        // The order matters: white pieces fill indices 0 to 15 and black pieces 16 to 31, which is
        // how checkPieces splits the list.
        this.initialPieces = new ArrayList<Piece>();
        
        /* Put the initial pieces in a list of pieces to compare to. */
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getRookType(), 0, 0));
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKnightType(), 0, 1));
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getBishopType(), 0, 2));
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getQueenType(), 0, 3));
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKingType(), 0, 4));
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getBishopType(), 0, 5));
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKnightType(), 0, 6));
        this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getRookType(), 0, 7));
        for (int i = 0; i < 8; i++)
        {
            this.initialPieces.add(new Piece(Player.WHITE, PieceTypeFactory.getPawnType(), 1, i));
        }
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getRookType(), 7, 0));
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKnightType(), 7, 1));
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getBishopType(), 7, 2));
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getQueenType(), 7, 3));
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 4));
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getBishopType(), 7, 5));
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKnightType(), 7, 6));
        this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getRookType(), 7, 7));
        for (int i = 0; i < 8; i++)
        {
            this.initialPieces.add(new Piece(Player.BLACK, PieceTypeFactory.getPawnType(), 6, i));
        }
    }
    
    /**
     * Test the constructor
     */
    public void testConstructor()
    {
        ChessBoard cb = new ChessBoard();
        this.checkBoardDimensions(cb);
    }
    
    /**
     * Test the newGame method.
     */
    public void testNewGame()
    {
        ChessBoard cb = new ChessBoard();
        cb.newGame();
        this.checkBoardDimensions(cb);
        this.checkPieces(cb, this.initialPieces);
    }
    
    /**
     * Test the pawn promoting method.
     */
    public void testPawnPromote()
    {
        ChessBoard cb = new ChessBoard();
        List<Piece> pieces = new ArrayList<Piece>();
        
        pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getPawnType(), 6, 0));
        pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getPawnType(), 1, 1));
        pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKingType(), 5, 7));
        pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 3, 7));
        
        MoveHistory<ChessMove> expected = null;
        // A null history loads the position as if no moves have been played yet, with white to
        // move.
        cb.loadGame(pieces, Player.WHITE, expected);
        
        // The white pawn reaches row 7 here, so this move also tests promotion. The second undo
        // below exercises the queen lookup in undoMove.
        ChessMove nextMove = new ChessMove(cb.getPieceAt(6, 0), 7, 0);
        this.checkMoveLegality(cb, nextMove, true);
        pieces = this.doMove(cb, nextMove, pieces);
        expected = new MoveHistory<ChessMove>(nextMove);
        this.checkGetMoveHistory(cb, expected);
        this.checkPieceLocations(cb, pieces);
        
        nextMove = new ChessMove(cb.getPieceAt(1, 1), 0, 1);
        this.checkMoveLegality(cb, nextMove, true);
        pieces = this.doMove(cb, nextMove, pieces);
        expected = expected.addMove(nextMove);
        this.checkGetMoveHistory(cb, expected);
        this.checkPieceLocations(cb, pieces);
        
        pieces = this.undoMove(cb, pieces);
        expected = expected.removeLastMove();
        this.checkGetMoveHistory(cb, expected);
        this.checkPieceLocations(cb, pieces);
        
        pieces = this.undoMove(cb, pieces);
        expected = expected.removeLastMove();
        this.checkGetMoveHistory(cb, expected);
        this.checkPieceLocations(cb, pieces);
    }
    
    /**
     * Test that a sequence of legal moves works correctly and ends in checkmate.
     */
    public void testMove()
    {
        List<Piece> pieces = this.initialPieces;
        ChessBoard cb = new ChessBoard();
        MoveHistory<ChessMove> expected = null;
        cb.newGame();
        ChessMove nextMove;
        
        /* Check that moving a pawn up two is legal. */
        nextMove = new ChessMove(cb.getPieceAt(1, 4), 3, 4);
        this.checkMoveLegality(cb, nextMove, true);
        this.checkGetMoveHistory(cb, expected);
        pieces = this.doMove(cb, nextMove, pieces);
        expected = new MoveHistory<ChessMove>(nextMove);
        this.checkPieces(cb, pieces);
        this.checkGetMoveHistory(cb, expected);
        this.checkCheckStatus(cb, Player.WHITE, false);
        this.checkCheckStatus(cb, Player.BLACK, false);
        this.checkEndGameConditions(cb, ChessBoard.NOTOVER, Player.NONE);
        
        /* Black answers with a pawn up two. */
        nextMove = new ChessMove(cb.getPieceAt(6, 4), 4, 4);
        this.checkMoveLegality(cb, nextMove, true);
        // An empty timestamp goes through the untimed board call, yet the expected history records
        // it as an explicit "". The two must compare equal.
        pieces = this.doMove(cb, nextMove, pieces, "");
        expected = expected.addMove(nextMove, "");
        this.checkPieces(cb, pieces);
        this.checkGetMoveHistory(cb, expected);
        this.checkCheckStatus(cb, Player.WHITE, false);
        this.checkCheckStatus(cb, Player.BLACK, false);
        this.checkEndGameConditions(cb, ChessBoard.NOTOVER, Player.NONE);
        
        /* Move the white queen out. */
        nextMove = new ChessMove(cb.getPieceAt(0, 3), 4, 7);
        this.checkMoveLegality(cb, nextMove, true);
        // The timestamp strings are arbitrary. The history must return them unchanged from
        // getMoveTimes.
        pieces = this.doMove(cb, nextMove, pieces, "12.144141414");
        expected = expected.addMove(nextMove, "12.144141414");
        this.checkPieces(cb, pieces);
        this.checkGetMoveHistory(cb, expected);
        this.checkCheckStatus(cb, Player.WHITE, false);
        this.checkCheckStatus(cb, Player.BLACK, false);
        this.checkEndGameConditions(cb, ChessBoard.NOTOVER, Player.NONE);
        
        /* Move a black knight out. */
        nextMove = new ChessMove(cb.getPieceAt(7, 1), 5, 2);
        this.checkMoveLegality(cb, nextMove, true);
        pieces = this.doMove(cb, nextMove, pieces, "1234");
        expected = expected.addMove(nextMove, "1234");
        this.checkPieces(cb, pieces);
        this.checkGetMoveHistory(cb, expected);
        this.checkCheckStatus(cb, Player.WHITE, false);
        this.checkCheckStatus(cb, Player.BLACK, false);
        this.checkEndGameConditions(cb, ChessBoard.NOTOVER, Player.NONE);
        
        /* Set up to threaten black to end the game. */
        nextMove = new ChessMove(cb.getPieceAt(0, 5), 3, 2);
        this.checkMoveLegality(cb, nextMove, true);
        pieces = this.doMove(cb, nextMove, pieces);
        expected = expected.addMove(nextMove);
        this.checkPieces(cb, pieces);
        this.checkGetMoveHistory(cb, expected);
        this.checkCheckStatus(cb, Player.WHITE, false);
        this.checkCheckStatus(cb, Player.BLACK, false);
        this.checkEndGameConditions(cb, ChessBoard.NOTOVER, Player.NONE);
        
        /* Black threatens the white queen. */
        nextMove = new ChessMove(cb.getPieceAt(7, 6), 5, 5);
        this.checkMoveLegality(cb, nextMove, true);
        pieces = this.doMove(cb, nextMove, pieces, "22222222222222222222222222");
        expected = expected.addMove(nextMove, "22222222222222222222222222");
        this.checkPieces(cb, pieces);
        this.checkGetMoveHistory(cb, expected);
        this.checkCheckStatus(cb, Player.WHITE, false);
        this.checkCheckStatus(cb, Player.BLACK, false);
        this.checkEndGameConditions(cb, ChessBoard.NOTOVER, Player.NONE);
        
        /* Checkmate. */
        nextMove = new ChessMove(cb.getPieceAt(4, 7), 6, 5, cb.getPieceAt(6, 5));
        this.checkMoveLegality(cb, nextMove, true);
        pieces = this.doMove(cb, nextMove, pieces);
        expected = expected.addMove(nextMove);
        this.checkPieces(cb, pieces);
        this.checkGetMoveHistory(cb, expected);
        this.checkCheckStatus(cb, Player.WHITE, false);
        this.checkCheckStatus(cb, Player.BLACK, true);
        // The test expects CHECKMATE with WHITE as winner once black is in check after this
        // capture.
        this.checkEndGameConditions(cb, ChessBoard.CHECKMATE, Player.WHITE);
    }
    
    /**
     * Test that all legal moves are truly valid moves.
     */
    public void testSelfConsistency()
    {
        List<Piece> pieces = this.initialPieces;
        ChessBoard cb = new ChessBoard();
        cb.newGame();
        this.checkSelfConsistency(cb, pieces, 1);
    }
    
    /**
     * Recursive helper method for testSelfConsistency.
     * @param cb The board to test.
     * @param pieces The known correct pieces at their locations before anything has happened.
     * @param i The iteration level. i = 1 is the top level parent. Recurses to MAX_RECURSE.
     */
    private void checkSelfConsistency(ChessBoard cb, List<Piece> pieces, int i)
    {
        // The caller goes on using its own board after this call returns, and it relies on that
        // board being unchanged.
        cb = cb.clone(); // work on a local copy, to prevent out-of-scope changes.
        
        List<ChessMove> allLegal = cb.allLegalMoves();
        
        for (ChessMove cm : allLegal)
        {
            this.checkMoveLegality(cb, cm, true);
            pieces = this.doMove(cb, cm, pieces);
            this.checkPieces(cb, pieces);
            // Level i plays one move, so the depth counts plies and the cost grows with the number
            // of legal moves raised to the depth.
            if (i < this.MAX_RECURSE)
            {
                // Each deeper level gets its own copy of the list. With MAX_RECURSE at 3, levels 1
                // to 3 run, so every sequence of three moves from the start position is checked.
                this.checkSelfConsistency(cb, new ArrayList<Piece>(pieces), i + 1);
            }
            // The undo has to come after the recursive call and before the next loop pass. Every
            // move in allLegal was generated for this one position, so the board and the list must
            // be back in it before the next move is tried.
            pieces = this.undoMove(cb, pieces);
            this.checkPieces(cb, pieces);
        }
    }
    
    /**
     * Check that a copy of a ChessBoard in a default state is in fact a ChessBoard in a default state.
     */
    public void testClone()
    {
        ChessBoard cb = new ChessBoard();
        cb.newGame();
        ChessBoard cb2;
        try
        {
            cb2 = cb.clone();
        }
        catch (Exception e)
        {
            // fail throws, but the compiler cannot see that. The return keeps cb2 definitely
            // assigned for the lines after the catch.
            this.fail("Threw an exception rather than cloning the ChessBoard into another ChessBoard.");
            return;
        }
        this.checkBoardDimensions(cb2);
        this.checkPieces(cb2, this.initialPieces);
    }
    
    /**
     * Check that get move history works at all times.
     */
    public void testMoveHistory()
    {
        ChessBoard cb = new ChessBoard();
        MoveHistory<ChessMove> expected = null;
        // Before newGame, and still after it, the board reports a null history rather than an
        // empty one.
        this.checkGetMoveHistory(cb, expected);
        cb.newGame();
        this.checkGetMoveHistory(cb, expected);
    }
    
    /**
     * Check that loading a game works and that stalemate is detected.
     */
    public void testLoadAndStalemate()
    {
        ChessBoard cb = new ChessBoard();
        List<Piece> pieces = new ArrayList<Piece>();
        pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 7));
        pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKingType(), 0, 6));
        // With only the two kings and black to move, the test expects STALEMATE and no winner.
        cb.loadGame(pieces, Player.BLACK, null);
        this.checkEndGameConditions(cb, ChessBoard.STALEMATE, Player.NONE);
        pieces.clear();
        pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 7));
        pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKingType(), 5, 7));
        pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getRookType(), 0, 6));
        pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getRookType(), 0, 0));
        // The given history ends with the black king's move to 7, 7, so this load also tests that
        // a history is accepted together with a position.
        cb.loadGame(pieces, Player.WHITE, new MoveHistory<ChessMove>(new ChessMove(new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 6, 6), 7, 7)));
        this.checkEndGameConditions(cb, ChessBoard.NOTOVER, Player.NONE);
        // The rook is built fresh rather than taken from the board, so the move relies on Piece
        // equality. The list that doMove returns is not used, because only the end reason is
        // checked afterwards.
        this.doMove(cb, new ChessMove(new Piece(Player.WHITE, PieceTypeFactory.getRookType(), 0, 0), 6, 0), pieces);
        // After the rook lands on row 6, black is not in check, yet every square next to its king
        // is covered.
        this.checkEndGameConditions(cb, ChessBoard.STALEMATE, Player.NONE);
    }
    
    /**
     * Check that a flag drop in ChessBoard works.
     */
    public void testOutOfTimeEnd()
    {
        ChessBoard cb = new ChessBoard();
        cb.newGame();
        // endGame is called directly, with no moves played, and the test expects the reason and
        // winner passed to be reported unchanged.
        cb.endGame(ChessBoard.OUTOFTIME, Player.WHITE);
        this.checkGameOver(cb, true);
        this.checkEndGameConditions(cb, ChessBoard.OUTOFTIME, Player.WHITE);
    }
    
    /**
     * Check that the board dimension query methods are working.
     * @param cb The ChessBoard of which columns and rows are examined.
     */
    private void checkBoardDimensions(ChessBoard cb)
    {
        assertTrue("Unexpected number of rows for ChessBoard " + cb.getRows(),
                   cb.getRows() == 8);
        assertTrue("Unexpected number of columns for ChessBoard " + cb.getColumns(),
                   cb.getColumns() == 8);
    }
    
    /**
     * Check that the minimal rules for a ChessBoard holding pieces are obeyed.
     * @param cb The ChessBoard to check.
     * @param pieces The copy of the correct pieces to compare to.
     */
    private void checkPieceLocations(ChessBoard cb, List<Piece> pieces)
    {
        /* Check for every piece whether or not it is where it is expected to be. */
        for (Piece p : pieces)
        {
            // A piece must be either fully on the board or fully captured. A row and column where
            // only one of them is -1 fails the test.
            if (p.getRow() != -1 && p.getColumn() != -1)
            {
                Piece test = cb.getPieceAt(p.getRow(), p.getColumn());
                assertEquals("Incorrect piece found at " + p.getRow() + ", " + p.getColumn(),
                             p,
                             test);
            }
            else if (p.getRow() == -1 && p.getColumn() == -1)
            {
                /* The piece must be in the captured pile. */
                boolean found = false;
                List<Piece> capturedPile = cb.getCapturedPieces();
                for (Piece cp : capturedPile)
                {
                    if (p.equals(cp))
                    {
                        found = true;
                    }
                }
                assertTrue("Expected captured piece not found in captured pile", found);
            }
            else
            {
                this.fail("Expected piece had an invalid location");
                return;
            }
        }
    }
    
    /**
     * Check that the ChessBoard's getPieces methods (white, black, both players) return the 
     * correct values.
     * @param cb The ChessBoard to check.
     * @param pieces The exact collection of pieces either fully or for a particular player.
     * @param player The player to check; may be null to check white and black.
     */
    private void checkGetPieces(ChessBoard cb, List<Piece> pieces, Player player)
    {
        /* Make a recyclable copy. */
        List<Piece> piecesCopy = new ArrayList<Piece>(pieces);
        List<Piece> currentPieceList;
        
        /* Check for extra pieces on the board or in the captured pile */
        if (player == null)
        {
            currentPieceList = cb.getPieces();
        }
        else
        {
            currentPieceList = cb.getPieces(player);
        }
        for (Piece nextPiece : currentPieceList)
        {
            assertTrue("Board contains an unexpected piece: " + nextPiece.toString(),
                       piecesCopy.contains(nextPiece));
            // remove(Object) drops a single matching element. Each board piece therefore uses up
            // exactly one expected piece, and a duplicate on the board shows up as unexpected.
            piecesCopy.remove(nextPiece);
        }
        
        if (player == null)
        {
            currentPieceList = cb.getCapturedPieces();
        }
        else
        {
            currentPieceList = cb.getCapturedPieces(player);
        }
        for (Piece nextPiece : currentPieceList)
        {
            assertTrue("Board's captured pile contains an unexpected piece: " + nextPiece.toString(),
                       piecesCopy.contains(nextPiece));
            piecesCopy.remove(nextPiece);
        }
        
        /* Check that we have no leftovers. If we have gone through all of 
         * the pieces in pieces, and all of the pieces in the board, and 
         * there are still pieces in piecesCopy, then that means these 
         * pieces weren't on the board. */
        assertTrue("Board did not contain all of the given pieces on the board or in the captured pile",
                   piecesCopy.size() == 0);
    }
    
    private void checkGetMoveHistory(ChessBoard cb, MoveHistory<ChessMove> expected)
    {
        if (expected == null)
        {
            // A null expected history means the board must also return null, not an empty history.
            assertTrue("Non-null move history found in ChessBoard where null move history expected",
                       cb.getMoveHistory() == null);
        }
        else
        {
            List<ChessMove> expectedHistory = expected.getHistory();
            List<String> expectedTimes = expected.getMoveTimes();
            List<ChessMove> actualHistory = cb.getMoveHistory().getHistory();
            List<String> actualTimes = cb.getMoveHistory().getMoveTimes();
            assertEquals("Expected move history does not match actual move history.",
                         expectedHistory,
                         actualHistory);
            assertEquals("Expected move times do not match actual move times.",
                         expectedTimes,
                         actualTimes);
        }
    }
    
    /**
     * Check that the given ChessBoard has the correct pieces loaded.
     * @param cb The ChessBoard whose pieces to check.
     * @param pieces The list of pieces that should be there.
     */
    private void checkPieces(ChessBoard cb, List<Piece> pieces)
    {
        this.checkPieceLocations(cb, pieces);
        this.checkGetPieces(cb, pieces, null);
        // The first 16 entries must be white's pieces and the next 16 black's, in the order the
        // constructor builds them. Any list passed here must have exactly 32 entries. That is why
        // testPawnPromote, with four pieces, calls checkPieceLocations instead.
        this.checkGetPieces(cb, pieces.subList(0, 16), Player.WHITE);
        this.checkGetPieces(cb, pieces.subList(16, 32), Player.BLACK);
    }
    
    /**
     * Verify that the given move is valid or invalid on the given board at the given time.
     * @param cb The ChessBoard on which the move is to be made.
     * @param cm The ChessMove to be considered.
     * @param valid Whether cm should be considered valid or invalid by cb.
     */
    private void checkMoveLegality(ChessBoard cb, ChessMove cm, boolean valid)
    {
        if (valid)
        {
            assertTrue("ChessBoard declared a legal move illegal: " + cm,
                       cb.isMoveLegal(cm));
        }
        else
        {
            assertFalse("ChessBoard declared an illegal move legal: " + cm,
                        cb.isMoveLegal(cm));
        }
    }
    
    /**
     * Perform the given move on the given board.
     * @param cb The ChessBoard that is moving.
     * @param cm The ChessMove to execute on cb.
     * @param start The pieces in their states before cm happened.
     * @return The pieces and their states (where applicable) after cm happened.
     */
    private List<Piece> doMove(ChessBoard cb, ChessMove cm, List<Piece> start)
    {
        return doMove(cb, cm, start, "");
    }
    
    /**
     * Perform the given move on the given board with a specified time stamp.
     * @param cb The ChessBoard that is moving.
     * @param cm The ChessMove to execute on cb.
     * @param start The pieces in their states before cm happened.
     * @param timestamp The timestamp to move with. Pass "" for an unspecified time.
     * @return The pieces and their states (where applicable) after cm happened.
     */
    private List<Piece> doMove(ChessBoard cb, ChessMove cm, List<Piece> start, String timestamp)
    {
        List<Piece> end = new ArrayList<Piece>(start);
        // The index is looked up in start before the board changes, and it relies on Piece
        // equality matching the piece held in the move.
        int pieceToMoveIndex = start.indexOf(cm.getPiece());
        try
        {
            // An empty timestamp sends the move through the board's untimed doMove, so both
            // overloads get exercised.
            if (timestamp.equals(""))
            {
                cb.doMove(cm);
            }
            else
            {
                cb.doMove(cm, timestamp);
            }
        }
        catch (Exception e)
        {
            // The return only satisfies the compiler, since fail has already thrown.
            this.fail("Board disallowed a legal move: " + e.getMessage());
            return end;
        }
        // The result of moveTo is stored back into the list. The mover keeps its index, so the
        // index in start stays valid for end.
        end.set(pieceToMoveIndex, end.get(pieceToMoveIndex).moveTo(cm.getRow(), cm.getColumn()));
        
        /* Promote queen if applicable. */
        Piece p = end.get(pieceToMoveIndex);
        // The expected state copies the board's own rule: a pawn reaching row 7 for white, or row
        // 0 for black, is expected to have become a queen.
        if (p.getType().equals(PieceTypeFactory.getPawnType()) &&
            (p.getPlayer().equals(Player.WHITE) && p.getRow() == 7 || p.getPlayer().equals(Player.BLACK) && p.getRow() == 0))
        {
            end.set(pieceToMoveIndex, new Piece(p.getPlayer(), PieceTypeFactory.getQueenType(), p.getRow(), p.getColumn()));
        }
        
        /* Capture another piece if necessary. */
        if (cm.getCapturedPiece() != null)
        {
            int capturedPieceIndex = start.indexOf(cm.getCapturedPiece());
            // Row and column -1 are the sentinel that checkPieceLocations reads as "in the
            // captured pile".
            end.set(capturedPieceIndex, end.get(capturedPieceIndex).moveTo(-1, -1));
        }
        return end;
    }
    
    /**
     * Undo the last move on the given board.
     * @param cb The ChessBoard that is moving.
     * @param start The pieces in their states before the undo.
     * @return The pieces and their states (where applicable) after the last move on cb was undone.
     */
    private List<Piece> undoMove(ChessBoard cb, List<Piece> start)
    {
        List<Piece> end = new ArrayList<Piece>(start);
        // The history is read before undoLastMove, because the last move is taken from it. This
        // needs a non-null, non-empty history.
        List<ChessMove> history = cb.getMoveHistory().getHistory();
        ChessMove last = history.get(history.size() - 1);
        // The moved piece is looked up where it stands now, at the move's destination.
        int pieceMovedIndex = start.indexOf(last.getPiece().moveTo(last.getRow(), last.getColumn()));
        if (pieceMovedIndex == -1)
        {
            /* Account for queened pawn. */
            pieceMovedIndex = start.indexOf(new Piece(last.getPiece().getPlayer(),
                    PieceTypeFactory.getQueenType(),
                    last.getRow(),
                    last.getColumn()));
        }
        try
        {
            cb.undoLastMove();
        }
        catch (Exception e)
        {
            this.fail("Board disallowed undoing move: " + e.getMessage());
            return end;
        }
        // The move holds the piece as it was before moving, which is exactly the state the undo
        // should restore.
        end.set(pieceMovedIndex, last.getPiece());
        if (last.getCapturedPiece() != null)
        {
            // The captured piece sits in the list at the -1, -1 sentinel, so it is searched for in
            // that form.
            int capturedPieceIndex = start.indexOf(last.getCapturedPiece().moveTo(-1, -1));
            end.set(capturedPieceIndex, last.getCapturedPiece());
        }
        return end;
    }
    
    /**
     * Check whether the given player is in check, and make sure isPlayerInCheck is returning the 
     * correct value.
     * @param cb The ChessBoard in CheckStatus to check.
     * @param player The player that may be in check.
     * @param expected Whether the player should be in check or not.
     */
    private void checkCheckStatus(ChessBoard cb, Player player, boolean expected)
    {
        if (expected)
        {
            assertTrue("Board failed to recognize that " + player.toString() + " is in check.", 
                       cb.isPlayerInCheck(player));
        }
        else
        {
            assertFalse("Board mistakenly recognized that " + player.toString() + " is in check.",
                        cb.isPlayerInCheck(player));
        }
    }
    
    
    /**
     * Check whether the isGameOver method returns a value synchronous with its name.
     */
    private void checkGameOver(ChessBoard cb, boolean expected)
    {
        if (expected)
        {
            assertTrue("Board failed to recognize the end of the game",
                       cb.isGameOver());
        }
        else
        {
            assertFalse("Board mistook to recognize the end of the game",
                        cb.isGameOver());
        }
    }
    
    private void checkEndGameConditions(ChessBoard cb, int expectedGameOverReason, Player expectedWinner)
    {
        assertEquals("Board has an unexpected GameOverReason", expectedGameOverReason, cb.getGameOverReason());
        assertEquals("Board has an unexpected winner", expectedWinner, cb.getWinner());
    }
}
