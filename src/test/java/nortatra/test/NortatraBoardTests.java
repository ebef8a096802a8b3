package nortatra.test;

import nortatra.NortatraBoard;
import nortatra.ChessMove;
import nortatra.MoveHistory;
import nortatra.Piece;
import nortatra.PieceTypeFactory;
import nortatra.Player;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * These tests are used to verify that the NortatraBoard implementation
 * properly conforms to the Nortatra rules.
 *
 */
public class NortatraBoardTests extends TestCase {
	//KEEP THIS CONSTRUCTOR
	public NortatraBoardTests(String name) {
		// JUnit 3 runs each test method on a fresh instance built through this constructor. So
		// initialPieces is rebuilt for every test, and one test's change to it cannot reach
		// another.
		super(name);
		//For convenience, this constructor builds a List of pieces
		//identical to the pieces you would find on a standard new
		//board.
		initialPieces = new ArrayList<Piece>();
		//White pieces
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getRookType(),   0, 0));
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getKnightType(), 0, 1));
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getBishopType(), 0, 2));
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getQueenType(),  0, 3));
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getKingType(),   0, 4));
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getBishopType(), 0, 5));
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getKnightType(), 0, 6));
		initialPieces.add(
				new Piece(Player.WHITE, PieceTypeFactory.getRookType(),   0, 7));
		// The white pawns close the white block, so indices 0-15 hold exactly the White pieces.
		// checkPieces splits the list at 16 on that assumption, and inserting a piece earlier
		// would break it.
		for(int i = 0; i < 8; i++)
			initialPieces.add(
					new Piece(Player.WHITE, PieceTypeFactory.getPawnType(),   1, i));
		//Black pieces
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getRookType(),   7, 0));
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getKnightType(), 7, 1));
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getBishopType(), 7, 2));
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getQueenType(),  7, 3));
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getKingType(),   7, 4));
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getBishopType(), 7, 5));
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getKnightType(), 7, 6));
		initialPieces.add(
				new Piece(Player.BLACK, PieceTypeFactory.getRookType(),   7, 7));
		// Black fills indices 16-31. Coordinates are (row, column): White starts on rows 0-1,
		// Black on rows 6-7.
		for(int i = 0; i < 8; i++)
			initialPieces.add(
					new Piece(Player.BLACK, PieceTypeFactory.getPawnType(),   6, i));
	}
	//
	////////////////////////////////////////////
	//   INDIVIDUAL TESTING METHODS BELOW     //
	////////////////////////////////////////////
	//


	/**
	 * Tests to make sure that a small number of legal moves are in fact
	 * allowed by the implementation of NortatraBoard, that an illegal
	 * move is rejected, and that check is recognized.
	 */
	public void testMove() {
		//Initialization
		List<Piece> pieces = initialPieces;
		// pieces starts as initialPieces, but doMove always returns a new copy, so this test never
		// changes the shared list.
		NortatraBoard cb = new NortatraBoard();
		// null stands for no moves yet; checkGetMoveHistory then expects the board to report a
		// null history too.
		MoveHistory<ChessMove> expected = null;
		//Start a new game
		cb.newGame();
		//Test moving a pawn two squares forward - valid
		ChessMove nextMove = new ChessMove(cb.getPieceAt(1, 4), 3, 4);
		checkMoveLegality(cb, nextMove, true);
		checkGetMoveHistory(cb, expected);
		pieces = doMove(cb, nextMove, pieces);
		expected = new MoveHistory<ChessMove>(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move a black pawn two squares forward
		nextMove = new ChessMove(cb.getPieceAt(6, 4), 4, 4);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move white queen out
		nextMove = new ChessMove(cb.getPieceAt(0, 3), 4, 7);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move black knight out
		nextMove = new ChessMove(cb.getPieceAt(7, 1), 5, 2);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move white bishop - illegal
		nextMove = new ChessMove(cb.getPieceAt(0, 5), 3, 2);
		// The bishop's diagonal (1,4),(2,3),(3,2) is open, so this rejection comes from the
		// capture the queen on (4,7) has on the pawn at (6,5). While a capture exists, a
		// non-capturing move is expected to be illegal.
		checkMoveLegality(cb, nextMove, false);
		//White queen captures a black pawn
		nextMove = new ChessMove(cb.getPieceAt(4, 7), 6, 5,
									cb.getPieceAt(6, 5));
		// A capturing move names its victim as the fourth argument, read from the board before the
		// move is made. doMove uses it to mark that piece captured at (-1, -1).
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		// The queen now stands diagonally next to the black king on (7,4), with no white piece
		// defending it.
		checkCheckStatus(cb, Player.BLACK, true);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Black king escapes check by capturing the white queen
		nextMove = new ChessMove(cb.getPieceAt(7, 4), 6, 5,
									cb.getPieceAt(6, 5));
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
	}


	/**
	 * Tests to make sure that a small number of legal moves are in fact
	 * allowed by the implementation of NortatraBoard.  Also checks to make
	 * sure that the implementation correctly recognizes the end of the game.
	 */
	public void testMove2() {
		//Initialization
		List<Piece> pieces = initialPieces;
		NortatraBoard cb = new NortatraBoard();
		MoveHistory<ChessMove> expected = null;
		//Start a new game
		cb.newGame();
		//Test moving a pawn one square forward - valid
		ChessMove nextMove = new ChessMove(cb.getPieceAt(1, 5), 2, 5);
		checkMoveLegality(cb, nextMove, true);
		checkGetMoveHistory(cb, expected);
		pieces = doMove(cb, nextMove, pieces);
		expected = new MoveHistory<ChessMove>(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move to open the way for the black queen
		nextMove = new ChessMove(cb.getPieceAt(6, 4), 4, 4);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move g2 pawn down two
		nextMove = new ChessMove(cb.getPieceAt(1, 6), 3, 6);
		checkMoveLegality(cb, nextMove, true);
		checkGetMoveHistory(cb, expected);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Mate!
		nextMove = new ChessMove(cb.getPieceAt(7, 3), 3, 7);
		// Black's pawn move emptied (6,4), and White's pawn moves emptied (1,5) and (2,6), so the
		// queen's diagonal reaches the white king. This is expected to end the game with CHECKMATE
		// and Black winning.
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieces(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, true);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, true);
		checkEndGameConditions(cb, NortatraBoard.CHECKMATE, Player.BLACK);
	}



	/**
	 * Tests to make sure that the NortatraBoard implementation can be
	 * initialized with a predefined set of pieces, and that moves can be
	 * properly validated and executed from such instantiation
	 */
	public void testLoadAndMove() {
		//Initial position to load
		List<Piece> pieces = new ArrayList<Piece>();
		// This list has seven pieces, not 32, so the checks below use checkPieceLocations rather
		// than checkPieces, whose split at 16 needs the full starting list.
		pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getRookType(), 7, 0));
		pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 7));
		pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getPawnType(), 6, 6));
		pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getPawnType(), 6, 7));
		pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKnightType(), 4, 4));
		pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getQueenType(), 2, 1));
		pieces.add(new Piece(Player.WHITE, PieceTypeFactory.getKingType(), 0, 6));
		//Initialization
		NortatraBoard cb = new NortatraBoard();
		MoveHistory<ChessMove> expected = null;
		// Loading with a null history means the board should still report null until the first
		// move, as the check after the next move expects.
		cb.loadGame(pieces, Player.WHITE, expected);
		//Checks
		checkPieceLocations(cb, pieces);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move knight to cause check
		ChessMove nextMove = new ChessMove(cb.getPieceAt(4, 4), 6, 5);
		checkMoveLegality(cb, nextMove, true);
		checkGetMoveHistory(cb, expected);
		pieces = doMove(cb, nextMove, pieces);
		expected = new MoveHistory<ChessMove>(nextMove);
		checkPieceLocations(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, true);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move king out of check
		nextMove = new ChessMove(cb.getPieceAt(7, 7), 7, 6);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieceLocations(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move knight to put black back in check
		nextMove = new ChessMove(cb.getPieceAt(6, 5), 5, 3);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieceLocations(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, true);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Move king to escape
		nextMove = new ChessMove(cb.getPieceAt(7, 6), 7, 7);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieceLocations(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Back strike to cause check
		nextMove = new ChessMove(cb.getPieceAt(2, 1), 7, 6);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieceLocations(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, true);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Capture left
		nextMove = new ChessMove(cb.getPieceAt(7, 0), 7, 6,
				cb.getPieceAt(7, 6));
		// Taking with the rook leaves the black king on (7,7) boxed in by its own rook on (7,6)
		// and pawns on (6,6) and (6,7). The final knight check relies on that.
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieceLocations(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, false);
		checkGameOver(cb, false);
		checkEndGameConditions(cb, NortatraBoard.NOTOVER, Player.NONE);
		//Mate
		nextMove = new ChessMove(cb.getPieceAt(5, 3), 6, 5);
		checkMoveLegality(cb, nextMove, true);
		pieces = doMove(cb, nextMove, pieces);
		expected = expected.addMove(nextMove);
		checkPieceLocations(cb, pieces);
		checkGetMoveHistory(cb, expected);
		checkCheckStatus(cb, Player.WHITE, false);
		checkCheckStatus(cb, Player.BLACK, true);
		checkGameOver(cb, true);
		checkEndGameConditions(cb, NortatraBoard.CHECKMATE, Player.WHITE);
	}
	
	
	
	/**
	 * Tests to make sure that the NortatraBoard recognizes the end of the
	 * game when loaded with a position where black has only its king left.
	 */
	public void testOutOfPiecesEnd() {
		NortatraBoard cb = new NortatraBoard();
		// subList is a view, so the add below inserts the black king into initialPieces itself, at
		// index 16. The result is White's 16 starting pieces plus a lone black king, with Black to
		// move.
		List<Piece> pieces = initialPieces.subList(0, 16);
		pieces.add(new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 4));
		cb.loadGame(pieces, Player.BLACK, null);
		checkGameOver(cb, true);
		// This end reason, OUTOFPIECES, differs from the mates above, and here the side reduced
		// to its king is the one reported as winner.
		checkEndGameConditions(cb, NortatraBoard.OUTOFPIECES, Player.BLACK);
	}


	/**
	 * Tests to make sure that the NortatraBoard is self-consistent when all
	 * possible legal moves are recursively tested.
	 */
	public void testSelfConsistency() {
		//Initialization
		List<Piece> pieces = initialPieces;
		NortatraBoard cb = new NortatraBoard();
		//Initial position
		cb.newGame();
		//Recursive move testing
		checkSelfConsistency(cb, pieces, 1);
	}



    //
	/////////////////////////////////////////////
	//    VARIABLES AND HELPER FUNCIONS BELOW  //
	/////////////////////////////////////////////
	//

	
	private List<Piece> initialPieces;
	/**
	 * checkSelfConsistency starts at depth 1 and recurses while depth < MAX_RECURSE, so 3 explores
	 * every legal sequence of three plies. Each extra level multiplies the run time by the number
	 * of legal moves per position.
	 */
	private int MAX_RECURSE = 3;
	
	
	//Make sure that every piece in pieces matches the piece currently on
	//the board at its location.
	private void checkPieceLocations(NortatraBoard cb, List<Piece> pieces) {
		for(Piece p: pieces) {
			//check to see if this piece is expected to be on the board
			if(p.getRow() != -1 && p.getColumn() != -1) {
				Piece test = cb.getPieceAt(p.getRow(), p.getColumn());
				assertEquals("Incorrect piece found at " +
						p.getRow() + ", " + p.getColumn(), p, test);
			}
			//if not, check to see if it is in the captured pile
			else if(p.getRow() == -1 && p.getColumn() == -1){
				boolean found = false;
				List<Piece> capturedPile = cb.getCapturedPieces();
				for(Piece cp: capturedPile)
					if(p.equals(cp)) found = true;
				assertTrue("Expected captured piece not found in " +
						"captured pile", found);
			}
			else	//if it is neither on the board nor in the pile,
			{		//what is it?
				fail("Expected piece had an invalid location");
				return; //won't actually get here
			}
		}
	}
	
	//Verifies that all and only the pieces in pieces are present
	//on the board where player == player (=null for both).
	private void checkGetPieces(NortatraBoard cb, List<Piece> pieces,
						Player player) {
		// Removing each match from a copy means a piece reported twice fails its second contains
		// check. The final size check then catches any expected piece the board left out.
		List<Piece> piecesCopy = new ArrayList<Piece>(pieces);
		List<Piece> currentPieceList;
		//Try the "currently on the board" list
		if(player == null) {
			currentPieceList = cb.getPieces();
		}
		else {
			currentPieceList = cb.getPieces(player);
		}
		for(Piece nextPiece: currentPieceList) {
			assertTrue("Board contains an unexpected piece: " + 
					nextPiece.toString(), piecesCopy.contains(nextPiece));
			piecesCopy.remove(nextPiece);
		}
		//Try the "captured pile" list
		if(player == null) {
			currentPieceList = cb.getCapturedPieces();
		}
		else {
			currentPieceList = cb.getCapturedPieces(player);
		}
		for(Piece nextPiece: currentPieceList) {
			assertTrue("Board's captured pile contains an unexpected piece: " + 
					nextPiece.toString(), piecesCopy.contains(nextPiece));
			piecesCopy.remove(nextPiece);
		}
		//Do they all contain all (and only) the expected pieces?
		assertTrue("Board did not contain all of the given pieces on " +
						"the board or in the captured pile", piecesCopy.size() == 0);
		//Yes to both, so there must be no double-counting
	}
	
	
	//Verifies that the move history (including time stamps) accumulated
	//by cb matches that found in expected.
	private void checkGetMoveHistory(NortatraBoard cb,
						MoveHistory<ChessMove> expected) {
		if(expected == null) {	//Actually got null back?
			assertTrue("Non-null move history found in NortatraBoard where null " +
					"move history expected", cb.getMoveHistory() == null);
		}
		else {
			// Move times are compared as well as moves, so the expected history must record times
			// exactly as the board's history does.
			List<ChessMove> expectedHistory = expected.getHistory();
			List<String> expectedTimes = expected.getMoveTimes();
			List<ChessMove> actualHistory = cb.getMoveHistory().getHistory();
			List<String> actualTimes = cb.getMoveHistory().getMoveTimes();
			assertEquals("Expected move history does not match actual move " +
					"history.", expectedHistory, actualHistory);
			assertEquals("Expected move times do not match actual move times.",
					expectedTimes, actualTimes);
		}
	}
	
	//Verifies the locations and consistency of all pieces currently on the
	//board or in the captured pile.
	private void checkPieces(NortatraBoard cb, List<Piece> pieces) {
		checkPieceLocations(cb, pieces);
		checkGetPieces(cb, pieces, null);
		// This relies on the constructor's order (0-15 White, 16-31 Black). It holds only for
		// lists derived from the full 32-piece starting list.
		checkGetPieces(cb, pieces.subList(0, 16), Player.WHITE);
		checkGetPieces(cb, pieces.subList(16, 32), Player.BLACK);
	}

	//verifies that the given ChessMove is or is not legal on the given
	//NortatraBoard (unless boolean legal == false, 
	//this method assumes that the move is legal)
	private void checkMoveLegality(NortatraBoard cb, ChessMove cm, boolean legal) {
		if(legal) {
			assertTrue("NortatraBoard declared a legal move illegal: " + cm,
					cb.isMoveLegal(cm));
		}
		else {
			assertFalse("NortatraBoard declared an illegal move legal: " + cm,
					cb.isMoveLegal(cm));
		}
	}
	
	//executes the given move on cb and returns a new list of pieces that
	//accounts for the performed move
	private List<Piece> doMove(NortatraBoard cb, ChessMove cm, List<Piece> start) {
		List<Piece> end = new ArrayList<Piece>(start);
		// The index is found before the move, while cm.getPiece() still equals the list entry on
		// its starting square. If the piece is not in start, indexOf returns -1 and the later set
		// throws IndexOutOfBoundsException.
		int pieceToMoveIndex = start.indexOf(cm.getPiece());
		try {
			cb.doMove(cm);
		} catch(Exception e) {
			fail("Board disallowed a legal move: " + e.getMessage());
			return end;
		}
		// List positions never change; only the entry at that index is replaced, so later lookups
		// and the colour split in checkPieces stay valid.
		end.set(pieceToMoveIndex,
			end.get(pieceToMoveIndex).moveTo(cm.getRow(), cm.getColumn()));
		if(cm.getCapturedPiece() != null) {
			int capturedPieceIndex = start.indexOf(cm.getCapturedPiece());
			end.set(capturedPieceIndex, end.get(capturedPieceIndex).moveTo(-1, -1));
		}
		return end;
	}
	
	//undoes the previous move on cb and returns a new list of pieces that
	//accounts for the undone move
	private List<Piece> undoMove(NortatraBoard cb, List<Piece> start) {
		List<Piece> end = new ArrayList<Piece>(start);
		List<ChessMove> history = cb.getMoveHistory().getHistory();
		ChessMove last = history.get(history.size() - 1);
		// start holds the moved piece at its destination, so it is looked up by the piece moved to
		// the move's target square. last.getPiece() still carries the pre-move position.
		int pieceMovedIndex = start.indexOf(last.getPiece().moveTo(last.getRow(),
								last.getColumn()));
		try {
			cb.undoLastMove();
		} catch(Exception e) {
			fail("Board disallowed undoing move: " + e.getMessage());
			return end;
		}
		end.set(pieceMovedIndex, last.getPiece());
		if(last.getCapturedPiece() != null) {
			// A captured piece sits in start at (-1, -1), so it is found in that form and replaced
			// by the on-board copy stored in the move.
			int capturedPieceIndex = start.indexOf(last.getCapturedPiece()
										.moveTo(-1, -1));
			end.set(capturedPieceIndex, last.getCapturedPiece());
		}
		return end;
	}
	
	//verifies that the given player is or is not in check on cb
	private void checkCheckStatus(NortatraBoard cb, Player player, boolean expected) {
		if(expected) {
			assertTrue("Board failed to recognize that " + player.toString() + 
          		" is in check.", cb.isPlayerInCheck(player));
		}
		else {
			assertFalse("Board mistakenly recognized that " + player.toString() + 
	          		" is in check.", cb.isPlayerInCheck(player));
		}
	}
	
	//verifies that the game has or has not ended on cb
	private void checkGameOver(NortatraBoard cb, boolean expected) {
		if(expected) {
			assertTrue("Board failed to recognize the end of the game",
					cb.isGameOver());
		}
		else {
			assertFalse("Board mistook to recognize the end of the game",
					cb.isGameOver());
		}
	}
	
	//verifies the endgame condition on cb
	private void checkEndGameConditions(NortatraBoard cb,
             int expectedGameOverReason, Player expectedWinner) {
		assertEquals("Board has an unexpected GameOverReason",
				expectedGameOverReason, cb.getGameOverReason());
		assertEquals("Board has an unexpected winner",
				expectedWinner, cb.getWinner());
	}
	
	
	private void checkSelfConsistency(NortatraBoard cb, List<Piece> pieces, int i) {
		// Working on a clone leaves the caller's board untouched, so the caller's own undo after
		// this call returns still matches its board.
		NortatraBoard localcb = cb.clone();
		List<ChessMove> allLegal = localcb.allLegalMoves();
		for(ChessMove cm: allLegal) {
			checkMoveLegality(localcb, cm, true);
			pieces = doMove(localcb, cm, pieces);
			checkPieces(localcb, pieces);
			if(i < MAX_RECURSE) {
				//pass in a copy of pieces (because of the recursion) that can
				//be altered
				checkSelfConsistency(localcb, new ArrayList<Piece>(pieces), i + 1);
			}
			// allLegalMoves was computed once, before the loop. Undoing here restores both the
			// board and pieces to that position, so the next move is tried from the right place.
			pieces = undoMove(localcb, pieces);
			checkPieces(localcb, pieces);
		}
	}
	

}
