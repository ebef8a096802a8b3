package nortatra;

/**
 * A player whose moves come from a person through a BoardView.
 */
public interface HumanPlayer {

	/**
	 * The side this player moves for.
	 */
	public Player getPlayerType();

	/**
	 * Offers the move from the start square to the end square, each coordinate in a one-element
	 * array. Returns true if the move is legal and has been taken as this player's move.
	 */
	public boolean setMove(int[] startRow, int[] startColumn, int[] endRow, int[] endColumn);

	/**
	 * Tells the player that the view has handed it a move.
	 */
	public void notifyHasMove();

}
