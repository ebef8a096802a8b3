/*
 * Tests the human player's mouse input through ChessBoardView, the computer players, and GameClock
 * and GameTimer timing. These tests use real threads and short sleeps, so timing results are
 * checked as ranges or after generous waits. Each controller gets a fresh ControllerMaster, and an
 * empty GameClock stands for an untimed game.
 */
package nortatra;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nortatra.ai.NortatraAI;
import nortatra.viewgui.ChessBoardView;
import nortatra.viewgui.ImageMap;

import org.junit.Test;

/**
 * The human's clicks, the computer players and the clock's timers, without a display.
 */
public class PlayersAndClockTest {

    /**
     * The varargs players become the controller's list in the order given.
     */
    private static GameController controller(Board board, GameClock clock, GamePlayer... players) {
        return GameController.createGameController(board, clock, Arrays.asList(players),
                ControllerMaster.createControllerMaster());
    }

    // A press on the square's centre, with the board drawn at (50, 50) in 50 pixel squares
    private static void click(ChessBoardView view, int row, int column) {
        // The x value is 50 + 50 * column + 25, the square's centre. The y value flips rows so
        // that row 7 is drawn at the top: row 1, column 4 gives (275, 375).
        view.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0,
                75 + 50 * column, 75 + 50 * (7 - row), 1, false));
    }

    @Test
    public void aHumanMovesByTwoClicksAndAnIllegalOneIsRefused() {
        ChessBoard board = new ChessBoard();
        board.newGame();
        ImageMap images = new ImageMap("images");
        // The image list includes "board" and each piece image the view draws.
        images.loadImageList(Arrays.asList("RAntiking", "RBishop", "RKing", "RKnight", "RPawn", "RQueen", "RRook",
                "WAntiking", "WBishop", "WKing", "WKnight", "WPawn", "WQueen", "WRook", "board"));
        ChessBoardView view = new ChessBoardView(board, images, 50, 50, 400, 400);
        ChessPlayer human = new ChessPlayer(board, view, Player.WHITE);
        // A clock with no players times nobody.
        GameController controller = controller(board, new GameClock(new Player[0], new long[0]), human);

        assertNull(human.getMove(controller));
        click(view, 1, 4);
        click(view, 4, 4);
        // Row 1 to row 4 is three squares; the refusal also clears the chosen piece, as the next
        // click shows.
        assertNull("e2-e5 is refused", human.getMove(controller));
        click(view, 3, 4);
        assertNull("the piece must be chosen again", human.getMove(controller));
        click(view, 1, 4);
        click(view, 3, 4);
        // The pawn's square and then a legal target produce exactly this move.
        assertEquals(new ChessMove(board.getPieceAt(1, 4), 3, 4), human.getMove(controller));
        assertNull("a move is handed over once", human.getMove(controller));
    }

    @Test
    public void aTimerRunsDownToZeroAndTheOtherSideWins() throws InterruptedException {
        // The second array gives each side's starting time and the third its time left, so White
        // starts with only 400 ms of its 1000.
        GameClock clock = new GameClock(new Player[] {Player.WHITE, Player.BLACK}, new long[] {1000, 1000},
                new long[] {400, 1000});
        final List<Long> heard = new ArrayList<Long>();
        clock.addListener(new GameTimerListener() {
            public void timeChanged(long time) {
                // The listener runs on the timer's thread, so the list is locked here and again
                // when it is read at the end.
                synchronized (heard) {
                    heard.add(time);
                }
            }
        }, Player.WHITE);
        ChessBoard board = new ChessBoard();
        board.newGame();
        GameController controller = controller(board, clock,
                new ChessPlayer(board, null, Player.WHITE), new ChessPlayer(board, null, Player.BLACK));

        clock.startTimer(Player.WHITE);
        Thread.sleep(100);
        long part = clock.getTime(Player.WHITE);
        // After 100 ms White has used part of its 400 ms but has not run out.
        assertTrue(part < 400 && part > 0);
        assertFalse(controller.isOver());
        Thread.sleep(600);
        // After about 700 ms in all, White's time has stopped at zero instead of going below it.
        // Black's time is unchanged because its timer never started.
        assertEquals(0, clock.getTime(Player.WHITE));
        assertEquals(1000, clock.getTime(Player.BLACK));
        // Running out ends the game through the controller and gives it to the other side.
        assertTrue(controller.isOver());
        assertEquals(Player.BLACK, board.getWinner());
        clock.stopTimer();
        synchronized (heard) {
            // At least two notifications arrived, and the last one reported zero.
            assertTrue(heard.size() >= 2);
            assertEquals(Long.valueOf(0), heard.get(heard.size() - 1));
        }
    }

    @Test
    public void aStoppedTimerKeepsItsTime() throws InterruptedException {
        // Starting and current time are both 5000 ms.
        GameTimer timer = new GameTimer(5000, 5000, 500);
        timer.start();
        Thread.sleep(100);
        timer.stop();
        long left = timer.getTime();
        assertTrue(left < 5000);
        Thread.sleep(100);
        // A stopped timer's time does not change with further waiting.
        assertEquals(left, timer.getTime());
        assertFalse(timer.isRunning());
    }

    @Test
    public void theRandomPlayerPlaysALegalMove() {
        ChessBoard board = new ChessBoard();
        board.newGame();
        ChessMove move = new RandomAI().findMove(board, 0, 0);
        assertTrue(board.isMoveLegal(move));
    }

    @Test
    public void aReplacedGamesComputerPlayerEndsItsThread() throws InterruptedException {
        ChessBoard board = new ChessBoard();
        board.newGame();
        // Taking a snapshot of all threads before and after createPlayer isolates the one thread
        // the computer player starts; this assumes no other thread starts in between.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        GamePlayer ai = RandomAI.createPlayer(board, Player.WHITE);
        Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        assertEquals(1, started.size());
        Thread search = started.iterator().next();
        // A daemon thread does not stop the JVM from exiting.
        assertTrue("it does not keep the program running", search.isDaemon());

        // The join waits at most 5 seconds, so the test cannot hang if the thread keeps running.
        controller(board, new GameClock(new Player[0], new long[0]), ai).stopPlayers();
        search.join(5000);
        assertFalse(search.isAlive());
    }

    @Test
    public void theNortatraPlayerTakesTheCaptureThatWins() {
        // White must capture with its rook: taking on (3,6) forces the bishop to take the rook,
        // leaving white one piece, a win; taking on (5,3) does not.
        Piece rook = new Piece(Player.WHITE, PieceTypeFactory.getRookType(), 3, 3);
        Piece winning = new Piece(Player.BLACK, PieceTypeFactory.getPawnType(), 3, 6);
        NortatraBoard board = new NortatraBoard();
        board.loadGame(Arrays.asList(rook, winning,
                new Piece(Player.WHITE, PieceTypeFactory.getKingType(), 0, 0),
                new Piece(Player.BLACK, PieceTypeFactory.getPawnType(), 5, 3),
                new Piece(Player.BLACK, PieceTypeFactory.getBishopType(), 5, 4),
                new Piece(Player.BLACK, PieceTypeFactory.getKingType(), 7, 7)), Player.WHITE, null);
        // Both legal moves are rook captures.
        assertEquals(2, board.allLegalMoves().size());
        assertEquals(new ChessMove(rook, 3, 6, winning), new NortatraAI().findMove(board, 0, 0));
    }
}
