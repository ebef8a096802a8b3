package nortatra.viewgui;

import nortatra.HumanPlayer;

import java.awt.Component;

/**
 * An abstract class for Objects which wish to act as a View for a chess board. A BoardView must be a Component
 * in order to display its information. It must also be able to recieve input 'setAcceptingInput()' and stop
 * reciving input 'setNotAcceptingInput()'. In order for it to refresh content in the GUI a 'postRefresh()'
 * request must be made.
 *
 */
@SuppressWarnings("serial")
public abstract class BoardView extends Component
{	
	/**
	 * Post a refresh request to the GUI's Event Queue
	 */
	public void postRefresh()
	{}
	
	/**
	 * Set's the view to accept input from a Human Player
	 * @param player The Player we wish to accept input from
	 */
	public void setAcceptingInput(HumanPlayer player)
	{}
	
	/**
	 * Set's the view to accept no input
	 */
	public void setNotAcceptingInput()
	{}
}
