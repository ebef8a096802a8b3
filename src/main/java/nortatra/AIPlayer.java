package nortatra;

import nortatra.ai.GameAI;

/**
 * An AIPlayer is a GamePlayer that uses a GameAI to select a move.
 */
public class AIPlayer<M extends Move, B extends Board<M>> implements GamePlayer, Runnable {

    private B board;
    private Player player;
    private Move move;
    private GameController controller;
    private GameAI<M, B> ai;
    private Thread thread;

    /**
     * Construct an AIPlayer that plays on the given board and makes
     * moves for the specified player.  The search is done with a
     * separate AI thread.
     */
    public AIPlayer(B board, Player player, GameAI<M, B> ai) {
        this.board = board;
        this.player = player;
        this.ai = ai;
        this.move = null;
        this.controller = null;
        // Fields are set before the thread starts, so the search thread sees them. The thread
        // runs until stop() and, as a daemon, does not keep the program running.
        this.thread = new Thread(this);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /** The player search thread run loop. */
    public void run() {
        for (;;) {
            if (controller == null) {
                try {
                    // Wait until getMove hands over a controller
                    synchronized (this) {
                        // Re-tested under the lock, so a request made by getMove after the first
                        // test is not missed.
                        if (controller == null) {
                            wait();
                        }
                    }
                } catch (InterruptedException e) {
                    // stop() was called: nothing will ask this player again
                    return;
                }
                // Re-test after a spurious wakeup.
                continue;
            }
            // Check controller board
            if (player != board.getPlayer())
                throw new RuntimeException
                    ("The AI was asked to make a move for the other player!");
            // Find the move
            GameClock clock = controller.getClock();
            // A player absent from the clock gets 0.
            long timeLeft =   clock.hasPlayer(player) ?
                              clock.getTime(player) : 0;
            long opponentTimeLeft = 
                clock.hasPlayer(player.otherPlayer()) ?
                clock.getTime(player.otherPlayer()) : 0;
            Move m = ai.findMove(board, timeLeft, opponentTimeLeft);
            // Send to the controller
            synchronized (this) {
                move = m;
                controller.notifyControllerHasMove();
                controller = null;
            }
        }
    }

    public synchronized Move getMove(GameController controller) {
        synchronized (this) {
            // A finished move is returned once and cleared; otherwise a search starts and null is
            // returned until it finishes.
            if (move != null) {
                Move m = move;
                move = null;
                return m;
            }
        }
        this.controller = controller;
        notify();
        return null;
    }

    /** Ends the search thread: at once when it waits, else once its search is done. */
    public void stop() {
        thread.interrupt();
    }

    /** @return the AIPlayer's Player type */
    public Player getPlayerType() {
        return player;
    }

}
