/*
 * Tests the history list, the timer label and the image map without putting a window on screen.
 * Views that update through invokeLater are checked only after the Swing event thread has worked
 * through its queue.
 */
package nortatra;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import nortatra.viewgui.ImageMap;
import nortatra.viewgui.MoveHistoryView;
import nortatra.viewgui.TimerLabel;

import org.junit.Test;

/**
 * The parts of the window beside the board, without a display.
 */
public class WindowPartsTest {

    /**
     * invokeAndWait returns only after every event queued before it has run, so earlier setText
     * calls are done when it returns.
     */
    private static void waitForGuiThread() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void theHistoryListShowsEachMoveWithItsTimeAndAPass() throws Exception {
        NortatraBoard board = new NortatraBoard();
        board.newGame();
        MoveHistoryView history = new MoveHistoryView(board, 10, 16);
        assertEquals("", history.getText());
        board.doMove(new ChessMove(board.getPieceAt(1, 4), 3, 4), "295000");
        board.doMove(null, "");
        waitForGuiThread();
        // The time 295000 ms shows as 4:55, and the pass with an empty time shows only the word
        // "pass".
        assertEquals("1. Pawn e2-e4 4:55\n2. pass\n", history.getText());
    }

    @Test
    public void aTimerLabelShowsTheTimeLeftAndNothingWhenUntimed() throws Exception {
        GameClock clock = new GameClock(new Player[] {Player.WHITE}, new long[] {300000});
        TimerLabel white = new TimerLabel(clock, Player.WHITE);
        assertEquals("5:00", white.getText());
        // The value 61500 ms rounds up to 62 seconds, shown as 1:02.
        clock.setTime(61500, Player.WHITE);
        waitForGuiThread();
        assertEquals("1:02", white.getText());
        // Black is not on this clock, so its label stays empty.
        assertEquals("", new TimerLabel(clock, Player.BLACK).getText());
    }

    @Test
    public void anImageMapRefusesANameItDoesNotHold() {
        ImageMap images = new ImageMap("images");
        images.loadImageList(Arrays.asList("board"));
        // The board image file loaded here is 500 pixels wide.
        assertEquals(500, images.getImage("board").getWidth(null));
        try {
            // A name that was never loaded raises IllegalArgumentException.
            images.getImage("WKing");
            fail("an image that was not loaded was returned");
        } catch (IllegalArgumentException e) {
        }
        try {
            // A name with no image file behind it raises a RuntimeException during loading.
            images.loadImageList(Arrays.asList("WEmperor"));
            fail("a missing image file was loaded");
        } catch (RuntimeException e) {
        }
    }
}
