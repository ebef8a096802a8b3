/*
 * Joins the controller's polling to the view's clicks. The first getMove stores the controller and
 * turns on input, setMove stores a checked move, notifyHasMove wakes the controller, and the next
 * getMove returns the stored move and clears it. The move and controller fields are read and
 * written under this object's lock.
 */
package nortatra;

import nortatra.viewgui.BoardView;

/**
 * A human playing one side of a ChessBoard by clicks on a BoardView. Asked for a move, it lets
 * the view accept input; the move the view hands it is given to the controller once.
 */
public class ChessPlayer implements GamePlayer, HumanPlayer {

	private ChessBoard board;
	private BoardView view;
	private Player player;
	private ChessMove move;
	private GameController controller;

	public ChessPlayer(ChessBoard board, BoardView view, Player player) {
		this.board = board;
		this.view = view;
		this.player = player;
		this.move = null;
		this.controller = null;
	}

	/**
	 * Returns null while no move is ready, so the controller must call again once it is notified.
	 */
	public Move getMove(GameController controller) {
		synchronized (this) {
			if (move != null) {
				Move m = move;
				move = null;
				return m;
			}
			this.controller = controller;
		}
		view.setAcceptingInput(this);
		return null;
	}

	public Player getPlayerType() {
		return player;
	}

	public synchronized boolean setMove(int[] startRow, int[] startColumn, int[] endRow, int[] endColumn) {
		// Each array holds its coordinate at index 0. Only a piece of this player's side on the
		// start square may move.
		Piece piece = board.getPieceAt(startRow[0], startColumn[0]);
		if (piece == null || piece.getPlayer() != player) {
			return false;
		}
		// The captured piece is whatever stands on the destination, which
		// ChessMoveGenerator.isMoveLegal requires.
		ChessMove m = new ChessMove(piece, endRow[0], endColumn[0], board.getPieceAt(endRow[0], endColumn[0]));
		if (!board.isMoveLegal(m)) {
			return false;
		}
		move = m;
		return true;
	}

	public void notifyHasMove() {
		GameController c;
		// The controller is woken outside this player's lock, since the controller holds its own
		// lock while it calls getMove.
		synchronized (this) {
			c = controller;
		}
		if (c != null) {
			c.notifyControllerHasMove();
		}
	}

}
