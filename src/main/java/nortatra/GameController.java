package nortatra;

import java.util.List;
import java.util.TreeMap;

/**
 * The gameController communicates between the board itself, the player to move through
 * the gamePlayer interface.
 * 
 * After constructing a GameController the core functionality of the object
 * is started by running it. It takes the board and gets a
 * move from the current player to move and executes that move. This allows
 * the driving of a board with many players without any interface knowing the forms of the players.
 */
public class GameController implements Runnable {
	
	private Board currentBoard;
	private TreeMap<Player,GamePlayer> playerMap = new TreeMap<Player,GamePlayer>();
	private GameClock clock;
	private ControllerMaster master;
	
	/**
	 * Ensure the class invariant.
	 */
	private void checkRep() {
		if (this.currentBoard == null){
			throw new RuntimeException("currentBoard is null");
		}
		if (this.clock == null){
			throw new RuntimeException("clock is null");
		}
	}
	
	/**
	 * Constructor to create a new GameController
	 * 
	 * @requires nothing
	 * @effects Creates a new GameController associated with the board and the list of players
	 */	
	private GameController(Board board, GameClock clock, List<GamePlayer> playerList,
			ControllerMaster master) {

		for(GamePlayer pl : playerList){
			// Keyed by side; a second player for the same side replaces the first.
			this.playerMap.put(pl.getPlayerType(), pl);
		}
		this.currentBoard = board;
		this.clock = clock;
		this.master = master;
		this.checkRep();
	}
	
	public static GameController createGameController(Board board, GameClock clock, List<GamePlayer> playerList,
			ControllerMaster master){
		return new GameController(board,clock,playerList,master);
	}
	
	/**
	 * Is the game over?
	 * 
	 * @requires nothing
	 * @effects Ends the game on the board if every timed player, or all but one player, has run out of time
	 * @return true if the board has marked itself over, false otherwise
	 */
	public synchronized boolean isOver(){
		int playersWithNoTime = 0;
		for(Player pl : this.playerMap.keySet()){
			if(this.clock.hasPlayer(pl) && this.clock.getTime(pl)==0){
				playersWithNoTime++;
			}
		}
		// Only timed players reach zero, so an untimed player can never be counted here. Example:
		// two players, WHITE timed at 0 and BLACK untimed: the count is 1 = 2-1, so BLACK,
		// untimed, is named winner. If both sides are untimed the count stays 0 and time never
		// ends the game.
		if(playersWithNoTime == this.playerMap.keySet().size()){
			this.currentBoard.endGame(Board.OUTOFTIME, Player.NONE);
		}
		else if(playersWithNoTime == this.playerMap.keySet().size()-1){
			for(Player pl : this.playerMap.keySet()){
				if(this.clock.hasPlayer(pl)){
					if(this.clock.getTime(pl)!=0){
						this.currentBoard.endGame(Board.OUTOFTIME, pl);
					}
				}
				else{
					this.currentBoard.endGame(Board.OUTOFTIME, pl);
				}
			}
		}
		return this.currentBoard.isGameOver();
	}
	
	/**
	 * Stops the search threads of this game's computer players, once the game is replaced.
	 */
	public void stopPlayers(){
		for(GamePlayer pl : this.playerMap.values()){
			if(pl instanceof AIPlayer){
				((AIPlayer<?, ?>)pl).stop();
			}
		}
	}
	
	public synchronized void notifyControllerHasMove(){
		this.notify();
	}
	
	public synchronized GameClock getClock(){
		return this.clock;
	}
	
	/**
	 * Runs the game.
 	 * 
	 * @requires nothing
	 * @effects Gets a move from the current player to move and does that move.
	 */
	public synchronized void run(){
		// Reported before the loop so the master's pause wait has something to wait for.
		this.master.setGameControllerRunning(this);
		// Exits as soon as a pause is requested; the current turn is asked again when the
		// controller is restarted in a new thread.
		while(!this.isOver() && !this.master.isAwaitingPause()){
			GamePlayer currentPlayer = playerMap.get(currentBoard.getPlayer());
			if(this.clock.hasPlayer(currentBoard.getPlayer())){
				this.clock.startTimer(currentBoard.getPlayer());
			}
			else{
				this.clock.stopTimer();
			}
			if(this.currentBoard.allLegalMoves().size()!=0){
				Move receivedMove = currentPlayer.getMove(this);
				while(receivedMove == null && !this.master.isAwaitingPause() && !this.isOver()){
					try{
						// wait releases this object's lock, so notifyControllerHasMove can get in
						// and wake the loop early; otherwise a waiting player is asked again every
						// second.
						this.wait(1000);
					}
					catch(InterruptedException ex){}
					receivedMove = currentPlayer.getMove(this);
				}
				try{
					if(receivedMove != null){
						if(clock.hasPlayer(currentPlayer.getPlayerType())){
							// The mover's remaining time is passed along with a timed move.
							this.currentBoard.doMove(receivedMove,Long.toString(clock.getTime(currentPlayer.getPlayerType())));
						}
						else{
							this.currentBoard.doMove(receivedMove);
						}
					}
				}
				catch(Exception ex){
					throw new RuntimeException("GamePlayer generated " + ex.getMessage());
				}		
			}
			else{
				// Known that the current player has no moves, and should have to pass
				try{
					// A player with no legal moves passes with a null move.
					if(clock.hasPlayer(currentPlayer.getPlayerType())){
						this.currentBoard.doMove(null,Long.toString(clock.getTime(currentPlayer.getPlayerType())));
					}
					else{
						this.currentBoard.doMove(null);
					}
				}
				catch(Exception ex){
					throw new RuntimeException("Board threw error on null move");
				}				
			}
			if(this.isOver()){
				this.clock.stopTimer();
				// Stops the clock and refreshes observers so the final position and result are
				// shown.
				this.currentBoard.notifyObservers();
			}
		}
		this.clock.stopTimer();
		// Reported only after the clock is stopped; this is what releases a thread blocked in
		// pauseCurrentGameController.
		this.master.setGameControllerPaused(this);
	}

}
