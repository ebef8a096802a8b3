/*
 * JUnit tests that build ChessBoard and NortatraBoard positions, either from newGame or from
 * explicit piece lists passed to loadGame. They check move legality, that a clone is independent
 * of its source, and how each board treats a side with no legal move. Row 0 is White's back rank
 * and row 1 holds White's pawns.
 */
package nortatra;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The movement rules and Nortatra branches that ChessBoardTests and NortatraBoardTests leave out.
 */
public class BoardRulesTest {

    /**
     * The row and column are passed through unchanged, with row 0 on White's side.
     */
    private static Piece piece(Player player, PieceType type, int row, int column) {
        return new Piece(player, type, row, column);
    }

    @Test
    public void pawnsKnightsAndTheCapturedPieceFollowTheirRules() {
        ChessBoard start = new ChessBoard();
        start.newGame();
        // In the start position (0,1) holds White's knight.
        Piece knight = start.getPieceAt(0, 1);
        assertTrue("a knight jumps over its pawns", start.isMoveLegal(new ChessMove(knight, 2, 2)));
        // (1,3) holds White's own pawn, so the move is refused even though it names that pawn as
        // the captured piece.
        assertFalse("no landing on an own piece", start.isMoveLegal(new ChessMove(knight, 1, 3, start.getPieceAt(1, 3))));
        // Row 1 to row 4 is three squares.
        assertFalse("a pawn steps at most two", start.isMoveLegal(new ChessMove(start.getPieceAt(1, 4), 4, 4)));

        Piece white = piece(Player.WHITE, PieceTypeFactory.getPawnType(), 3, 4);
        Piece blocker = piece(Player.BLACK, PieceTypeFactory.getPawnType(), 4, 4);
        Piece prey = piece(Player.BLACK, PieceTypeFactory.getPawnType(), 4, 5);
        ChessBoard cb = new ChessBoard();
        // Both kings are placed far away, so only the pawns matter: White's pawn at (3,4) has a
        // black pawn straight ahead at (4,4) and one diagonally at (4,5).
        cb.loadGame(new ArrayList<Piece>(Arrays.asList(white, blocker, prey,
                piece(Player.WHITE, PieceTypeFactory.getKingType(), 0, 0),
                piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 7))), Player.WHITE, null);
        assertFalse("a pawn does not capture straight ahead", cb.isMoveLegal(new ChessMove(white, 4, 4, blocker)));
        assertFalse("a blocked pawn can't move forward", cb.isMoveLegal(new ChessMove(white, 4, 4)));
        assertFalse("a pawn moves diagonally only to capture", cb.isMoveLegal(new ChessMove(white, 4, 3)));
        // A ChessMove built without a fourth argument is not a capture, even onto an occupied
        // square.
        assertFalse("a capture must name the piece it takes", cb.isMoveLegal(new ChessMove(white, 4, 5)));
        assertTrue(cb.isMoveLegal(new ChessMove(white, 4, 5, prey)));
        // The blocked pawn's only legal move is the capture.
        assertEquals(Arrays.asList(new ChessMove(white, 4, 5, prey)), cb.legalMoves(white));
    }

    @Test
    public void aCloneMovesWithoutChangingTheOriginal() throws IllegalMoveException {
        ChessBoard cb = new ChessBoard();
        cb.newGame();
        // The second argument is stored as the move's time, as the check at the end of this test
        // shows.
        cb.doMove(new ChessMove(cb.getPieceAt(1, 4), 3, 4), "100");
        ChessBoard copy = cb.clone();
        // The one-argument doMove records an empty time string.
        copy.doMove(new ChessMove(copy.getPieceAt(6, 4), 4, 4));
        // The original still has one move, Black to move and (4,4) empty, so the copy's move did
        // not reach it.
        assertEquals(1, cb.getMoveHistory().getHistory().size());
        assertEquals(Player.BLACK, cb.getPlayer());
        assertNull(cb.getPieceAt(4, 4));
        assertEquals(Arrays.asList("100", ""), copy.getMoveHistory().getMoveTimes());
    }

    @Test
    public void aSideWithNoMoveIsStalemateInChessButPassesInNortatra() throws IllegalMoveException {
        // White's king in the corner is not in check. Its pawn is blocked by the black pawn, and
        // the rook on column 1 covers both of the king's free squares, so White has no legal move.
        List<Piece> pieces = Arrays.asList(
                piece(Player.WHITE, PieceTypeFactory.getKingType(), 0, 0),
                piece(Player.WHITE, PieceTypeFactory.getPawnType(), 1, 0),
                piece(Player.BLACK, PieceTypeFactory.getPawnType(), 2, 0),
                piece(Player.BLACK, PieceTypeFactory.getRookType(), 7, 1),
                piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 7));
        ChessBoard chess = new ChessBoard();
        chess.loadGame(pieces, Player.WHITE, null);
        // The loaded position is judged at once, with no move played.
        assertEquals(ChessBoard.STALEMATE, chess.getGameOverReason());

        NortatraBoard nb = new NortatraBoard();
        nb.loadGame(pieces, Player.WHITE, null);
        assertFalse(nb.isGameOver());
        // The same position does not end a Nortatra game, even with no legal move available.
        assertTrue(nb.allLegalMoves().isEmpty());
        // A null move is a pass: it hands the turn to Black and adds no last move, but the time is
        // still recorded.
        nb.doMove(null, "42");
        assertEquals(Player.BLACK, nb.getPlayer());
        assertNull(nb.getMoveHistory().getLastMove());
        assertEquals(Arrays.asList("42"), nb.getMoveHistory().getMoveTimes());
    }
}
