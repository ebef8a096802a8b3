/*
 * Builds a small Swing form for choosing the game, who plays each side and each side's time, and
 * on Start turns the entries into a GameDescriptor for the ControllerMaster. The private
 * constructor builds and shows the frame, and the static factory is the only way to open it. The
 * window is its own listener for the Start button, so actionPerformed reads the controls directly.
 * Times are typed in seconds and converted to milliseconds. Bad input shows a message and leaves
 * the window open.
 */
package nortatra.viewgui;

import nortatra.ControllerMaster;
import nortatra.GameDescriptor;
import nortatra.Player;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A small window to choose a new game: Chess or Nortatra, who plays White and who Black (Human
 * or AI) and each side's time in seconds (0 for untimed). Start asks the ControllerMaster to
 * start the game and closes the window.
 */
public class NewGameWindow implements ActionListener
{
	//The master that starts the game
	private ControllerMaster master;
	//The window
	private JFrame frame;
	//The choices
	private JComboBox<String> gameType;
	private JComboBox<String> whitePlayer;
	private JComboBox<String> blackPlayer;
	/**
	 * The text fields hold seconds exactly as typed; nothing is checked until Start is pressed.
	 */
	private JTextField whiteTime;
	private JTextField blackTime;
	
	/**
	 * Construct and show the window
	 * @param master The ControllerMaster to start the game
	 */
	private NewGameWindow(ControllerMaster master)
	{
		this.master = master;
		// The selected strings are passed unchanged into the GameDescriptor. A JComboBox selects
		// its first item by default, so Chess and Human are chosen unless changed.
		gameType = new JComboBox<String>(new String[] {"Chess", "Nortatra"});
		whitePlayer = new JComboBox<String>(new String[] {"Human", "AI"});
		blackPlayer = new JComboBox<String>(new String[] {"Human", "AI"});
		// The default of 300 seconds gives each side five minutes.
		whiteTime = new JTextField("300");
		blackTime = new JTextField("300");
		JButton start = new JButton("Start");
		start.addActionListener(this);
		
		// Zero rows with two columns lets the grid grow row by row, so components must be added in
		// label and control pairs; the empty label at the end keeps Start in the right-hand
		// column.
		JPanel pan = new JPanel(new GridLayout(0, 2, 5, 5));
		pan.add(new JLabel("Game"));
		pan.add(gameType);
		pan.add(new JLabel("White"));
		pan.add(whitePlayer);
		pan.add(new JLabel("Black"));
		pan.add(blackPlayer);
		pan.add(new JLabel("White time (s, 0 untimed)"));
		pan.add(whiteTime);
		pan.add(new JLabel("Black time (s, 0 untimed)"));
		pan.add(blackTime);
		pan.add(new JLabel());
		pan.add(start);
		
		frame = new JFrame("New Game");
		frame.setContentPane(pan);
		frame.pack();
		frame.setVisible(true);
	}
	
	/**
	 * Create and show a new game window
	 * @param master The ControllerMaster to start the chosen game
	 */
	public static void createNewGameWindow(ControllerMaster master)
	{
		// The instance is not kept here; the frame and the button's listener registration hold on
		// to it.
		new NewGameWindow(master);
	}
	
	/**
	 * Start the chosen game and close, or show why the times can not be used
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Index 0 is White and index 1 is Black, the same order as the players and descriptions
		// lists built below.
		long[] times = new long[2];
		try
		{
			// Trimming allows spaces around the number: " 300 " becomes 300000 ms. Empty text or a
			// fraction such as "5.5" throws NumberFormatException.
			times[0] = Long.parseLong(whiteTime.getText().trim()) * 1000;
			times[1] = Long.parseLong(blackTime.getText().trim()) * 1000;
		}
		catch (NumberFormatException f)
		{
			// Whichever field failed, marking only the first time negative is enough for the
			// single check below to reject the input.
			times[0] = -1;
		}
		// Negative entries such as "-5" are refused as well, while 0 is accepted and means
		// untimed.
		if (times[0] < 0 || times[1] < 0)
		{
			JOptionPane.showMessageDialog(frame, "Times must be whole numbers of seconds, 0 or more");
			// Returning leaves the frame open so the user can correct the times.
			return;
		}
		ArrayList<Player> players = new ArrayList<Player>();
		players.add(Player.WHITE);
		players.add(Player.BLACK);
		ArrayList<String> descriptions = new ArrayList<String>();
		descriptions.add((String) whitePlayer.getSelectedItem());
		descriptions.add((String) blackPlayer.getSelectedItem());
		GameDescriptor descriptor = new GameDescriptor((String) gameType.getSelectedItem(), players, descriptions, times, true);
		// The form is closed before the master starts the chosen game.
		frame.dispose();
		master.startNewGame(descriptor);
	}
}
