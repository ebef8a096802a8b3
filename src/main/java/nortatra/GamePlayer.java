package nortatra;

/**
 * A GamePlayer provides moves when queried by the controller. It can be either a 
 * human interface or an AI.
 */
public interface GamePlayer {
	
	/**
	 * Asks this player for a move on behalf of the given controller. Returns null while no
	 * move is ready yet; the controller keeps asking until a move is supplied or the game
	 * is paused or over.
	 */
	public Move getMove(GameController controller);
	
	/**
	 * The side this player moves for; the controller looks players up by it.
	 */
	public Player getPlayerType();

}
