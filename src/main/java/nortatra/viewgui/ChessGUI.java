package nortatra.viewgui;

import nortatra.BoardObserver;
import nortatra.ChessBoard;
import nortatra.ControllerMaster;
import nortatra.GameClock;
import nortatra.Player;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

/**
 * A Chess GUI containing a view for a single chess board. It will also 
 * contain control for a single clock. The View will be drawn with,
 * a default size (static dimensions for the ChessBoardView) and with
 * a title 'NortaTra'. This must be on its own separate thread outside
 * of ChessGame so that it can handle access requests.
 * 
 * Thread Safety: Mutable methods accessed only one thread besdies GUI
 * found at 'GUI Access Stack'. this GUI should not be viewed by any other 
 * objects besides those in its access stack.
 */
public class ChessGUI implements BoardObserver, ActionListener, Runnable
{
	//The Chess GUI's view
	private ChessBoardView view;
	//The GUI's Frame
	private JFrame mainFrame;
	//The GUI's GameClock	
	private GameClock clock;
	//The GUI's ControllerMaster for Menu requests
	private ControllerMaster master;
	//The GUI's FileChooser
	private JFileChooser fileChooser;
	//The current ChessBoard being viewed
	private ChessBoard currentBoard;
	//A bool for if a game over message has been shown
	private boolean hasNotifiedGameOver;
	//The White Label
	JLabel whiteLabel;
	//The Black label
	JLabel blackLabel;
	
	/**
	 * Checks if the rep is valid (as described by the abstraction
	 * function). A few checks include:
	 * 1. None of the references are null
	 */
	private void checkRep()
	{
		//1
		if (clock == null)
		{
			throw new RuntimeException("clock is null");
		}
		if (view == null)
		{
			throw new RuntimeException("view is null");
		}
		if (master == null)
		{
			throw new RuntimeException("master is null");
		} 
		if (currentBoard == null)
		{
			throw new RuntimeException("currentBoard is null");
		}
	}
	
	/**
	 * Private Constructor for a single GUI. A View and a clock must
	 * be passed to the constructor.
	 * @param view The GUI View
	 * @param clock The Clock associated with the game the GUI is managing
	 * @param master The ControllerMaster for this GUI and its game
	 * @param board The board for this gui
	 */
	private ChessGUI(ChessBoardView view, GameClock clock, ControllerMaster master, ChessBoard board)
	{
		//Assign the view and clock
		this.view = view;
		this.clock = clock;
		this.master = master;
		
		//Create a file chooser
		this.fileChooser = new JFileChooser();
		
		//Set the current board to the passed board
		this.currentBoard = board;
		
		//set hasNotifiedGameOver to false
		this.hasNotifiedGameOver = false;
	
		//Add the GUI as a BoardObserver
		currentBoard.addObserver(this);
		
		// This runs before showGUI, so mainFrame, whiteLabel and blackLabel are still null.
		// checkRep does not look at them.
		checkRep();
	}
	
	/**
	 * mainFrame is set only in showGUI, so calling this first throws NullPointerException.
	 */
	public void destroy()
	{
		mainFrame.dispose();
	}
	
	/**
	 * Get the View accociated with this GUI
	 * @return the BoardView Component for the GUI
	 */
	public BoardView getBoardView()
	{
		return view;
	}
	
	/**
	 * Switches the clock and View to the passed Clock and board.
	 * @param newBoard the new ChessBoard to switch to
	 * @param clock The Clock to switch to
	 */
	public void switchViewedGame(ChessBoard newBoard, GameClock clock)
	{
		//Assign the new Clock
		this.clock = clock;
		//remove this as a Board Observer
		currentBoard.removeObserver(this);
		//Switch the views board to the new start board
		view.switchViewedBoard(newBoard);
		//Reset false to game over message
		hasNotifiedGameOver = false;
		//Assign current board the new board
		currentBoard = newBoard;
		//Add this as a board observer to the new board
		newBoard.addObserver(this);
		//Set the content pane
		mainFrame.setContentPane(getContentPane());
		// The pane just set was rebuilt from the new clock and board, which is why clock is
		// assigned first. It also replaces whiteLabel and blackLabel. mainFrame must already
		// exist, so showGUI must have run.
		mainFrame.setVisible(true);
		
		checkRep();
	}
	
	/**
	 * Updates the GUI's controls: shows a game over message once and
	 * highlights the current player's label.
	 */
	@Override
	public void postRefresh()
	{
		//If its game over and we have not notified the player
		if (currentBoard.isGameOver() && !hasNotifiedGameOver)
		{
			// The flag limits this to one dialog per game, and switchViewedGame clears it.
			// showMessageDialog blocks until it is dismissed.
			if (currentBoard.getWinner().equals(Player.NONE))
			{
				JOptionPane.showMessageDialog(mainFrame, "Game Over: " + "Stalemate");
			}
			else
			{
				// The name keeps its first character and lowercases the rest, e.g. BLACK gives
				// "Game Over: Black Wins".
				JOptionPane.showMessageDialog(mainFrame, "Game Over: " + currentBoard.getWinner().toString().substring(0, 1) + currentBoard.getWinner().toString().toLowerCase().substring(1) + " Wins");
			}
			//Set to true after
			hasNotifiedGameOver = true;
		}
		
		//Make the color blue for the current player
		if(currentBoard.getPlayer().equals(Player.WHITE))
		{
			// The labels exist only after getContentPane has run, and they are the ones in the
			// most recent pane. Any player other than WHITE highlights Black. The <html> prefix
			// makes JLabel render the font markup.
			whiteLabel.setText("<html><font size=+2 color=blue>" + "White" + "</font>");
			blackLabel.setText("<html><font size=+2>" + "Black" + "</font>");
		}
		else
		{
			whiteLabel.setText("<html><font size=+2>" + "White" + "</font>");
			blackLabel.setText("<html><font size=+2 color=blue>" + "Black" + "</font>");
		}
	}
	
	/**
	 * Get the menu bar to be used
	 * @return The GUI menu bar
	 */
	public JMenuBar getMenu()
	{
		//Create the menu bar
		JMenuBar menuBar = new JMenuBar();
		
		//Add a menu to the menu bar
		JMenu menu = new JMenu("Options");
		menuBar.add(menu);
		
		//Add iteams to the menu bar
		JMenuItem menuItem = new JMenuItem("New Game", KeyEvent.VK_N);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Brings up dialogue for a new game");
		// Action commands must equal the strings tested in actionPerformed.
		menuItem.setActionCommand("NewGame");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Save Game", KeyEvent.VK_S);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Brings up dialogue for saving the game");
		menuItem.setActionCommand("SaveGame");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Load Game", KeyEvent.VK_L);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Brings up dialogue for loading the game");
		menuItem.setActionCommand("LoadGame");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		// No action command is set here. A JMenuItem then reports its text, "Exit", which
		// actionPerformed matches.
		menuItem = new JMenuItem("Exit", KeyEvent.VK_Q);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		menuItem.getAccessibleContext().setAccessibleDescription("Exits the program");
		menuItem.addActionListener(this);
		menu.add(menuItem);
		
		return menuBar;
	}
	
	/**
	 * Get the content Pane for this GUI. This should be used only when updating
	 * to a new Player requires visual changes that effect an unknown number
	 * of frames. The GUIServer MUST NEVER directly call repaint. Use 
	 * postRefresh instead.
	 * @return the content pane for this Chess GUI.
	 */
	public Container getContentPane()
	{
		//Create the clocks
		TimerLabel timerOne = new TimerLabel(clock, Player.WHITE);
		// Each call makes new labels and timers, and the fields now point to these. Labels in an
		// earlier pane stop being updated.
		whiteLabel = new JLabel();
		TimerLabel timerTwo = new TimerLabel(clock, Player.BLACK);
		blackLabel = new JLabel();
			
		//Make the color blue for the current player
		if(currentBoard.getPlayer().equals(Player.WHITE))
		{
			whiteLabel.setText("<html><font size=+2 color=blue>" + "White" + "</font>");
			blackLabel.setText("<html><font size=+2>" + "Black" + "</font>");
		}
		else
		{
			whiteLabel.setText("<html><font size=+2>" + "White" + "</font>");
			blackLabel.setText("<html><font size=+2 color=blue>" + "Black" + "</font>");
		}
		
		//Create panels to hold the elements of the pane
		JPanel whitePan = new JPanel(new GridBagLayout());
		JPanel blackPan = new JPanel(new GridBagLayout());
		
		//Create the location and sizing constrains for the Clocks
		GridBagConstraints c = new GridBagConstraints();
		c.weighty = .5;
		c.ipady = 6;
		c.ipadx = 20;
		// REMAINDER ends the row after each component, so in each panel the label sits above its
		// timer. gridy 1 keeps the timers on the second row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		//Add the labels and clocks to their corresponding GUI specified positions
		whitePan.add(whiteLabel, c);
		blackPan.add(blackLabel, c);
		
		c.gridy = 1;
		whitePan.add(timerOne, c);
		blackPan.add(timerTwo, c);
		
		//Give the clocks borders
		whitePan.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		blackPan.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		
		//Create the label describing the history
		JLabel historyLabel = new JLabel("History");
		//Create the move history list
		MoveHistoryView history = new MoveHistoryView(currentBoard, 10, 16);
		//Scroll Pane Contain the history list
		JScrollPane scrollPane = new JScrollPane(history, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		//Create the Panel for the history
		JPanel historyPan = new JPanel();
		historyPan.setLayout(new BoxLayout(historyPan, BoxLayout.Y_AXIS));
		
		//Add the label and the scroll pane
		historyPan.add(historyLabel);
		historyPan.add(scrollPane);
		
		//Create a panel which will store all the elements of the view
		JPanel pan = new JPanel(new GridBagLayout());
		//Create the height and width constraints of chess board view
		c = new GridBagConstraints();
		// The board spans grid columns 0 to 9 and rows 0 to 2. The three side panels each take one
		// of those rows at gridx 11, so they stack beside it. Column 10 holds nothing.
		c.gridwidth = 10;
		c.gridheight = 3;
		c.weightx = .5;
		c.weighty = .5;
		//Locate the chess board view in the grid bag
		c.gridx = 0;
		c.gridy = 0;
		//Add the board and place it in the JPanel
		pan.add(view, c);
		
		//Create the height and width constraints of the panels containing
		//the clocks and the history list
		c.weightx = .5;
		// c is reused, so each later add keeps these weights and gridx unless they are changed.
		c.weighty = .1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		//Add it to the right of the board
		c.gridx = 11;
		c.gridy = 0;
		//Place the white panel in the JPanel
		pan.add(whitePan, c);
		
		//Add it below the white panel
		c.gridheight = 1;
		c.gridy = 1;
		//Place the black panel in the JPanel
		pan.add(blackPan, c);
		
		//Add it below the black panel
		c.gridy = 2;
		//Place the history panel in the JPanel
		pan.add(historyPan, c);

		return pan;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		//Handles when an action is performed on a component
		
		/**
		 * Exits the program
		 */
		if (e.getActionCommand().equals("Exit"))
		{
			// Ends the JVM at once, with no dispose and no save.
			System.exit(0);
		}
		
		/**
		 * Post a request to the controller for a new game
		 */
		else if (e.getActionCommand().equals("NewGame"))
		{
			NewGameWindow.createNewGameWindow(master);
		}
		
		/**
		 * Post a request to the controller to save a game to a loacl file
		 */
		else if (e.getActionCommand().equals("SaveGame"))
		{
			// Cancel or error leaves the game untouched. Any exception from save shows one generic
			// message.
			int returnVal = fileChooser.showSaveDialog(this.mainFrame);
		    if (returnVal == JFileChooser.APPROVE_OPTION) {
		    	File file = fileChooser.getSelectedFile();
		    	try
		    	{
		    		master.save(file);
		    	}
		    	catch (Exception f)
		    	{
		    		JOptionPane.showMessageDialog(this.mainFrame, "Failed to Save Game");
		    	}
		    }
		}
		
		/**
		 * Post a request to the controller to load a game from a local file
		 */
		else if (e.getActionCommand().equals("LoadGame"))
		{
		    int returnVal = fileChooser.showOpenDialog(this.mainFrame);
		    if (returnVal == JFileChooser.APPROVE_OPTION) {
		    	File file = fileChooser.getSelectedFile();
		    	try
		    	{
		    		Object[] options = {"White",
		                    "Black"};
		    		int n = JOptionPane.showOptionDialog(this.mainFrame,
		    		"What player would you like to be?",
		    		"Player Selection",
		    		JOptionPane.YES_NO_OPTION,
		    		JOptionPane.QUESTION_MESSAGE,
		    		null,
		    		options,
		    		options[0]);
		    		// The first option maps to YES_OPTION and the second to NO_OPTION. Closing the
		    		// dialog returns CLOSED_OPTION and loads nothing.
		    		if (n == JOptionPane.YES_OPTION)
		    		{
		    			System.err.println("Player is White");
		    			master.load(file, Player.WHITE);
		    		}
		    		else if (n == JOptionPane.NO_OPTION)
		    		{
		    			System.err.println("Player is Black");
		    			master.load(file, Player.BLACK);
		    		}
		    	}
		    	catch (Exception f)
		    	{
		    		// The exception's message is appended, and it reads "null" when the exception
		    		// has none.
		    		JOptionPane.showMessageDialog(this.mainFrame, "Failed to Load Game " + f.getMessage());
		    	}
		    }
		}
	}
	
	/**
	 * Creates a new chess GUI for a single chess board using a GameClock
	 * and a master to communicate to the controller. It will have 
	 * a default size (static dimensions for the ChessBoardView), it will be named
	 * 'NortaTra' and will require a specified set of images in the 'images'
	 * folder.
	 * @param board The board to use in the View
	 * @param gameClock A Clock constructed for two timers
	 * @param master A link to the controller
	 */
	public static ChessGUI createGUI(ChessBoard board, GameClock gameClock, ControllerMaster master)
	{
		//The names of the images in the "images" directory
		ArrayList<String> chessNameList = new ArrayList<String>();
		// These names must match those checkRep in ChessBoardView looks up and the "W" and "R"
		// keys paintPieces builds.
		chessNameList.add("RAntiking");
		chessNameList.add("RBishop");
		chessNameList.add("RKing");
		chessNameList.add("RKnight");
		chessNameList.add("RPawn");
		chessNameList.add("RQueen");
		chessNameList.add("RRook");
		chessNameList.add("WAntiking");
		chessNameList.add("WBishop");
		chessNameList.add("WKing");
		chessNameList.add("WKnight");
		chessNameList.add("WPawn");
		chessNameList.add("WQueen");
		chessNameList.add("WRook");
		chessNameList.add("board");
		
		//Construct a the imagemap with its contained images
		ImageMap chessMap = new ImageMap("images");
		
		//Load the constructed image list into the image map
		chessMap.loadImageList(chessNameList);
		
		//Construct the view using the image map
		ChessBoardView boardView = new ChessBoardView(board, chessMap, 50, 50, 400, 400);
		
		// The same board reaches the view and the GUI, and both register as its observers.
		// switchViewedGame moves both together.
		ChessGUI gui = new ChessGUI(boardView, gameClock, master, board);
		
		return gui;
	}
	
	/**
	 * Shows the GUI on the screen. A GUI can only be shown on one screen at a time.
	 */
	public void showGUI()
	{
		//Try to turn on a look and feel
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    // The frame is created after setDefaultLookAndFeelDecorated, which affects only frames
	    // made later. Each call builds a new frame, and an earlier one stays open.
	    this.mainFrame = new JFrame("NortaTra");
	    // Closing the window ends the JVM.
	    mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    mainFrame.setContentPane(this.getContentPane());
	    mainFrame.setJMenuBar(this.getMenu());
	    // The fixed 700 by 600 frame must fit the board area, which createGUI places from 50 to
	    // 450 pixels on each axis of the view.
	    mainFrame.setSize(700, 600);
	    mainFrame.setResizable(false);
	    mainFrame.setVisible(true);
	}
	
	/**
	 * Shows the GUI on the screen. A GUI can only be shown on one screen at a time.
	 */
	@Override
	public void run()
	{
		// Lets the GUI be handed to a thread or the event queue as a Runnable. The frame is built
		// on whichever thread calls this.
		showGUI();
	}
	
		
	/*
	 * Abstraction Function:
	 * This GUI class contains all the necessary elements to
	 * display and control a ChessGame's view
	 * If View is not null then its the View for the chess game.
	 * If clock is not null then it is the GameClock for the chess game
	 */
}
