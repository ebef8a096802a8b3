package nortatra;

import nortatra.ai.NortatraAI;
import nortatra.viewgui.BoardView;
import nortatra.viewgui.ChessGUI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * The "master" of GameControllers. A ControllerMaster will create and start new games on command.
 * It provides for the saving and loading of games and manages which GameController is currently
 * controlling the running game. It can pause and resume games as instructed.
 */
public class ControllerMaster extends ClassLoader {
	
	private Board currentBoard;
	private GameClock currentClock;
	private ChessGUI currentChessGUI;
	private String currentGUI;
	private GameDescriptor oldDescriptor;
	private GameController currentGameController;
	/**
	 * Starts true so the first pauseCurrentGameController() returns at once, before any controller
	 * has been created.
	 */
	private boolean controllerPaused = true;
	/**
	 * Set while a thread waits in pauseCurrentGameController(); the controller's run loop checks
	 * it and exits, which ends the wait.
	 */
	private boolean awaitingPause = false;
	
	private ControllerMaster(){
		this.currentChessGUI = null;
		this.currentGUI = "NONE";
		this.currentBoard = null;
		this.currentClock = null;
		this.oldDescriptor = null;
	}
	
	/**
	 * Creates and returns a new ControllerMaster ready to start games.
	 * 
	 * @requires nothing
	 * @effects creates a new ControllerMaster and returns a mutable pointer to it
	 * @return the new ControllerMaster
	 */	
	public static ControllerMaster createControllerMaster(){
		return new ControllerMaster();
	}
	
	/**
	 * Saves a game to a permanent location. Throws an IOException if there is a problem saving to the file.
	 * The current gameController is paused while saving and restarted afterwards.
	 * Throws a runtime error if no game has been started.
	 * 
	 * @effects attempts to save the current game to a permanent location
	 * @throws IOException if there is a problem with file IO of the GameSaver
	 */
	public void save(File writeFile) throws IOException {
		// With no GUI yet, nothing is saved and no exception is thrown.
		if((this.currentGUI.equals("Chess") || this.currentGUI.equals("Nortatra"))){
			if(this.currentBoard==null || this.currentClock==null){
				throw new RuntimeException("Unable to save unitiated game");
			}
			// The controller is stopped so the board cannot change while it is written. Every exit
			// below, normal or failing, runs the same controller in a new thread so the game
			// carries on.
			this.pauseCurrentGameController();
			assert (this.isGameControllerRunning() == false);
			if(!(this.currentBoard instanceof ChessBoard)){
				throw new RuntimeException("currentBoard is not a chessboard");
			}
			ChessBoard tempBoard = (ChessBoard)this.currentBoard;
			GameWriter writer;
			try{
				// Times are saved only when both sides have a timer; a game where one side is
				// untimed is saved as untimed.
				if(this.currentClock.hasPlayer(Player.WHITE) && this.currentClock.hasPlayer(Player.BLACK)){
					writer = new GameWriter(tempBoard,this.currentClock.getTimer(Player.WHITE),this.currentClock.getTimer(Player.BLACK));
				}				
				else{
					// if either player does not have a timer
					writer = new GameWriter(tempBoard,null,null);				
				}
			}
			catch(Exception ex){// Exception form GameWriter Constructor
				Thread thread = new Thread(this.currentGameController);
				thread.start();
				throw new IOException(ex.getMessage());
			}
			try{
				writer.writeGame(writeFile);
			}
			catch(Exception ex){
				Thread thread = new Thread(this.currentGameController);
				thread.start();
				throw new IOException(ex.getMessage());
			}
			Thread thread = new Thread(this.currentGameController);
			thread.start();
		}
	}
	
	/**
	 * Loads a game from the given file. The current gameController is paused before loading.
	 * Throws a runtime error if no previous game has been started. Throws an IOException if
	 * there is a problem reading from the file.
	 * Throws an InvalidGameFileException if there is a problem with the data in the save file
	 * 
	 * @modifies currentBoard, currentGUI, currentGameController
	 * @effects attempts to load from the given file. Throws a InvalidGameFileException if there is
	 * a problem with the file. Will throw an IOException if there is a problem with the GameReader.
	 * @throws IOException
	 * @throws InvalidGameFileException
	 */
	public void load(File readFile, Player humanPlayer) throws IOException, InvalidGameFileException{
		// Loading reuses the GUI made by an earlier startNewGame, so at least one game must have
		// been started.
		if(this.oldDescriptor == null || this.currentGUI.equals("NONE")){
			throw new RuntimeException("No previous game has been initiliazed");
		}		
		if(this.currentGUI.equals("Chess")){
			//case for pre-existing chessGUI
			this.pauseCurrentGameController();
			assert(this.isGameControllerRunning()==false);			
			GameReader reader;
			try {
				reader = new GameReader(readFile);
			} catch (IOException ex) {
				Thread thread = new Thread(this.currentGameController);
				thread.start();
				throw new IOException(ex.getMessage());
			}
			catch (InvalidGameFileException exc){
				Thread thread = new Thread(this.currentGameController);
				thread.start();
				throw new InvalidGameFileException(exc.getMessage());
			}
			Board board = reader.getBoard();
			// currentBoard is replaced before the type check, and currentClock by the loaded clock
			// below, so a later save writes the loaded game's times.
			this.currentBoard = board;
			if(!(board instanceof ChessBoard)){
				Thread thread = new Thread(this.currentGameController);
				thread.start();
				throw new RuntimeException("Improper board type for loading");
			}
			ChessBoard cboard = (ChessBoard)board;
			GameClock clock;
			if(reader.isTimed()){
				Player[] players = {Player.WHITE, Player.BLACK};
				long[] startTimes = {reader.getWhiteTimer().getStartTime(),reader.getBlackTimer().getStartTime()};
				long[] currentTimes = {reader.getWhiteTimer().getTime(),reader.getBlackTimer().getTime()};
				clock = new GameClock(players,startTimes,currentTimes);
			}
			else{
				// Untimed save: a clock with no timers, so hasPlayer is false for both sides and
				// the controller keeps every timer stopped.
				long[] startTimes  = new long[0];
				long[] currentTimes = new long[0];
				Player[] players = new Player[0];
				clock = new GameClock(players,startTimes,currentTimes);
			}
			this.currentClock = clock;
			this.currentChessGUI.switchViewedGame(cboard,clock);
			GamePlayer whitePlayer;
			GamePlayer blackPlayer;	
			// The side not given to the human is always played by the AI.
			if(humanPlayer.equals(Player.WHITE)){
				whitePlayer = createPlayer("Human",cboard,this.currentChessGUI.getBoardView(),Player.WHITE);
				blackPlayer = createPlayer("AI",cboard,this.currentChessGUI.getBoardView(),Player.BLACK);				
			}
			else{
				whitePlayer = createPlayer("AI",cboard,this.currentChessGUI.getBoardView(),Player.WHITE);
				blackPlayer = createPlayer("Human",cboard,this.currentChessGUI.getBoardView(),Player.BLACK);
			}
			ArrayList<GamePlayer> playerList = new ArrayList<GamePlayer>();
			playerList.add(whitePlayer);
			playerList.add(blackPlayer);			
			this.currentGameController.stopPlayers();
			this.currentGameController = GameController.createGameController(board,clock,playerList,this);
			this.setGameControllerRunning(this.currentGameController);
			Thread thread = new Thread(this.currentGameController);
			thread.start();
		}
	}
	
	/**
	 * Start a new game based on a game descriptor
	 * @throws IllegalArgumentException if input is unacceptable
	 */
	public void startNewGame(GameDescriptor newGame){
		this.pauseCurrentGameController();
		assert(this.isGameControllerRunning()==false);
		if(newGame.getGameTypeName().equals("Chess") || newGame.getGameTypeName().equals("Nortatra")){
			ChessBoard board;
			// Recorded before the checks below, so load works after this call even if they throw.
			this.oldDescriptor = newGame;
			// The size check comes first so that get(0) and get(1) below are in range.
			if(newGame.getPlayers().size()!=2 || newGame.getPlayerDescriptions().size()!=2 || newGame.getPlayerTimes().length!=2){
				// The paused game carries on, as on save's failing exits.
				Thread thread = new Thread(this.currentGameController);
				thread.start();
				throw new IllegalArgumentException("Input Sizes for Chess are wrong");
			}
			if(!newGame.getPlayers().get(0).equals(Player.WHITE) || !newGame.getPlayers().get(1).equals(Player.BLACK)){
				Thread thread = new Thread(this.currentGameController);
				thread.start();
				throw new IllegalArgumentException("Player order for Chess is wrong");
			}
			if(newGame.getGameTypeName().equals("Chess")){
				board = new ChessBoard();
			}
			else{
				board = new NortatraBoard();
			}
			board.newGame();
			this.currentBoard=board;
			// Also stores the clock as currentClock, which save() reads.
			GameClock clock = getClock(newGame);
			// The GUI must exist before the players are made, since createPlayer needs its
			// BoardView.
			if(this.currentGUI.equals("Chess")){
				 this.currentChessGUI.switchViewedGame(board,clock);
			}
			else{
				this.currentChessGUI = ChessGUI.createGUI(board,clock,this);
				// The GUI is built and shown on the Swing event thread.
				SwingUtilities.invokeLater(this.currentChessGUI);
				this.currentGUI = "Chess";
			}			
			GamePlayer whitePlayer = createPlayer(newGame.getPlayerDescriptions().get(0),board,this.currentChessGUI.getBoardView(),Player.WHITE);
			GamePlayer blackPlayer = createPlayer(newGame.getPlayerDescriptions().get(1),board,this.currentChessGUI.getBoardView(),Player.BLACK);
			ArrayList<GamePlayer> playerList = new ArrayList<GamePlayer>();
			playerList.add(whitePlayer);
			playerList.add(blackPlayer);
			// The replaced game's computer players are stopped, since nothing asks them again.
			if(this.currentGameController != null){
				this.currentGameController.stopPlayers();
			}
			this.currentGameController = GameController.createGameController(board,clock,playerList,this);
			// Marked running before its thread starts, so a save or load made at once waits for
			// it to pause.
			this.setGameControllerRunning(this.currentGameController);
		}
		Thread thread = new Thread(this.currentGameController);
		thread.start();	
	}

	// Helper Functions
	
	private GamePlayer createPlayer(String type, ChessBoard board, BoardView view, Player side){
		// "Human" gets a ChessPlayer, "AI" gets the Nortatra AI on a NortatraBoard and a random
		// player on a plain ChessBoard; any other text throws.
		if(type.equals("Human")){
			return new ChessPlayer(board,view,side);
		}
		else if(type.equals("AI")){
			if(board instanceof NortatraBoard){
				return new AIPlayer<ChessMove, NortatraBoard>((NortatraBoard)board,side,new NortatraAI());
			}
			else{
				return RandomAI.createPlayer(board, side);
			}
		}
		throw new IllegalArgumentException("Improper player description for Chess");
	}
	
	/**
	 * Builds a clock holding a timer for every player whose time is not 0 and stores it as the current clock.
	 * @return the new clock
	 */
	public GameClock getClock(GameDescriptor newGame) {
		ArrayList<Player> playersClock = new ArrayList<Player>();
		ArrayList<Long> timesClock = new ArrayList<Long>();
		for(int i = 0; i<newGame.getPlayerTimes().length;i++){
			// A time of 0 means that player is untimed. Example: players {WHITE, BLACK} with times
			// {300000, 0} give a clock with a timer only for WHITE, starting at 300000.
			if(newGame.getPlayerTimes()[i]!=0){
				playersClock.add(newGame.getPlayers().get(i));
				timesClock.add(newGame.getPlayerTimes()[i]);
			}
		}	
		long[] timesClockProper = new long[timesClock.size()];
		for(int i = 0; i<timesClock.size();i++){
			timesClockProper[i] = timesClock.get(i).longValue();
		}
		this.currentClock = new GameClock(playersClock.toArray(new Player[playersClock.size()]),timesClockProper);
		return this.currentClock;
	}	
	
	// Synchronized methods
	
	/**
	 * Pauses the current GameController.
	 * @requires nothing
	 * @effects synchronized method that waits until currentGameController has paused itself
	 */
	public synchronized void pauseCurrentGameController(){	
		this.awaitingPause=true;
		while(this.isGameControllerRunning()){			
			// Loops instead of waiting once, because wait() can return without a notify and an
			// interrupt is ignored here; only a paused controller ends the wait.
			try {
				this.wait();
			} catch (InterruptedException e) {}
		}
		this.awaitingPause=false;
	}
	
	/**
	 * Set the Master to know that currentGameController is no longer running.
	 * Notifies any waiting thread.
	 * @requires param GameController == currentGameController
	 * @effects synchronized method that sets the master to know that the current game controller has paused
	 */
	public synchronized void setGameControllerPaused(GameController controller){	
		if(controller != this.currentGameController){
			throw new RuntimeException("Not the current controller is attempting to set pause for the currentGameController");			
		}
		this.controllerPaused=true;
		// Wakes the thread blocked in pauseCurrentGameController(); a controller that is no longer
		// current is rejected above, so a stale controller cannot report a pause.
		this.notify();
		System.out.println("Master knows GameController Paused");
	}
	
	/**
	 * Set the Master to know that currentGameController is no longer paused.
	 * @requires param GameController == currentGameController
	 * @effects synchronized method that sets the master to know that the current game controller is running
	 */
	public synchronized void setGameControllerRunning(GameController controller){	
		if(controller != this.currentGameController){
			throw new RuntimeException("Not the current controller is attempting to set pause for the currentGameController");			
		}
		this.controllerPaused=false;
		System.out.println("Master knows GameController Running");
	}
	
	/**
	 * Check if the GameController is paused or running
	 * @requires nothing
	 * @effects synchronized method that returns if the current GameController is running or paused
	 * @return if currentGameController is running
	 */
	public synchronized boolean isGameControllerRunning(){
		return !this.controllerPaused;
	}
	
	/**
	 * if a thread has called pauseCurrentGameController()
	 * @return boolean if a thread is still waiting for GameController to pause
	 */
	public synchronized boolean isAwaitingPause(){
		return this.awaitingPause;
	}
	
	/**
	 * Starts a timed Nortatra game of a human as white against the AI.
	 * @param args
	 */
	public static void main(String[] args){
		ControllerMaster controller = createControllerMaster();
		ArrayList<Player> playerList = new ArrayList<Player>();
		playerList.add(Player.WHITE);
		playerList.add(Player.BLACK);
		ArrayList<String> descriptions = new ArrayList<String>();
		descriptions.add("Human");
		descriptions.add("AI");
		// Both sides timed at 300000; save and load are not allowed for this game.
		long[] times = {300000,300000};
		controller.startNewGame(new GameDescriptor("Nortatra",playerList,descriptions,times,false));
	}
}
