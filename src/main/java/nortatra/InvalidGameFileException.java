/*
 * Carries only a message saying why the saved game could not be read.
 */
package nortatra;

/**
 * Thrown by GameReader for a file that is not a saved game, or whose content can't make a board.
 */
@SuppressWarnings("serial")
public class InvalidGameFileException extends Exception {

	public InvalidGameFileException(String message) {
		super(message);
	}
}
