package nortatra;

import java.util.TreeMap;

/**
 * Holds GameTimers and syncs them for multiple players. Stores a TreeMap
 * of Players to GameTimers. Only one GameTimer is running at a time and
 * flips depending on the current active player.
 */
public class GameClock {
	

	// Rep INV:	timerMap is not null
	//			currentTimer == Player corresponding to a GameTimer or currentPLayer == NONE
	//			timerMap has no null values
	//			only one timer is running at a given time
	private TreeMap<Player,GameTimer> timerMap;
	private Player currentTimer;
	private static final Player NONE = Player.NONE;
	
	/**
	 * Checked after every change; NONE is a valid currentTimer even though it has no timer in the
	 * map.
	 */
	private void checkRep(){
		if(this.timerMap == null){
			throw new RuntimeException("timerMap is null");
		}
		if(!timerMap.containsKey(this.currentTimer) && !this.currentTimer.equals(NONE)){ 
			throw new RuntimeException("CurrentTimer references timer not in GameClock");
		}
		int numberRunning = 0;
		for(Player pl : this.timerMap.keySet()){
			if(this.timerMap.get(pl)==null){
				throw new RuntimeException("timerMap maps value to null");
			}
			if(this.timerMap.get(pl).isRunning()){
				numberRunning++;
			}
		}
		if(numberRunning > 1){
			throw new RuntimeException("Multiple timers are running");
		}
	}
	
	/**
	 * Constructor for a new GameClock.
	 * 
	 * @requires playerList non-null && startTimes non-null.
	 * 			 playerList.size() == startTimes.size(). startTimes >= 0
	 * 
	 * @effects creates a new clock that uses the startTimes and associates GameTimers
	 * 		   with each of the given players. All Timers have a resolution of 500 ms.
	 */	
	public GameClock(Player[] playerList, long[] startTimes) {
		// Each timer starts full, its current time equal to its start time.
		this(playerList, startTimes, startTimes);
	}
	
	/**
	 * Constructor for a new GameClock with unique start and current times for the players.
	 * Should be used when loading a saved game.
	 * 
	 * @requires playerList non-null && startTimes non-null && currentTimes non-null
	 * 			 playerList.size() == startTimes.size() and currentTimes.size()
	 * 			 startTimes >= 0
	 * 			 currentTimes >= 0
	 * 
	 * @effects creates a new clock with a GameTimer for each player, starting from the given
	 * 			start and current times. All Timers have a resolution of 500 ms.
	 * @throws IllegalArgumentException if the size of any parameters are different
	 */	
	public GameClock(Player[] playerList, long[] startTimes, long[] currentTimes) {
		if( playerList == null || startTimes == null ){
			throw new IllegalArgumentException("GameClock constructor null value passed");
		}
		if( playerList.length != startTimes.length){
			throw new IllegalArgumentException("GameClock constructor startTimes and playerList have different lengths");
		}
		for(long st : startTimes){
			if(st < 0){
				throw new IllegalArgumentException("GameClock constructor negative startTime passed");
			}
		}
		this.timerMap = new TreeMap<Player,GameTimer>();		
		// A player listed twice keeps only its last timer, since the map holds one value per key.
		// Empty arrays give a clock with no timers.
		for(int i = 0; i<playerList.length; i++){
			// Every timer ticks at a 500 ms resolution.
			this.timerMap.put(playerList[i], new GameTimer(startTimes[i],currentTimes[i],500));
		}
		this.currentTimer = NONE;
		this.checkRep();
	}

	// Mutating Methods
	
	public void addListener(GameTimerListener listener, Player player){
		if(!this.timerMap.containsKey(player)){
			throw new IllegalArgumentException("No GameTimer referenced by player");
		}
		timerMap.get(player).addTimerListener(listener);
		this.checkRep();
	}
	/**
	 * Starts the GameTimer corresponding to the input player. If the timer of any
	 * other player is already running, it will be stopped and the GameTimer
	 * corresponding to player will be started.
	 * 
	 * @requires player == Player corresponding to a GameTimer 
	 * 
	 * @modifies this.currentTimer, [GameTimer Corresponding to currentTimer]
	 * @effects starts the timer corresponding to player
	 */
	public void startTimer(Player player) {
		if(!this.timerMap.containsKey(player)){
			throw new IllegalArgumentException("No GameTimer referenced by player");
		}
		if(this.currentTimer.equals(NONE)){
			this.currentTimer = player;
			this.timerMap.get(player).start();
		}
		else{
			// The running timer is stopped before the next one starts, so at most one runs, as
			// checkRep requires. Starting the player who is already current stops and restarts
			// that same timer.
			this.timerMap.get(currentTimer).stop();
			this.timerMap.get(player).start();
			this.currentTimer = player;
		}
		this.checkRep();
	}
	
	/**
	 * Stops any currently running timer. If no timer is running, does nothing.
	 *  
	 * @requires nothing
	 * @modifies this.currentTimer, [GameTimer Corresponding to currentTimer]
	 * @effects stops the currentTimer. If None are running, does nothing.
	 */
	public void stopTimer(){
		// checkRep runs only when a timer was actually stopped.
		if(!this.currentTimer.equals(NONE)){
			this.timerMap.get(this.currentTimer).stop();
			this.currentTimer = NONE;
			this.checkRep();
		}
	}
	
	/**
	 * Gets the current time of the timer corresponding to player.
	 * 
	 * @requires player == Player corresponding to a GameTimer
	 * 
	 * @modifies nothing
	 * @effects gets the time of the timer corresponding to player
	 * @returns long between 0 and the set start time of the timer
	 */
	public long getTime(Player player){
		if(!this.timerMap.containsKey(player)){
			throw new IllegalArgumentException("No GameTimer referenced by player");
		}
		return this.timerMap.get(player).getTime();
	}
	
	/**
	 * Sets the current time of the timer corresponding to player.
	 * Should only be used in the case of loading a saved game.
	 * 
	 * @requires player == Player corresponding to a GameTimer
	 * 			  newTime value between 0 and the set start time of the timer
	 * @modifies [GameTimer Corresponding to player]
	 * @effects sets the time of the timer corresponding to player
	 */
	public void setTime(long newTime, Player player){
		if(!this.timerMap.containsKey(player)){
			throw new IllegalArgumentException("No GameTimer referenced by player");
		}
		this.timerMap.get(player).setTime(newTime);
		this.checkRep();
	}
	
	public Player getCurrentPlayer(){
		return this.currentTimer;
	}
	
	/**
	 * Returns null for a player with no timer; callers check hasPlayer first.
	 */
	public GameTimer getTimer(Player player){
		return this.timerMap.get(player);
	}
	
	public boolean hasPlayer(Player player){
		if(this.timerMap.containsKey(player)){
			return true;
		}
		return false;
	}

}
