/*
 * Parses the XML that GameWriter produces into a fresh board, then hands that board all pieces,
 * the side to move and the rebuilt history in one loadGame call. A parse failure becomes
 * InvalidGameFileException and a parser configuration failure becomes IOException. Any runtime
 * failure while reading values is also wrapped as InvalidGameFileException. Timers are created
 * stopped, from the saved start and remaining times.
 */
package nortatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads a game written by GameWriter and makes its board again: the same kind of board with the
 * same pieces, captured pieces, side to move and history, and the timers of a timed game.
 */
public class GameReader {

	/**
	 * These are the piece types a file may name; readPiece matches the type attribute against
	 * their names.
	 */
	private static final PieceType[] TYPES = {PieceTypeFactory.getKingType(), PieceTypeFactory.getQueenType(),
			PieceTypeFactory.getRookType(), PieceTypeFactory.getBishopType(), PieceTypeFactory.getKnightType(),
			PieceTypeFactory.getPawnType()};

	private ChessBoard board;
	private GameTimer whiteTimer;
	private GameTimer blackTimer;

	/**
	 * Reads the game in file.
	 * @throws IOException if the file can't be read
	 * @throws InvalidGameFileException if the file is not a saved game, or its content can't make
	 * a board
	 */
	public GameReader(File file) throws IOException, InvalidGameFileException {
		Element game;
		try {
			// A SAXException here means the file is not well-formed XML.
			game = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		} catch (SAXException e) {
			throw new InvalidGameFileException("Not a saved game: " + e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		}
		if (!game.getTagName().equals("game")) {
			throw new InvalidGameFileException("Not a saved game");
		}
		try {
			// DOM getAttribute returns an empty string for a missing attribute, so a missing
			// number or player name fails inside parseInt or valueOf as a runtime exception.
			loadGame(game);
		} catch (RuntimeException e) {
			// a missing or malformed value, or a position the board rejects
			throw new InvalidGameFileException("Invalid saved game: " + e);
		}
	}

	private void loadGame(Element game) throws InvalidGameFileException {
		if (game.getAttribute("board").equals("NortatraBoard")) {
			board = new NortatraBoard();
		} else if (game.getAttribute("board").equals("ChessBoard")) {
			board = new ChessBoard();
		} else {
			throw new InvalidGameFileException("Unknown board " + game.getAttribute("board"));
		}
		List<Piece> pieces = new ArrayList<Piece>();
		MoveHistory<ChessMove> history = null;
		// The children include the whitespace text that GameWriter's indenting adds, so only
		// elements are read, and unknown tags are ignored.
		for (Node node = game.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			Element element = (Element) node;
			if (element.getTagName().equals("piece")) {
				// Captured pieces, saved at row and column -1, land in this same list and reach
				// the board with the rest.
				pieces.add(readPiece(element));
			} else if (element.getTagName().equals("move")) {
				ChessMove move = readMove(element);
				String time = element.getAttribute("time");
				// The first move element starts the history and later ones extend it in file
				// order. With no move elements the history stays null.
				history = history == null ? new MoveHistory<ChessMove>(move, time) : history.addMove(move, time);
			} else if (element.getTagName().equals("timer")) {
				// Every timer read here notifies at a 500 ms resolution, whatever resolution it
				// had when it was saved.
				GameTimer timer = new GameTimer(Long.parseLong(element.getAttribute("start")),
						Long.parseLong(element.getAttribute("time")), 500);
				// A later timer element for the same side replaces an earlier one.
				if (Player.valueOf(element.getAttribute("player")) == Player.WHITE) {
					whiteTimer = timer;
				} else {
					blackTimer = timer;
				}
			}
		}
		board.loadGame(pieces, Player.valueOf(game.getAttribute("player")), history);
	}

	/** @return the move element's move, or null for a pass */
	private static ChessMove readMove(Element element) throws InvalidGameFileException {
		List<Piece> pieces = new ArrayList<Piece>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				pieces.add(readPiece((Element) node));
			}
		}
		// A move element with no child pieces is a pass. GameWriter gives it no row or column, so
		// these are never parsed for it.
		if (pieces.isEmpty()) {
			return null;
		}
		// The first child piece is the mover on its start square, and the second, if present, is
		// the piece captured.
		return new ChessMove(pieces.get(0), Integer.parseInt(element.getAttribute("row")),
				Integer.parseInt(element.getAttribute("column")), pieces.size() > 1 ? pieces.get(1) : null);
	}

	private static Piece readPiece(Element element) throws InvalidGameFileException {
		// Names are compared exactly, so "king" does not match "King".
		for (PieceType type : TYPES) {
			if (type.getName().equals(element.getAttribute("type"))) {
				return new Piece(Player.valueOf(element.getAttribute("player")), type,
						Integer.parseInt(element.getAttribute("row")), Integer.parseInt(element.getAttribute("column")));
			}
		}
		throw new InvalidGameFileException("Unknown piece type " + element.getAttribute("type"));
	}

	/** @return the board made from the file */
	public ChessBoard getBoard() {
		return board;
	}

	/** @return true iff the file holds a timer for each side */
	public boolean isTimed() {
		// A file with only one timer element reads as untimed, though that timer is still returned
		// by its getter.
		return whiteTimer != null && blackTimer != null;
	}

	public GameTimer getWhiteTimer() {
		return whiteTimer;
	}

	public GameTimer getBlackTimer() {
		return blackTimer;
	}
}
