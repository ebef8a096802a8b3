/*
 * Builds a DOM document from the board's pieces, captured pieces and move history, plus the two
 * timers when both are given, then serialises it with an indenting Transformer. The board type and
 * the side to move go on the root element. Every piece, whether in play or captured, becomes a
 * piece element. Only XML configuration and transformation failures are turned into IOException.
 */
package nortatra;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a ChessBoard's game, and its timers if it is timed, to an XML file that GameReader reads:
 * <pre>
 * &lt;game board="ChessBoard|NortatraBoard" player="side to move"&gt;
 *   &lt;piece player="WHITE" type="King" row="0" column="4"/&gt;   (row and column -1 when captured)
 *   &lt;move row="3" column="4" time="..."&gt;&lt;piece .../&gt;[captured &lt;piece .../&gt;]&lt;/move&gt;   (no piece for a pass)
 *   &lt;timer player="WHITE" start="300000" time="250000"/&gt;
 * &lt;/game&gt;
 * </pre>
 */
public class GameWriter {

	private ChessBoard board;
	private GameTimer whiteTimer;
	private GameTimer blackTimer;

	/**
	 * A writer for an untimed game.
	 */
	public GameWriter(ChessBoard board) {
		this(board, null, null);
	}

	/**
	 * A writer for a game timed by the two timers; null timers for an untimed game.
	 */
	public GameWriter(ChessBoard board, GameTimer whiteTimer, GameTimer blackTimer) {
		this.board = board;
		this.whiteTimer = whiteTimer;
		this.blackTimer = blackTimer;
	}

	/**
	 * Writes the game to file.
	 * @throws IOException if the file can't be written
	 */
	public void writeGame(File file) throws IOException {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		}
		Element game = doc.createElement("game");
		doc.appendChild(game);
		// Any board that is not a NortatraBoard is saved as a plain ChessBoard, the only other
		// kind GameReader builds.
		game.setAttribute("board", board instanceof NortatraBoard ? "NortatraBoard" : "ChessBoard");
		game.setAttribute("player", board.getPlayer().toString());
		for (Piece piece : board.getPieces()) {
			game.appendChild(pieceElement(doc, piece));
		}
		// Captured pieces follow those in play, in the same format; their -1 squares set them
		// apart.
		for (Piece piece : board.getCapturedPieces()) {
			game.appendChild(pieceElement(doc, piece));
		}
		MoveHistory<ChessMove> history = board.getMoveHistory();
		if (history != null) {
			List<ChessMove> moves = history.getHistory();
			List<String> times = history.getMoveTimes();
			// moves and times come from one MoveHistory, which keeps them the same length, so one
			// index pairs each move with its time.
			for (int i = 0; i < moves.size(); i++) {
				Element move = doc.createElement("move");
				// The time is written for every move, passes included, and it may be the empty
				// string.
				move.setAttribute("time", times.get(i));
				ChessMove m = moves.get(i);
				// A null move is a pass: its element gets no row, column or pieces, and GameReader
				// reads it back as null.
				if (m != null) {
					move.setAttribute("row", Integer.toString(m.getRow()));
					move.setAttribute("column", Integer.toString(m.getColumn()));
					// The moved piece still stands on its start square, so the reader can rebuild
					// the whole move from it.
					move.appendChild(pieceElement(doc, m.getPiece()));
					if (m.getCapturedPiece() != null) {
						move.appendChild(pieceElement(doc, m.getCapturedPiece()));
					}
				}
				game.appendChild(move);
			}
		}
		// Only a pair of timers is written; a single timer is dropped, which matches
		// GameReader.isTimed.
		if (whiteTimer != null && blackTimer != null) {
			game.appendChild(timerElement(doc, Player.WHITE, whiteTimer));
			game.appendChild(timerElement(doc, Player.BLACK, blackTimer));
		}
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indenting adds whitespace text nodes, which GameReader skips.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (TransformerException e) {
			throw new IOException(e.getMessage());
		}
	}

	private static Element pieceElement(Document doc, Piece piece) {
		Element element = doc.createElement("piece");
		element.setAttribute("player", piece.getPlayer().toString());
		element.setAttribute("type", piece.getType().getName());
		element.setAttribute("row", Integer.toString(piece.getRow()));
		element.setAttribute("column", Integer.toString(piece.getColumn()));
		return element;
	}

	private static Element timerElement(Document doc, Player player, GameTimer timer) {
		Element element = doc.createElement("timer");
		element.setAttribute("player", player.toString());
		element.setAttribute("start", Long.toString(timer.getStartTime()));
		// getTime on a running timer gives the time left at this moment, so saving mid-turn keeps
		// the time already used.
		element.setAttribute("time", Long.toString(timer.getTime()));
		return element;
	}
}
